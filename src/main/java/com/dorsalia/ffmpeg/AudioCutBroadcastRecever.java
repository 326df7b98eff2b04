package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorsalia.wave2.RingdroidEditActivity;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * Receives the result of a cut, copy or paste ("com.dorsalia.audio_cut_broadcast", "status"
 * "success" or "fail") in the editor that started it, which registers it while it is open. It
 * closes the progress dialog; on success it keeps a copied piece's path ("copy_audiopath") for the
 * next paste and loads an edited song ("audiopath") into the editor, which otherwise keeps its
 * song.
 */
public class AudioCutBroadcastRecever extends BroadcastReceiver {
    /** Edits that succeeded since the editor's last reset. */
    public static int cutStatus = 0;
    private final Activity editor;

    public AudioCutBroadcastRecever(Activity editor) {
        this.editor = editor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The dialog closes for both outcomes.
        if (MediaFiles.progressDialog != null) {
            MediaFiles.progressDialog.dismiss();
        }
        // A missing or unknown status counts as a failure.
        if (!"success".equals(intent.getStringExtra("status"))) {
            Toast.makeText(context, R.string.edit_failed_text, Toast.LENGTH_LONG).show();
            return;
        }
        // Counts successes only.
        cutStatus++;
        String clipPath = intent.getStringExtra("copy_audiopath");
        // Only a copy's result carries this; the path is kept for the next paste.
        if (clipPath != null) {
            MediaFiles.lastPath = clipPath;
        }
        String editedPath = intent.getStringExtra("audiopath");
        // Editors other than these two keep their current song.
        if (editedPath != null) {
            if (editor instanceof TrimActivity) {
                ((TrimActivity) editor).openEditedSong(editedPath);
            } else if (editor instanceof RingdroidEditActivity) {
                ((RingdroidEditActivity) editor).openEditedSong(editedPath);
            }
        }
    }
}
