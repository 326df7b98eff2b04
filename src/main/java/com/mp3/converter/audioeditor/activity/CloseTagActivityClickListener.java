/*
 * Finishes the tag editor on click, so unsaved tag edits are dropped and no service request is
 * sent.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class CloseTagActivityClickListener implements View.OnClickListener {

    final TagChangeActivity activity;

    CloseTagActivityClickListener(TagChangeActivity tagChangeActivity) {
        activity = tagChangeActivity;
    }


    public void onClick(View v) {
        activity.finish();
    }
}
