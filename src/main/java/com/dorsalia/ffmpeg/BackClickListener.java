/*
 * Click handler that sends a tap on the back control through the activity's normal back-press
 * handling.
 */
package com.dorsalia.ffmpeg;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final ProgressShowActivity activity;

    BackClickListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
