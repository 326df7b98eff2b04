/*
 * Builds the tiles of the clip grid on top of BaseDynamicGridAdapter. Each tile shows the clip's
 * thumbnail, a delete button wired to activity.removeClip, and a background color that marks
 * activity.selectedPosition.
 */
package com.mp3.converter.audioeditor.gallery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mp3.converter.audioeditor.R;

import java.util.List;

public class DynamicGridAdapter extends com.mp3.converter.audioeditor.dynamicgrid.BaseDynamicGridAdapter {

    Ig_GalleryActivityNew activity;

    int columns = 2;

    /**
     * Static, so every instance shares one list, and each new adapter replaces it with its own
     * clips.
     */
    public static List<ClipItem> clips;

    private ImageView imageView;

    public DynamicGridAdapter(Ig_GalleryActivityNew activity, List<ClipItem> clips, int columns){
        super(activity, clips, columns);
        this.clips = clips;
        this.activity = activity;
        this.columns = columns;
    }

    /**
     * Inflates a fresh tile on every call and never reuses convertView, so no tile state carries
     * over between positions. The tile at activity.selectedPosition gets the blue background and
     * every other tile gets grey.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ig_grid_segment_adapter, null);

        if (position == activity.selectedPosition){
            itemView.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#4fa2f2"));
        } else {
            itemView.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#cccccc"));
        }

        imageView = itemView.findViewById(R.id.item_img);

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        // Each thumbnail is a square of screenWidth / (columns + 1), e.g. a 1080 px screen with 3
        // columns gives 1080 / 4 = 270 px.
        imageViewParams.width = (int) (screenWidth / ((double) columns + 1));
        imageViewParams.height = (int) (screenWidth / ((double) columns + 1));

        imageView.setLayoutParams(imageViewParams);

        ImageView im_delete = itemView.findViewById(R.id.imDeleteSeg);
        // The tag holds the position as text; the delete listener uses the position passed to its
        // own constructor.
        im_delete.setTag(position + "");

        im_delete.setOnClickListener(new DeleteSegmentClickListener(this, position));

        Glide.with(getContext()).load(clips.get(position).getPath()).placeholder(R.drawable.ig_gallery_backgroundvideo).error(R.drawable.ig_gallery_backgroundvideo).into(imageView);

        return itemView;
    }
}
