/*
 * Opens ListActivity in "add" mode from MergeActivity, setting the static action and the intent
 * extra to the same value, and waits for its result under request code 2.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.Intent;
import android.view.View;

class AddSongClickListener implements View.OnClickListener {
    final MergeActivity activity;

    AddSongClickListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListActivity.action = "add";
        Intent intent = new Intent(activity, ListActivity.class);
        intent.putExtra("key", "add");
        activity.startActivityForResult(intent, 2);
    }
}
