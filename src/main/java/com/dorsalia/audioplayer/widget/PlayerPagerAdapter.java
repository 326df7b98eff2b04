/*
 * Pager adapter that shows one album-art image per song on the player screen. For each page it
 * inflates an ImageView, fills it either from artwork embedded in the file or from media store
 * album art loaded through Picasso, tags it with its index and adds it to the pager. Every page is
 * reported as changed, so setting a new adapter or notifying this one rebuilds all pages.
 */
package com.dorsalia.audioplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.mp3.converter.audioeditor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerPagerAdapter extends PagerAdapter {
    /**
     * Static and overwritten by each instantiateItem call, so it holds the most recently built
     * page, not necessarily the visible one.
     */
    public static ImageView currentImage;
    @Nullable
    Uri artworkUri;
    /**
     * Scratch fields reused for every page; only the values from the last page built remain.
     */
    private Bitmap artBitmap;
    private byte[] embeddedArt;
    private Context context;
    @NonNull
    private String metadataMarker = "AudioEditorCutter/MetadataChange";
    @NonNull
    private MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    ArrayList<TrackInfo> songs;
    long songId;

    public PlayerPagerAdapter(Context context, ArrayList<TrackInfo> arrayList) {
        this.context = context;
        this.songs = arrayList;
    }

    public void destroyItem(@NonNull ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    public int getCount() {
        // Page count is taken from playQueue rather than from songs; instantiateItem then indexes
        // songs with positions up to that count minus one.
        return PlayerState.playQueue.size();
    }

    // POSITION_NONE, so every page is recreated on notifyDataSetChanged
    public int getItemPosition(Object obj) {
        // The value -2 is PagerAdapter.POSITION_NONE.
        return -2;
    }

    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        currentImage = (ImageView) ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_view, viewGroup, false);
        try {
            if (this.songs.get(i).getPath().contains(this.metadataMarker)) {
                // An exception from here on skips addView, and the inflated view is still
                // returned.
                this.metadataRetriever.setDataSource(this.songs.get(i).getPath().toString());
                this.embeddedArt = this.metadataRetriever.getEmbeddedPicture();
                if (this.embeddedArt != null) {
                    this.artBitmap = BitmapFactory.decodeByteArray(this.embeddedArt, 0, this.embeddedArt.length);
                    currentImage.setImageBitmap(this.artBitmap);
                } else {
                    // With no embedded picture a default drawable is set as the background.
                    currentImage.setBackgroundResource(R.drawable.player_defaultthumblarge);
                }
                // The tag is the prefix followed by the index, so page 4 is tagged with the prefix
                // plus "4".
                currentImage.setTag("ENCHANTED_VIEWPAGER_POSITION" + i);
                viewGroup.addView(currentImage);
            } else {
                this.songId = this.songs.get(i).getAlbumId();
                this.artworkUri = MediaUtils.getAlbumArtUri(this.context, Long.valueOf(this.songId));
                // Picasso scales the art to 200 by 200 and shows the default thumbnail until the
                // load finishes.
                Picasso.with(this.context).load(this.artworkUri).resize(200, 200).placeholder(R.drawable.player_defaultthumblarge).into(currentImage);
                currentImage.setTag("ENCHANTED_VIEWPAGER_POSITION" + i);
                viewGroup.addView(currentImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentImage;
    }

    public boolean isViewFromObject(View view, Object obj) {
        // Each page object is its view, so identity comparison is enough.
        return view == obj;
    }
}
