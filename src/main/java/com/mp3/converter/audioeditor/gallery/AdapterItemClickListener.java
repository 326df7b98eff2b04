/*
 * Forwards a click to GalleryAdapter's clip metadata check for the list position fixed when the
 * listener was built.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;

class AdapterItemClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;

    AdapterItemClickListener(GalleryAdapter galleryAdapter, int position) {
        this.adapter = galleryAdapter;
        this.position = position;
    }

    public void onClick(View v) {
        GalleryAdapter.handleClipClick(this.adapter, v, this.position);
    }
}
