/*
 * Click handler for a list row's option button. It passes the clicked view to
 * TrackListAdapter.showOptionDialog, which reads the row position from the view's tag.
 */
package com.mp3.converter.audioeditor.adapter;

import android.support.annotation.NonNull;
import android.view.View;

class ItemOptionClickListener implements View.OnClickListener {
    final TrackListAdapter owner;

    ItemOptionClickListener(TrackListAdapter outer) {
        owner = outer;
    }

    public void onClick(@NonNull View v) {
        owner.showOptionDialog(v);
    }
}
