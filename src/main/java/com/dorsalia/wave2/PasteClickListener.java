package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * "Paste" in the edit dialog: inserts the last copied piece at the start marker; refused with a
 * message when nothing has been copied.
 */
class PasteClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;
    final Dialog dialog;

    PasteClickListener(RingdroidEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes even when the paste is refused.
        dialog.dismiss();
        // A null MediaFiles.lastPath counts as nothing copied. Any other value goes on to
        // pasteAudio.
        if (MediaFiles.lastPath == null) {
            Toast.makeText(activity, R.string.paste_without_copy_text, Toast.LENGTH_LONG).show();
            return;
        }
        activity.pasteAudio();
    }
}
