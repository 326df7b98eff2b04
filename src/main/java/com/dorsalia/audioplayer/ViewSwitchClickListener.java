/*
 * Click handler that hides the activity's primary layout and shows its alternate one; GONE also
 * removes the hidden layout from the measured space.
 */
package com.dorsalia.audioplayer;

import android.view.View;

class ViewSwitchClickListener implements View.OnClickListener {
    final AudioPlayerListActivity activity;

    ViewSwitchClickListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onClick(View view) {
        this.activity.primaryLayout.setVisibility(View.GONE);
        this.activity.alternateLayout.setVisibility(View.VISIBLE);
    }
}
