/*
 * Closes the dialog, then starts a purchase of the remove_ads product through the activity's
 * billing processor, but only while the activity's adsRemoved flag is true.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class RemoveAdsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RemoveAdsClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.adsRemoved) {
            activity.billingProcessor.purchase(activity, "remove_ads");
        }
    }
}
