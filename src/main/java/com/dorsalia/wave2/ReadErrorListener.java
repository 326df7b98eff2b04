package com.dorsalia.wave2;

import android.content.DialogInterface;

/**
 * Closes the editor after a song could not be read.
 */
class ReadErrorListener implements DialogInterface.OnClickListener {
    final RingdroidEditActivity activity;

    ReadErrorListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button finishes the editor; which is ignored.
        activity.finish();
    }
}
