/*
 * Click handler that opens AudioPlayerListActivity from the player screen with an explicit intent
 * and no extras; the player activity is not finished.
 */
package com.dorsalia.audioplayer;

import android.content.Intent;
import android.view.View;

class OpenPlaylistListener implements
        android.view.View.OnClickListener {
    final AudioPlayerActivity activity;

    OpenPlaylistListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {

        Intent playlist = new Intent(activity, AudioPlayerListActivity.class);
        activity.startActivity(playlist);

    }

}
