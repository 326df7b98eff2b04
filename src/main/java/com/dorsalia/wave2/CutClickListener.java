package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

/**
 * "Cut" in the edit dialog: removes the selection from the song, unless the selection is the
 * whole song, which is refused with a message.
 */
class CutClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;
    final Dialog dialog;

    CutClickListener(RingdroidEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A selection from the first frame to the last would leave nothing, so it is refused.
        if (activity.startFrame <= 0 && activity.endFrame >= activity.totalFrames) {
            activity.showCutAllDialog();
        } else {
            activity.cutAudio();
        }
    }
}
