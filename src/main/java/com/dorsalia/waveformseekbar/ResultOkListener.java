package com.dorsalia.waveformseekbar;

import android.content.DialogInterface;

/**
 * Closes the editor once the result dialog or the read-error dialog is acknowledged.
 */
class ResultOkListener implements DialogInterface.OnClickListener {
    final TrimActivity activity;

    ResultOkListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button finishes the editor; which is ignored.
        activity.finish();
    }
}
