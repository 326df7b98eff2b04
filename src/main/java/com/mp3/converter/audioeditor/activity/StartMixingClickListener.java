package com.mp3.converter.audioeditor.activity;

import android.view.View;

/**
 * The list's start-mixing button: opens MixActivity once both slots hold a song.
 */
class StartMixingClickListener implements View.OnClickListener {
    final ListActivity activity;

    StartMixingClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All of the work, including whether MixActivity opens, is left to
        // ListActivity.startMixing.
        activity.startMixing();
    }
}
