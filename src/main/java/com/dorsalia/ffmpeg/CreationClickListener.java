/*
 * Click handler that leaves the progress screen for CreationActivity; finishing after the start
 * removes the progress screen from the task, so Back from CreationActivity does not return to it.
 */
package com.dorsalia.ffmpeg;

import android.content.Intent;
import android.view.View;

import com.dorsalia.swipetab.CreationActivity;

// Opens CreationActivity and finishes the progress screen.
class CreationClickListener implements View.OnClickListener {

    private final ProgressShowActivity activity;

    CreationClickListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intentFromCreation = new Intent(activity, CreationActivity.class);
        activity.startActivity(intentFromCreation);
        activity.finish();
    }
}
