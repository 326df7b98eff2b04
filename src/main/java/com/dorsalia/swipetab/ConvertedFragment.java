/*
 * Lists the tracks stored under the "VideoToAudio" category and routes each track's menu actions
 * to shared helpers. onCreateView loads the items into tracks, which also backs
 * ConvertedSongAdapter, and installs a click listener that shows TrackOptionsDialog and records
 * the tapped row's path and URI. The dialog calls back through SongActionListener, and each action
 * reads selectedPath or selectedUri, so a tap must set them before any action runs. Setting a
 * contact ringtone takes two steps: pickContact opens the contact picker with request code 22, and
 * onActivityResult applies the ringtone when that code comes back OK.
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

public class ConvertedFragment extends Fragment implements SongActionListener {
    public ListView listView;
    String fileExtension;
    LayoutInflater inflater;

    @Nullable
    ArrayAdapter<TrackFile> adapter;

    /**
     * Snapshot from the last load; tracks holds the copy the list actually shows.
     */
    ArrayList<TrackFile> convertedTracks;
    TrackFile selectedTrack;
    Uri selectedUri;
    @NonNull
    String selectedPath;

    /**
     * Handed directly to the adapter, so changes here followed by notifyDataSetChanged change what
     * the list shows.
     */
    public List<TrackFile> tracks = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trimed, container, false);
        listView = (ListView) rootView.findViewById(R.id.trimfile_list);
        try {

            // Any failure from here on is caught below, so the view is still returned but the list
            // may be left without an adapter or click listener.
            convertedTracks = TrackFile.getItems(getActivity(), "VideoToAudio");

            this.tracks.clear();
            this.tracks.addAll(convertedTracks);

            this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupAdapter();

            listView.setOnItemClickListener(new ConvertedItemClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    void setupAdapter() {
        adapter = new ConvertedSongAdapter(this, getActivity(), R.layout.tab_songlist_adapter, tracks);
        listView.setAdapter(adapter);

    }

    final void showMenu(String songName) {
        SongActionListener listener = this;
        TrackOptionsDialog dialog = new TrackOptionsDialog(getActivity(), songName, listener);
        dialog.show();
    }

    @Override
    public void useAsRingtone() {
        TrackActions.setRingtone(getActivity(), selectedUri);
    }

    @Override
    public void pickContact() {
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Request code 22 is matched in onActivityResult, so the two values must change together.
        startActivityForResult(i, 22);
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
        // Removes only the first entry with a matching path; the break ends the for-each right
        // after remove, which avoids a ConcurrentModificationException from continuing the
        // iteration.
        for (TrackFile file : tracks) {
            if (file.getSongPath().equals(selectedPath)) {
                tracks.remove(file);
                break;
            }
        }
        TrackActions.deleteTrack(getActivity(), selectedPath, adapter);
    }

    @Override
    public void deleteAllTracks() {
        MediaFiles.deleteSiblingFiles(getActivity(), selectedPath);

        // Reloads from the category instead of editing tracks in place, so the list matches what
        // is left after the sibling files are deleted.
        convertedTracks = TrackFile.getItems(getActivity(), "VideoToAudio");
        tracks.clear();
        tracks.addAll(convertedTracks);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result code other than OK and does nothing.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            try {
                // selectedPath comes from the row tapped last (MediaFiles matches the file path
                // against MediaStore), and data.getData() is the picked contact.
                MediaFiles.setContactRingtone(selectedPath, getActivity(), data.getData());
                Toast.makeText(getActivity(), R.string.ringtone_assing_text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
