/*
 * Opens a bucket row: it queries the folder's files through BucketAdapter.queryBucket, shows the
 * folder's name in the activity label and records the folder as selected. Outside the four picker
 * modes it also hides the spinner.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

class BucketClickListener implements View.OnClickListener {

    final BucketAdapter adapter;

    final int position;

    BucketClickListener(BucketAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;

    }

    @Override
    public void onClick(View arg0) {

        // The name is read back from the clicked row's TextView rather than from buckets, so the
        // clicked view must contain that id; the folder id still comes from buckets at the stored
        // position.
        TextView text = arg0.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);

        // here we have to query the images
        adapter.queryBucket(text.getText().toString(), adapter.buckets.get(position).id);

        if (adapter.activity != null) {

            adapter.activity.label.setText(text.getText().toString());

        }

        adapter.selectedBucketId = adapter.buckets.get(position).id;

        if (!adapter.activity.galleryType.equals("AddAudio") && !adapter.activity.galleryType.equals("VidSpeed") && !adapter.activity.galleryType.equals("VidMp3") && !adapter.activity.galleryType.equals("PicsVideo")){

            adapter.activity.spinner.setVisibility(View.GONE);

        }

    }

}
