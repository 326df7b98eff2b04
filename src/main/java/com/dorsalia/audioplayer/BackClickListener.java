/*
 * Click handler that makes a tap act like the system back key by calling the activity's
 * onBackPressed.
 */
package com.dorsalia.audioplayer;

import android.view.View;

class BackClickListener implements
        android.view.View.OnClickListener {
    final AudioPlayerActivity activity;

    BackClickListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
