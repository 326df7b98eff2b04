/*
 * Click handler for bucket rows in PicsVideo and other non-picker modes; it only logs the row
 * position under BucketAdapter.TAG and does not open the folder.
 */
package com.mp3.converter.audioeditor.gallery;

import android.util.Log;
import android.view.View;

class BucketLogClickListener implements View.OnClickListener {

    final BucketAdapter adapter;

    final int position;

    BucketLogClickListener(BucketAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;

    }

    @Override
    public void onClick(View view) {

        Log.e(BucketAdapter.TAG, "onClick: " + position);

    }

}
