/*
 * Runs the chosen action for one track when the action entry of its option dialog is tapped. The
 * static ListActivity.action picks the branch. Trim opens the editor for supported extensions,
 * mixing fills the first and then the second mix slot, and metadata opens the tag screen for mp3
 * files. Convertformate opens the conversion dialog, and add appends the track to
 * MediaFiles.trackList and finishes the screen. All fields are set once, by showOptionDialog, when
 * the dialog is built.
 */
package com.mp3.converter.audioeditor.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.activity.TagChangeActivity;

class OptionActionListener implements View.OnClickListener {
    final TrackListAdapter owner;
    final Dialog dialog;
    final String extension;
    final String songPath;
    final int position;

    OptionActionListener(TrackListAdapter outer, Dialog dgl, String ext, String sp, int pos) {
        owner = outer;
        dialog = dgl;
        extension = ext;
        songPath = sp;
        position = pos;
    }

    public void onClick(View v) {
        // The option dialog closes before any branch runs, so it is gone even when the action
        // shows only a toast.
        dialog.dismiss();
        if ("trim".equals(ListActivity.action)) {

            // The comparison is case-sensitive, so an extension written as MP3 or WAV falls to the
            // unsupported-format toast.
            if (extension.equals("3gpp") || extension.equals("3gp") || extension.equals("mp3") || extension.equals("aac") || extension.equals("amr") || extension.equals("m4a") || extension.equals("wav")) {
                owner.activity.openEditor(songPath);
            } else {
                Toast.makeText(owner.activity, R.string.msg_when_audioformat_not_support, Toast.LENGTH_SHORT).show();
            }

        } else if ("mixing".equals(ListActivity.action)) {
            
            // Mixing option visible
            owner.activity.mixingLayout.setVisibility(View.VISIBLE);

            // When both slots are already filled, nothing is replaced. A toast placed at the
            // bottom-left, 20 pixels in and 200 pixels up, tells the user.
            if (ListActivity.firstTrack != null && ListActivity.secondTrack != null) {
                Toast side_toast;
                side_toast = Toast.makeText(owner.activity, R.string.mix_alert_select_after_two_song, Toast.LENGTH_LONG);
                int toastOffsetX = 20;
                int toastOffsetY = 200;
                side_toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, toastOffsetX, toastOffsetY);
                side_toast.show();
            } else {
                // Slots fill in order: the first tap sets firstTrack and the next sets
                // secondTrack, and each one shows its title in its label.
                if (ListActivity.firstTrack == null) {
                    ListActivity.firstTrack = owner.tracks.get(position);
                    owner.activity.firstSongName.setText(ListActivity.firstTrack.getSongTitle());

                } else if (ListActivity.secondTrack == null) {
                    ListActivity.secondTrack = owner.tracks.get(position);
                    owner.activity.secondSongName.setText(ListActivity.secondTrack.getSongTitle());
                }
            }
            
            // when user select both song  start mixing button  color will be changed  
            if (ListActivity.firstTrack != null && ListActivity.secondTrack != null) {
                // Checked again after a slot is filled, so the start button turns orange on the
                // same tap that fills the second slot.
                owner.activity.startMixingButton.setBackgroundColor(Color.parseColor("#ff7b43"));
            }
        } else if ("metadata".equals(ListActivity.action)) {
            
            // Set Metadata to mp3 files
            if (extension.equals("mp3")) {
                // Reached only for the mp3 extension; any other extension gets no response in
                // metadata mode. The track goes through the static ListActivity.tagTrack, and the
                // path goes as the intent extra named key.
                Intent iTagChangeActivity = new Intent(owner.activity, TagChangeActivity.class);
                ListActivity.tagTrack = null;
                ListActivity.tagTrack = owner.tracks.get(position);
                iTagChangeActivity.putExtra("key", songPath);
                owner.activity.startActivity(iTagChangeActivity);
            }

        } else if ("convertformate".equals(ListActivity.action)) {

            // Conversion does not depend on the extension here; the activity receives only the
            // path.
            owner.activity.showConvertDialog(songPath);

        } else if (ListActivity.action.equals("add")) {

            // The track is appended to MediaFiles.trackList. The screen then finishes with result
            // code 2 and an empty result intent for the caller.
            MediaFiles.trackList.add(owner.tracks.get(position));
            Intent returnIntent = new Intent();
            owner.activity.setResult(2, returnIntent);
            owner.activity.finish();
        }

    }
}
