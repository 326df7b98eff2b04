/*
 * Deletes a clip tile: a click calls removeClip on the activity held by DynamicGridAdapter, using
 * the position fixed when getView created the listener.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;

class DeleteSegmentClickListener implements View.OnClickListener {

    final DynamicGridAdapter adapter;

    final int position;

    DeleteSegmentClickListener(DynamicGridAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;

    }

    @Override
    public void onClick(View v) {

        adapter.activity.removeClip(position);

    }

}
