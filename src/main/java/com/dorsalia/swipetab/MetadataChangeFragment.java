/*
 * Shows the tracks that TrackFile.getItems returns for the "MetadataChange" key in a ListView, and
 * carries out the options chosen for one of them. A tap stores the track's path and URI on this
 * fragment and opens TrackOptionsDialog. The dialog then calls the SongActionListener methods
 * here, which hand the stored path or URI to TrackActions or MediaFiles. The tracks list is the
 * one backing the adapter, so each change to it is followed by a notify on that adapter. Picking a
 * contact for the ringtone spans two calls, joined by request code 22.
 */
package com.dorsalia.swipetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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

public class MetadataChangeFragment extends Fragment implements SongActionListener {

    /**
     * Null until setupList runs; deleteAllTracks calls notifyDataSetChanged on it directly.
     */
    @Nullable
    ArrayAdapter<TrackFile> adapter;
    Uri ringtoneUri;
    LayoutInflater inflater;
    String selectedPath;

    /**
     * Scratch fields written by MetadataListAdapter for the row it is drawing; they hold the last
     * embedded picture decoded.
     */
    byte[] pictureBytes;
    Bitmap pictureBitmap;
    ArrayList<TrackFile> loadedTracks;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    public List<TrackFile> tracks = new ArrayList<>();
    public ListView listView;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trimed, container, false);
        listView = (ListView) view.findViewById(R.id.trimfile_list);
        try {
            // Any failure while loading or wiring the list is only logged; the inflated view is
            // returned either way, possibly without an adapter or click listener.
            loadedTracks = TrackFile.getItems(getActivity(), "MetadataChange");
            tracks.clear();
            tracks.addAll(loadedTracks);
            this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupList();
            listView.setOnItemClickListener(new MetadataItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    void setupList() {
        // One retriever is shared by every row the adapter draws; the adapter points it at each
        // track's file in turn.
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        adapter = new MetadataListAdapter(this, getActivity(), R.layout.tab_songlist_adapter, tracks, retriever);
        listView.setAdapter(adapter);

    }

    final void showTrackMenu(String title) {
        TrackOptionsDialog dialog = new TrackOptionsDialog(getActivity(), title, this);
        dialog.show();
    }

    @Override
    public void useAsRingtone() {
        TrackActions.setRingtone(getActivity(), ringtoneUri);
    }

    @Override
    public void pickContact() {
        // Request code 22 must match the check in onActivityResult, which applies the ringtone
        // once a phone contact is picked.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 22);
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
        // Removes only the first entry with the selected path; the break also ends the for-each
        // right after the removal, before its iterator can step over the changed list.
        for (TrackFile audio : tracks) {
            if (audio.getSongPath().equals(selectedPath)) {
                tracks.remove(audio);
                break;
            }
        }
        // Deletes the file and its MediaStore row, then refreshes the adapter so the shortened
        // list is shown.
        TrackActions.deleteTrack(getActivity(), selectedPath, adapter);
    }

    @Override
    public void deleteAllTracks() {

        // After the files are deleted, the list is rebuilt from a fresh getItems call rather than
        // edited entry by entry.
        MediaFiles.deleteSiblingFiles(getActivity(), selectedPath);

        loadedTracks = TrackFile.getItems(getActivity(), "MetadataChange");

        tracks.clear();

        tracks.addAll(loadedTracks);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            // data is read only on RESULT_OK; the picked contact's URI and the path saved at tap
            // time are passed together to MediaFiles.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    MediaFiles.setContactRingtone(selectedPath, getActivity(), data.getData());
                    Toast.makeText(getActivity(), R.string.ringtone_assing_text,
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
