/*
 * Lists the tracks stored under the "Merged" key and acts on the one the user taps. onCreateView
 * fills tracks and binds a MergeAdapter. MergeItemClickListener records the tapped track's path
 * and ringtone Uri and opens TrackOptionsDialog with this fragment as listener, and the action
 * methods here use those stored values. A contact ringtone is set in two steps: pickContact
 * launches the picker with request code 22, and onActivityResult applies selectedPath when that
 * code returns with RESULT_OK.
 */
package com.dorsalia.swipetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.entity.TrackFile;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.util.ArrayList;
import java.util.List;

public class MergeFragment extends Fragment implements SongActionListener {

    public ListView listView;

    LayoutInflater inflater;

    /**
     * Backing list of the adapter. It is refilled in place with clear and addAll, so the adapter
     * and the fragment keep sharing one list object.
     */
    public List<TrackFile> tracks = new ArrayList<>();
    ArrayList<TrackFile> loadedTracks;
    @Nullable
    ArrayAdapter<TrackFile> adapter;
    TrackFile selectedTrack;
    String selectedPath;
    Uri ringtoneUri;
    String fileExtension;

    public MergeFragment() {

    }

    final void showSongOptions(String title) {
        new TrackOptionsDialog(getActivity(), title, this).show();
    }

    @Override
    public void useAsRingtone() {
        TrackActions.setRingtone(getActivity(), ringtoneUri);
    }

    @Override
    public void pickContact() {
        Intent filterintent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Code 22 must match the check in onActivityResult.
        startActivityForResult(filterintent, 22);
    }

    @Override
    public void playTrack() {
        TrackActions.playTrack(getActivity(),selectedPath);
    }

    @Override
    public void shareTrack() {
        TrackActions.shareTrack(getActivity(),selectedPath);
    }

    @Override
    public void deleteTrack() {
        // Removes the first track with a matching path only. Breaking right after remove avoids
        // the ConcurrentModificationException the for-each iterator would throw on its next step.
        for (TrackFile trackFile : tracks) {
            if (trackFile.getSongPath().equals(selectedPath)) {
                tracks.remove(trackFile);
                break;
            }
        }
        TrackActions.deleteTrack(getActivity(),selectedPath,adapter);
    }

    @Override
    public void deleteAllTracks() {
        MediaFiles.deleteSiblingFiles(getActivity(), selectedPath);
        // Reloads with the same "Merged" key as onCreateView. adapter is null if onCreateView
        // failed before setupAdapter.
        loadedTracks = TrackFile.getItems(getActivity(), "Merged");
        tracks.clear();
        tracks.addAll(loadedTracks);
        adapter.notifyDataSetChanged();
    }

    void setupAdapter() {
        adapter = new MergeAdapter(this, getActivity(), R.layout.tab_songlist_adapter, tracks);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Needs a row tap first; MediaFiles matches the file path (not the content Uri)
                    // against MediaStore. Failures are caught, with no toast.
                    MediaFiles.setContactRingtone(selectedPath, getActivity(), data.getData());
                    Toast.makeText(getActivity(), R.string.ringtone_assing_text, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trimed, container, false);
        listView = (ListView) view.findViewById(R.id.trimfile_list);
        // Failures while loading or binding are only printed, and the inflated view is returned
        // anyway, possibly without an adapter.
        try {
            loadedTracks = TrackFile.getItems(getActivity(), "Merged");
            tracks.clear();
            tracks.addAll(loadedTracks);
            this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupAdapter();
            listView.setOnItemClickListener(new MergeItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
