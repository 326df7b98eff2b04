package com.mp3.converter.audioeditor.gallery.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.gallery.BucketAdapter;
import com.mp3.converter.audioeditor.gallery.BucketInfo;
import com.mp3.converter.audioeditor.gallery.Ig_GalleryActivityNew;
import com.mp3.converter.audioeditor.gallery.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the gallery screen does with the media it lists and with what the user picks there.
 */
public class MediaUtils {

    /**
     * True when the list holds at least one item.
     */
    public static boolean hasMedia(List<MediaItem> items) {
        return items != null && !items.isEmpty();
    }

    /**
     * The number of photos already chosen on the gallery screen that is open.
     */
    public static int getSelectedCount() {
        Ig_GalleryActivityNew gallery = Ig_GalleryActivityNew.instance;
        // Counts the open screen's folders list; when no gallery screen is open, the static
        // instance is null and this gives 0.
        return gallery == null ? 0 : gallery.folders.size();
    }

    /**
     * For image input, fills the gallery's grid with the device's image folders (one entry per
     * folder, newest first); video folders are loaded by the screen itself.
     */
    public static void initialize(Ig_GalleryActivityNew gallery) {
        // Any other input type, a null one included, leaves the grid as it is.
        if (!"image".equals(gallery.inputType)) {
            return;
        }
        String[] projection = new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        ArrayList<BucketInfo> buckets = new ArrayList<>();
        // Rows come back one per photo, newest first, so the first row seen for a folder is its
        // latest photo.
        Cursor cursor = gallery.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // With a null cursor the grid still gets an adapter, with an empty folder list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BucketInfo bucketInfo = new BucketInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false);
                // Leaves out a row that BucketInfo counts as equal to one already listed; this is
                // a linear scan for every row.
                if (!buckets.contains(bucketInfo)) {
                    buckets.add(bucketInfo);
                }
            }
            cursor.close();
        }
        gallery.bucketAdapter = new BucketAdapter(gallery, buckets, true);
        gallery.recyclerView.setAdapter(gallery.bucketAdapter);
    }

    /**
     * Hands the picked file back to the screen that opened the gallery (MainActivity, which opens
     * VideoToMp3Activity with it) as the result extra "videouri", and closes the gallery.
     */
    public static void openSingleMedia(String path, int position, Ig_GalleryActivityNew gallery) {
        // position is not used; only the path goes back.
        Intent data = new Intent();
        data.putExtra("videouri", path);
        gallery.setResult(Activity.RESULT_OK, data);
        gallery.finish();
    }

    /**
     * Hands the collected clips ("path###path###...") back to the screen that opened the gallery
     * as the result extra "paths", and closes the gallery.
     */
    public static void mergeClips(String joinedPaths, Ig_GalleryActivityNew gallery) {
        handBack(joinedPaths, gallery);
    }

    /**
     * Hands the selected photos ("path#path#...") back to the screen that opened the gallery as
     * the result extra "paths", and closes the gallery.
     */
    public static void openImages(String joinedPaths, List<String> paths, int screenSize, Ig_GalleryActivityNew gallery) {
        // paths and screenSize are not used; the joined string is passed on unchanged.
        handBack(joinedPaths, gallery);
    }

    /**
     * setResult comes before finish so that the result reaches the screen that opened the gallery.
     */
    private static void handBack(String joinedPaths, Ig_GalleryActivityNew gallery) {
        Intent data = new Intent();
        data.putExtra("paths", joinedPaths);
        gallery.setResult(Activity.RESULT_OK, data);
        gallery.finish();
    }

    /**
     * Tells the user that the selection could not be handed on.
     */
    public static void handleSelectionError(Ig_GalleryActivityNew gallery) {
        Toast.makeText(gallery, R.string.gallery_selection_error, Toast.LENGTH_SHORT).show();
    }
}
