package com.dorsalia.waveformseekbar;

import android.content.DialogInterface;

/**
 * Closes the editor after a song could not be read.
 */
class ReadErrorOkListener implements DialogInterface.OnClickListener {
    final TrimActivity activity;

    ReadErrorOkListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
