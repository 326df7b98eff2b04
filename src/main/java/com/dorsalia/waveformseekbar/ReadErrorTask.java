/*
 * Carries a loader thread's title and exception to the main thread, where the activity's handler
 * runs it to show the read-error dialog.
 */
package com.dorsalia.waveformseekbar;

import com.mp3.converter.audioeditor.R;

/**
 * Shows a loader thread's failure on the main thread.
 */
class ReadErrorTask implements Runnable {
    final TrimActivity activity;
    final CharSequence title;
    final Exception error;

    ReadErrorTask(TrimActivity activity, CharSequence title, Exception error) {
        this.activity = activity;
        this.title = title;
        this.error = error;
    }

    @Override
    public void run() {
        // The info text is cleared before the dialog shows the read_error text with this title and
        // error.
        activity.infoText.setText("");
        activity.showReadError(title, activity.getResources().getText(R.string.read_error), error);
    }
}
