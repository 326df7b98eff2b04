/*
 * Routes clicks on the main screen's buttons by view id to MainActivity. The trim, mix, convert
 * and tag buttons call openList with the job's mode string; merge, video, creations and remove-ads
 * call their own MainActivity methods. A click from any unlisted id does nothing.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

import com.mp3.converter.audioeditor.R;

/**
 * The main screen's buttons: each job opens its screen, the mini-player views open the player,
 * and "remove ads" opens the purchase dialog.
 */
class MenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_trim) {
            activity.openList("trim");
        } else if (id == R.id.main_mix) {
            activity.openList("mixing");
        } else if (id == R.id.main_convert) {
            activity.openList("convertformate");
        } else if (id == R.id.main_tag) {
            activity.openList("metadata");
        } else if (id == R.id.main_merge) {
            activity.openMerge();
        } else if (id == R.id.main_video_mp3) {
            activity.openVideoGallery();
        } else if (id == R.id.main_creations) {
            activity.openCreations();
        } else if (id == R.id.main_remove_ads) {
            activity.showRemoveAdsDialog();
        } else if (id == R.id.main_play_button || id == R.id.main_play_button_secondary) {
            activity.openPlayer();
        }
    }
}
