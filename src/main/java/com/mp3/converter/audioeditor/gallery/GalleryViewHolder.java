/*
 * Looks up the views of one gallery row; which fields get set depends on galleryType, and any
 * field not looked up stays null.
 */
package com.mp3.converter.audioeditor.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    final GalleryAdapter adapter;

    ImageView imageView;

    TextView nameText;
    TextView sizeText;
    TextView openButton;

    CheckBox checkBox;

    public GalleryViewHolder(GalleryAdapter adapter, View itemView) {

        super(itemView);

        this.adapter = adapter;

        imageView = itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);

        sizeText = itemView.findViewById(R.id.size);

        // nameText is set only for AddAudio and VidSpeed; PicsVideo rows get checkBox, and every
        // other mode gets openButton.
        if (adapter.activity.galleryType.equals("AddAudio") || adapter.activity.galleryType.equals("VidSpeed")) {
            nameText = itemView.findViewById(R.id.txtName);
            openButton = itemView.findViewById(R.id.btnopen);
        }

        if (adapter.activity.galleryType.equals("PicsVideo")) {
            checkBox = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
        } else {
            openButton = itemView.findViewById(R.id.btnopen);
        }

        // Creating any holder writes the screen width into adapter.containerWidth, so the adapter
        // holds that width once any row exists.
        adapter.containerWidth = adapter.activity.getResources().getDisplayMetrics().widthPixels;

    }

}
