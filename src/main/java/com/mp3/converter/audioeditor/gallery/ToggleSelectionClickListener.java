/*
 * Sends a row click to GalleryAdapter.toggleSelection, passing the view, the position stored when
 * the listener was created, and that row's holder.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;

class ToggleSelectionClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;

    final int position;
    final GalleryViewHolder holder;

    ToggleSelectionClickListener(GalleryAdapter adapter, int position, GalleryViewHolder holder) {

        this.adapter = adapter;

        this.position = position;
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {

        adapter.toggleSelection(position, view, holder);

    }

}
