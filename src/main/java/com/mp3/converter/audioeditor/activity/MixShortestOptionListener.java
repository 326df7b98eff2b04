package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.mp3.converter.audioeditor.R;

/**
 * "Shortest" in the mix length dialog: the mix ends with the shorter selection.
 */
class MixShortestOptionListener implements View.OnClickListener {

    final MixActivity activity;
    final ImageView shortest;
    final ImageView longest;
    final Dialog dialog;

    MixShortestOptionListener(MixActivity activity, ImageView shortest, ImageView longest, Dialog dialog) {
        this.activity = activity;
        this.shortest = shortest;
        this.longest = longest;
        this.dialog = dialog;
    }

    /**
     * Sets the mode, marks this option's radio, gives the position bar the shorter selection's
     * length and closes the dialog.
     */
    @Override
    public void onClick(View v) {
        // The flag and the string must agree; MixLongestOptionListener sets the opposite pair.
        activity.isLongestMode = false;
        activity.durationMode = "shortest";
        // Only two radios exist, so marking one means clearing the other.
        shortest.setBackgroundResource(R.drawable.select_redio);
        longest.setBackgroundResource(R.drawable.unselect_redio);
        // The mode is set first so that the new length follows it.
        activity.updateMixLength();
        dialog.dismiss();
    }
}
