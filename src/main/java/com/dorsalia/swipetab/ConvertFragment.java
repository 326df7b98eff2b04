/*
 * Lists the tracks stored under the "Format Conversion" key and acts on the one the user taps.
 * onCreateView loads that list into tracks and binds a ConvertAdapter. ConvertItemClickListener
 * then records the tapped track's path and ringtone Uri and opens TrackOptionsDialog with this
 * fragment as its listener, and the SongActionListener methods here read those stored values.
 * Setting a contact ringtone takes two steps: pickContact starts the contact picker with request
 * code 22, and onActivityResult applies the path when that code comes back.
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

public class ConvertFragment extends Fragment implements SongActionListener {

    public ListView listView;

    private int tabIndex = 2;

    LayoutInflater inflater;

    /**
     * Backing list of the adapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the same list object.
     */
    public List<TrackFile> tracks = new ArrayList<>();
    ArrayList<TrackFile> loadedTracks;
    @Nullable
    ArrayAdapter<TrackFile> adapter;
    TrackFile selectedTrack;
    /**
     * Set only by ConvertItemClickListener, so it stays null until the first row tap.
     */
    String selectedPath;
    Uri ringtoneUri;
    @NonNull
    String fileExtension;

    public ConvertFragment() {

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
        // Request code 22 is the value onActivityResult checks to recognise the picker's reply.
        startActivityForResult(filterintent, 22);
    }

    @Override
    public void playTrack() {
        TrackActions.playTrack(getActivity(), selectedPath);
    }

    @Override
    public void shareTrack() {
        TrackActions.shareTrack(getActivity(), selectedPath);
    }

    @Override
    public void deleteTrack() {
        // Removes only the first track whose path equals selectedPath. The break is needed because
        // removing from an ArrayList inside a for-each loop makes the next iteration throw
        // ConcurrentModificationException.
        for (TrackFile trackFile : tracks) {
            if (trackFile.getSongPath().equals(selectedPath)) {
                tracks.remove(trackFile);
                break;
            }
        }
        TrackActions.deleteTrack(getActivity(), selectedPath, adapter);
    }

    @Override
    public void deleteAllTracks() {
        MediaFiles.deleteSiblingFiles(getActivity(), selectedPath);
        // Reloads with the same key as onCreateView. adapter is null if onCreateView failed before
        // setupAdapter.
        loadedTracks = TrackFile.getItems(getActivity(), "Format Conversion");
        tracks.clear();
        tracks.addAll(loadedTracks);
        adapter.notifyDataSetChanged();
    }

    void setupAdapter() {
        // The adapter gets the tracks list itself, which it also reads back through the fragment
        // field.
        adapter = new ConvertAdapter(this, getActivity(), R.layout.tab_songlist_adapter, tracks);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Needs a row tap first; MediaFiles matches the file path (not the content Uri)
                    // against MediaStore. Failures are caught and logged, with no toast.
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


        // A failure while loading or binding is only printed; the view is still returned, possibly
        // with no adapter set.
        try {
            loadedTracks = TrackFile.getItems(getActivity(), "Format Conversion");
            tracks.clear();
            tracks.addAll(loadedTracks);
            this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupAdapter();
            listView.setOnItemClickListener(new ConvertItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
