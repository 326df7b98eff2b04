/*
 * Spinner selection handler: any pick hides the spinner, which keeps its space since it becomes
 * INVISIBLE, and reruns the activity's queryMedia with an empty string and 0, whatever position
 * was chosen.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final Ig_GalleryActivityNew activity;

    SpinnerItemSelectedListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.spinner.setVisibility(View.INVISIBLE);
        this.activity.queryMedia("", 0);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
