/*
 * Makes the toolbar home control act like the system back button by calling the activity's
 * onBackPressed.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final Ig_GalleryActivityNew activity;

    HomeClickListener(Ig_GalleryActivityNew activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        activity.onBackPressed();

    }

}
