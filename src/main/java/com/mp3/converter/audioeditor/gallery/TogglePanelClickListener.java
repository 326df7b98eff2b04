package com.mp3.converter.audioeditor.gallery;

import android.view.View;
import android.view.ViewGroup;

import com.mp3.converter.audioeditor.R;

class TogglePanelClickListener implements View.OnClickListener {
    final Ig_GalleryActivityNew activity;

    TogglePanelClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // pendingCount alternates between 0 and 1. Each press either grows halfLayout by 300 px or
        // shrinks it by 300 px and switches the arrow drawable. The height returns to its start
        // only if nothing else resizes the layout in between.
        if (this.activity.pendingCount == 0) {
            this.activity.pendingCount = 1;
            this.activity.viewSizeButton.setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_doun);
            marginLayoutParams = (ViewGroup.MarginLayoutParams) this.activity.halfLayout.getLayoutParams();
            marginLayoutParams.height += 300;
        } else {
            this.activity.pendingCount = 0;
            this.activity.viewSizeButton.setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_up);
            marginLayoutParams = (ViewGroup.MarginLayoutParams) this.activity.halfLayout.getLayoutParams();
            marginLayoutParams.height -= 300;
        }
        this.activity.halfLayout.setLayoutParams(marginLayoutParams);
    }
}
