/*
 * Click handler that forwards a tap to the owning list activity's back handling, as if the system
 * back key had been pressed.
 */
package com.dorsalia.audioplayer;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final AudioPlayerListActivity activity;

    BackButtonListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
