/*
 * Click handler that opens FilePickerActivity for a result under request code 11. The exception is
 * "mixing" mode once both firstTrack and secondTrack are set; then it shows a long toast instead.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PickFileClickListener implements android.view.View.OnClickListener {
    final  ListActivity activity;

    PickFileClickListener(ListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (!ListActivity.action.equals("mixing")) {
            activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), 11);
            return;
        }
        // In mixing mode one empty track slot is enough to allow another pick.
        if (ListActivity.firstTrack == null || ListActivity.secondTrack == null) {
            activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), 11);
            return;
        } else {
            Toast toast = Toast.makeText(activity, com.mp3.converter.audioeditor.R.string.mix_alert_select_after_two_song, Toast.LENGTH_LONG);
            // 17 is the value of Gravity.CENTER, so the toast appears in the middle of the screen.
            toast.setGravity(17, 0, 0);
            toast.show();
            return;
        }
    }
}
