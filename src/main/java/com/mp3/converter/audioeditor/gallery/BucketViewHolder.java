/*
 * Holds the views of one bucket row, looked up by id in the layout that
 * BucketAdapter.onCreateViewHolder inflated.
 */
package com.mp3.converter.audioeditor.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

public class BucketViewHolder extends RecyclerView.ViewHolder {

    final BucketAdapter adapter;

    ImageView imageView;

    TextView pathView;
    TextView nameView;

    public BucketViewHolder(BucketAdapter adapter, View itemView) {

        super(itemView);

        this.adapter = adapter;

        imageView = itemView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);

        nameView = itemView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);

        // pathView is looked up only outside the four picker modes and stays null inside them. The
        // check reads adapter.activity, so the adapter must have an activity before any row is
        // created.
        if (!adapter.activity.galleryType.equals("AddAudio") && !adapter.activity.galleryType.equals("VidSpeed") && !adapter.activity.galleryType.equals("VidMp3") && !adapter.activity.galleryType.equals("PicsVideo")) {

            pathView = itemView.findViewById(R.id.nameTextViewBucketPath);

        }

    }

}
