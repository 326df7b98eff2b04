/*
 * Checks the tag form and, if it can be saved, builds a "changemetadata" request for servicestart
 * from the form fields, artwork and current track path. It then closes ListActivity's main
 * activity and this one. Any exception while building the request shows a corrupted-file message
 * and closes the editor.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.entity.Track;

/**
 * Sends the edited tag info to the conversion service
 */

class SaveTagClickListener implements View.OnClickListener {

    final TagChangeActivity activity;

    SaveTagClickListener(TagChangeActivity tagChangeActivity) {
        activity = tagChangeActivity;
    }

    @Override
    public void onClick(View v) {
        // validateFields must run first because it sets canSave. When canSave is false nothing
        // happens and the editor stays open.
        activity.validateFields();
        if (activity.canSave) {
            try {
                String caption;
                Intent intent = new Intent(activity,
                        servicestart.class);
                // Each text field falls back to a fixed default when its string is null: "unknown"
                // for names, "2016" for year, and "1" for track and disc.
                caption = activity.albumInput.getText().toString() != null ? activity.albumInput.getText().toString() : "unknown";
                intent.putExtra("albumname", caption);
                if (activity.titleInput.getText().toString() != null) {
                    String text = activity.titleInput.getText().toString();
                    // If an output with this title already exists in MetadataChanged, the current
                    // time in milliseconds is appended to the title as digits.
                    if (MainActivity.outputFileExists("MetadataChanged", text)) {
                        text = text + System.currentTimeMillis();
                    }
                    intent.putExtra("title", text);

                } else {
                    intent.putExtra("title", ListActivity.tagTrack.getSongTitle());
                }
                caption = activity.artistInput.getText().toString() != null ? activity.artistInput.getText().toString() : "unknown";
                intent.putExtra("artistname", caption);
                caption = activity.genreInput.getText().toString() != null ? activity.genreInput.getText().toString() : "unknown";
                intent.putExtra("genere", caption);
                caption = activity.composerInput.getText().toString() != null ? activity.composerInput.getText().toString() : "unknown";
                intent.putExtra("composer", caption);
                caption = activity.yearInput.getText().toString() != null ? activity.yearInput.getText().toString() : "2016";
                intent.putExtra("year", caption);
                caption = activity.trackInput.getText().toString() != null ? activity.trackInput.getText().toString() : "1";
                intent.putExtra("track", caption);
                caption = activity.discInput.getText().toString() != null ? activity.discInput.getText().toString() : "1";
                intent.putExtra("disk", caption);
                // Artwork comes from the user's chosen image first. With none, it comes from the
                // app folder path when the track has no album art. Otherwise the album art is
                // saved to a file, which is then passed to the media scanner four times.
                if (!activity.imageUrl.equals("")) {
                    caption = activity.imageUrl;
                } else if (Track.getAlbumart(ListActivity.tagTrack.getAlbumId()) == null) {
                    activity.imageUrl = MainActivity.getAppFolderPath();
                    caption = activity.imageUrl;
                } else {
                    activity.imageUrl = activity.saveAlbumArt(Track.getAlbumart(ListActivity.tagTrack.getAlbumId()), 1L);
                    for (int i = 0; i < 4; i++)
                        activity.scanMediaFile(activity.imageUrl);
                    caption = activity.imageUrl;
                }
                intent.putExtra("imageurl", caption);
                caption = ListActivity.tagTrack.getSongPath();
                intent.putExtra("audiopath", caption);
                intent.putExtra("flag", "changemetadata");
                // The service is started only when the track and its path are non-null. The
                // activities are finished either way.
                if (null != ListActivity.tagTrack && ListActivity.tagTrack.getSongPath() != null)
                    activity.startService(intent);

                TrimActivity.selectedTypeName = null;
                try {
                    if (ListActivity.mainActivity != null) {
                        ListActivity.mainActivity.finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            } catch (Exception e) {
                Toast.makeText(activity, R.string.crrupted_file_msg, Toast.LENGTH_LONG)
                        .show();
                activity.finish();
                e.printStackTrace();
            }
        }

    }
}
