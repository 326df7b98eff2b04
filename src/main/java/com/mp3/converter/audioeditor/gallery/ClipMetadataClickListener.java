/*
 * Passes a click to the static GalleryAdapter.handleClipClick, along with the adapter, the clicked
 * view and the stored row position; that method does all the work.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;

class ClipMetadataClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;

    final int position;

    ClipMetadataClickListener(GalleryAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;

    }

    @Override
    public void onClick(View view) {

        GalleryAdapter.handleClipClick(adapter, view, position);

    }

}
