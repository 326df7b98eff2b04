/*
 * Forwards a checkbox click to GalleryAdapter.toggleCheckBoxSelection, passing the clicked view,
 * the row position captured when the listener was made, and the row's holder.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;

    final int position;
    final GalleryViewHolder holder;

    CheckBoxClickListener(GalleryAdapter adapter, int position, GalleryViewHolder holder) {

        this.adapter = adapter;

        this.position = position;
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {

        adapter.toggleCheckBoxSelection(position, view, holder);

    }

}
