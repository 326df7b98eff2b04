package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.mp3.converter.audioeditor.R;

/**
 * "Longest" in the mix length dialog: the mix runs until the longer selection ends.
 */
class MixLongestOptionListener implements View.OnClickListener {

    final MixActivity activity;
    final ImageView longest;
    final ImageView shortest;
    final Dialog dialog;

    MixLongestOptionListener(MixActivity activity, ImageView longest, ImageView shortest, Dialog dialog) {
        this.activity = activity;
        this.longest = longest;
        this.shortest = shortest;
        this.dialog = dialog;
    }

    /**
     * Sets the mode, marks this option's radio, gives the position bar the longer selection's
     * length and closes the dialog.
     */
    @Override
    public void onClick(View v) {
        // The flag and the string must agree; MixShortestOptionListener sets the opposite pair.
        activity.isLongestMode = true;
        activity.durationMode = "longest";
        // Only two radios exist, so marking one means clearing the other.
        longest.setBackgroundResource(R.drawable.select_redio);
        shortest.setBackgroundResource(R.drawable.unselect_redio);
        // The mode is set first so that the new length follows it.
        activity.updateMixLength();
        dialog.dismiss();
    }
}
