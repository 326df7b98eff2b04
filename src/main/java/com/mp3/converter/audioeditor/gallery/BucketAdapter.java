/*
 * Shows the device's media folders (buckets) in the activity's RecyclerView and, when a folder is
 * opened, swaps in a GalleryAdapter that lists that folder's files. The activity's galleryType
 * sets three things, which must stay in step: the grid column count in the constructor, the row
 * layout in onCreateViewHolder, and the thumbnail size and click listener in onBindViewHolder.
 * Opening a folder runs queryBucket, which queries MediaStore, stores the cursor in
 * activity.mediaCursor and hands it to loadItems or loadItemsWithSelection to build MediaItem
 * lists. The adapter reads and writes activity fields such as recyclerView, mediaCursor,
 * mediaAdapter and folders, so binding rows needs a non-null activity.
 */
package com.mp3.converter.audioeditor.gallery;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.gallery.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
@SuppressLint("LogConditional")
public class BucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag that BucketLogClickListener writes row clicks under.
     */
    static final String TAG = "com.mp3.converter.audioeditor.gallery.b";

    public static BucketAdapter instance;

    /**
     * Folders shown as rows; row index i maps to buckets.get(i), and the click listeners look up
     * the folder id by that same index.
     */
    ArrayList<BucketInfo> buckets;

    Ig_GalleryActivityNew activity;

    /**
     * Id of the folder last opened; BucketClickListener writes it after queryBucket has run.
     */
    int selectedBucketId = 0;

    /**
     * Display width in pixels, refreshed at the start of every onBindViewHolder; the sizing
     * helpers divide it, so they would read 0 if called before any bind.
     */
    private int screenWidth;

    /**
     * Selection flags for the opened folder, indexed by position in the MediaItem list;
     * loadItemsWithSelection reallocates it on every call.
     */
    boolean[] checked;

    /**
     * Number of true entries set in checked; loadItemsWithSelection adds to the value already held
     * rather than starting from 0.
     */
    int selectedCount = 0;

    private boolean enableSelection;

    /**
     * Sets the RecyclerView's layout manager as a side effect, so creating the adapter also
     * changes the grid. The four picker modes get 2 columns to match the half-width thumbnails,
     * VideoPopup uses activity.gridColumns, and every other mode gets a single-column list. With a
     * null activity this step is skipped.
     */
    public BucketAdapter(Ig_GalleryActivityNew activity, ArrayList<BucketInfo> buckets, boolean enableSelection) {

        this.buckets = buckets;

        this.activity = activity;

        if (this.activity != null) {

            RecyclerView.LayoutManager layoutManager;

            if (this.activity.galleryType.equals("AddAudio") || this.activity.galleryType.equals("VidSpeed") || this.activity.galleryType.equals("VidMp3") || this.activity.galleryType.equals("PicsVideo")) {
                layoutManager = new GridLayoutManager(this.activity, 2);
            } else if (this.activity.galleryType.equals("VideoPopup")) {
                layoutManager = new GridLayoutManager(this.activity, this.activity.gridColumns);
            } else {
                layoutManager = new GridLayoutManager(this.activity, 1);
            }

            this.activity.recyclerView.setLayoutManager(layoutManager);

        }

        this.enableSelection = enableSelection;

    }

    /**
     * Makes the thumbnail a square half the screen wide, e.g. a 1080 px screen gives 540 x 540,
     * which fits the 2-column grid. The cast needs the ImageView's parent to be a LinearLayout.
     */
    private void setHalfSizeLayout(BucketViewHolder holder){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();

        params.width = screenWidth / 2;
        params.height = screenWidth / 2;

        holder.imageView.setLayoutParams(params);

    }

    /**
     * Gives PicsVideo rows the same half-width square as setHalfSizeLayout.
     */
    private void setHalfSizeLayoutAlt(BucketViewHolder holder){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();

        params.width = screenWidth / 2;
        params.height = screenWidth / 2;

        holder.imageView.setLayoutParams(params);

    }

    /**
     * Square a quarter of the screen wide, e.g. 1080 px gives 270, used for the list rows of the
     * remaining modes.
     */
    private void setQuarterSizeLayout(BucketViewHolder holder){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();

        params.width = screenWidth / 4;
        params.height = screenWidth / 4;

        holder.imageView.setLayoutParams(params);

    }

    /**
     * Sizes VideoPopup thumbnails to one grid cell. With 2 columns it subtracts 30 px, e.g. 1080 /
     * 2 - 30 = 510; with 3 columns there is no subtraction, so 1080 / 3 = 360. gridColumns must be
     * positive or the division throws.
     */
    private void setGridSizeLayout(BucketViewHolder holder){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();

        if (activity.gridColumns == 2){
            params.width = screenWidth / activity.gridColumns - (2 * 15);
            params.height = screenWidth / activity.gridColumns - (2 * 15);
        } else {
            params.width = screenWidth / activity.gridColumns;
            params.height = screenWidth / activity.gridColumns;
        }

        holder.imageView.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    /**
     * Sizes the row thumbnail, loads it with Glide, sets the folder name and attaches the click
     * listener to the thumbnail's parent LinearLayout, which therefore acts as the row's clickable
     * container. Only AddAudio, VidSpeed and VidMp3 rows get BucketClickListener, which opens the
     * folder; PicsVideo and all other modes get BucketLogClickListener.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

        // Read on every bind so the sizing helpers below use the current width, for example after
        // a rotation.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        final BucketViewHolder holder = (BucketViewHolder) viewHolder;

        final LinearLayout tab = (LinearLayout) holder.imageView.getParent();

        try {

            if (activity.galleryType.equals("AddAudio") || activity.galleryType.equals("VidSpeed") || activity.galleryType.equals("VidMp3")) {

                setHalfSizeLayout(holder);

                // Glide shows the placeholder while loading and shows the same drawable if the
                // path cannot be loaded.
                Glide.with(activity).load(buckets.get(i).path)
                        .placeholder(R.drawable.ig_aa_error_video_thumbnail)
                        .error(R.drawable.ig_aa_error_video_thumbnail)
                        .into(holder.imageView);

                tab.setOnClickListener(new BucketClickListener(this, i));

                holder.nameView.setText(buckets.get(i).name);

            } else if (activity.galleryType.equals("PicsVideo")) {

                setHalfSizeLayoutAlt(holder);

                Glide.with(activity).load(buckets.get(i).path)
                        .placeholder(R.drawable.ig_pv_error_image_thumbnail)
                        .error(R.drawable.ig_pv_error_image_thumbnail)
                        .into(holder.imageView);

                tab.setOnClickListener(new BucketLogClickListener(this, i));

                holder.nameView.setText(buckets.get(i).name);

                // The PicsVideo branch and the final branch return here, so only the first branch
                // reaches the code after this try block.
                return;

            } else {

                switch (activity.galleryType) {

                    case "VideoPopup":

                        setGridSizeLayout(holder);

                        Glide.with(activity).load(buckets.get(i).path)
                                .placeholder(R.drawable.ig_gallery_backgroundvideo)
                                .error(R.drawable.ig_gallery_backgroundvideo)
                                .into(holder.imageView);

                        break;

                    default:

                        setQuarterSizeLayout(holder);

                        Glide.with(activity).load(buckets.get(i).path)
                                .placeholder(R.drawable.ig_gallery_backgroundvideo)
                                .error(R.drawable.ig_gallery_backgroundvideo)
                                .into(holder.imageView);

                        break;

                }

                tab.setOnClickListener(new BucketLogClickListener(this, i));

                holder.nameView.setText(buckets.get(i).name);

                return;

            }

            if (activity.galleryType.equals("AddAudio")) {

            }

        } catch (Exception e){
            // A failure while binding is printed, the row keeps whatever was set before the
            // failure, and the second try block is skipped.
            e.printStackTrace();
            return;
        }

        try {
            if (!activity.galleryType.equals("AddAudio") && !activity.galleryType.equals("VidSpeed") && !activity.galleryType.equals("VidMp3") && !activity.galleryType.equals("PicsVideo")){
                File file = new File(buckets.get(i).path);
                holder.pathView.setText(file.getParent());
            }
        } catch (Exception e){
        }

    }

    /**
     * Picks the row layout from galleryType alone. The int parameter is the view type RecyclerView
     * passes in and is ignored, so every row in a mode shares one layout. Each of these layouts
     * must contain the view ids that BucketViewHolder looks up.
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        if (activity.galleryType.equals("AddAudio")) {
            return new BucketViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, viewGroup, false));
        } else if (activity.galleryType.equals("VidSpeed")) {
            return new BucketViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, viewGroup, false));
        } else if (activity.galleryType.equals("VidMp3")) {
            return new BucketViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, viewGroup, false));
        } else if (activity.galleryType.equals("PicsVideo")) {
            return new BucketViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, viewGroup, false));
        } else if (activity.galleryType.equals("VideoPopup")) {
            return new BucketViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ig_gallery_grid_bucket_adapter, viewGroup, false));
        } else {
            return new BucketViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ig_gallery_list_bucket_adapter, viewGroup, false));
        }

    }

    /**
     * Builds the folder's file list from the cursor and replaces the folder list with a
     * GalleryAdapter over it. An empty cursor returns early, so the folder list stays on screen.
     * Rows whose path ends in .flv are left out, and each item gets only its path, so its id stays
     * "0".
     */
    @SuppressLint("SetTextI18n")
    private void loadItems(Cursor cursor, String bucketName, int bucketId) {

        boolean isVideo = activity.inputType.equals("video");

        if (cursor.getCount() <= 0)
            // if nothing is present in the table
            return;

        int pathColumn;
        ArrayList<MediaItem> mediaItemList = new ArrayList<>();

        MediaItem item;
        String path;

        for (int i = 0; i < cursor.getCount(); i++) {

            // moveToPosition walks the rows by index; the column index found for DATA is the same
            // on every row because the projection is fixed.
            cursor.moveToPosition(i);

            pathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

            path = cursor.getString(pathColumn);

            if (path.endsWith(".flv"))
                continue;

            item = new MediaItem(cursor.getString(pathColumn), false);

            mediaItemList.add(item);

        }

        // The new GalleryAdapter gets this adapter plus the bucket name and id, and setAdapter
        // swaps it into the same RecyclerView that showed the folders.
        if (activity instanceof Ig_GalleryActivityNew) {

            activity.mediaAdapter = new GalleryAdapter(activity, 0, mediaItemList, false, this, bucketName, bucketId);

            activity.recyclerView.setAdapter(activity.mediaAdapter);

            // When MediaUtils.hasMedia reports items, the shared MediaFiles.pendingList is passed
            // to the new adapter's updateItems.
            if (MediaUtils.hasMedia(mediaItemList))
                activity.mediaAdapter.updateItems(MediaFiles.pendingList);
        }
    }

    /**
     * Queries MediaStore for one folder and routes the cursor to a loader: PicsVideo goes to
     * loadItemsWithSelection, which also marks files already listed in activity.folders, and every
     * other mode goes to loadItems. An inputType of "video" reads the video table and any other
     * value reads the images table. Exceptions from the query or the loaders are printed and not
     * rethrown.
     */
    final void queryBucket(String bucketName, int bucketId) {

        try {

            Uri uri;

            if (activity.inputType.equals("video"))
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String selection, sortOrder;

            // the bucket name is bound as an argument so quotes in it cannot break the query
            selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ? And " + MediaStore.Images.ImageColumns.BUCKET_ID + " = " + bucketId;

            // Only the file path and the row id are fetched; both loaders read the path, and
            // loadItemsWithSelection also reads the id.
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID};

            // Sorted newest first by date taken, so item 0 of the built list is the most recent
            // file.
            sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

            // The cursor is stored on the activity, so the loaders and other code can reach it as
            // activity.mediaCursor.
            activity.mediaCursor = activity.getContentResolver().query(uri, projection, selection, new String[]{bucketName}, sortOrder);

            if (activity.galleryType.equals("PicsVideo")){
                loadItemsWithSelection(activity.mediaCursor, bucketName, bucketId);
            } else {
                loadItems(activity.mediaCursor, bucketName, bucketId);
            }

        } catch (Exception e){

            e.printStackTrace();

        }

    }

    /**
     * Works like loadItems, but each MediaItem also carries the MediaStore _ID as a string. Files
     * whose path appears in activity.folders are marked in checked and counted in selectedCount
     * before the GalleryAdapter is installed. The video and image branches build the list the same
     * way.
     */
    @SuppressLint("SetTextI18n")
    private void loadItemsWithSelection(Cursor cursor, String bucketName, int bucketId) {

        boolean isVideo = activity.inputType.equals("video");

        if (cursor.getCount() <= 0)
            // if nothing is present in the table
            return;

        if (isVideo) {

            String path;
            int pathColumn, idColumn;
            ArrayList<MediaItem> mediaItemList = new ArrayList<>();

            MediaItem item;

            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);

                pathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                path = cursor.getString(pathColumn);

                if (path.endsWith(".flv"))
                    continue;

                // Appending "" turns the integer row id into the string id that MediaItem stores,
                // e.g. 42 becomes "42".
                item = new MediaItem(cursor.getString(pathColumn), cursor.getInt(idColumn) + "", false);

                mediaItemList.add(item);

            }

            // Sized by the cursor's row count, which is never smaller than the list; the loop
            // below indexes it by list position, so any extra slots at the end stay false.
            checked = new boolean[cursor.getCount()];

            if (activity instanceof Ig_GalleryActivityNew) {

                // The loop runs over the list size, which is shorter than the cursor count when
                // ".flv" rows were skipped.
                for (int i = 0; i < mediaItemList.size(); i++) {

                    // A path found in activity.folders sets the same index in checked to true and
                    // raises selectedCount by one.
                    if (activity.folders.contains(mediaItemList.get(i).path)) {

                        checked[i] = true;

                        selectedCount = selectedCount + 1;

                    }

                }

                activity.mediaAdapter = new GalleryAdapter(activity, 0, mediaItemList, false, this, bucketName, bucketId);

                activity.recyclerView.setAdapter(activity.mediaAdapter);

                if (MediaUtils.hasMedia(mediaItemList))
                    activity.mediaAdapter.updateItems(MediaFiles.pendingList);
            }

        } else {

            String path;
            int pathColumn, idColumn;
            ArrayList<MediaItem> mediaItemList = new ArrayList<>();

            MediaItem item;

            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);

                pathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                path = cursor.getString(pathColumn);

                if (path.endsWith(".flv"))
                    continue;

                item = new MediaItem(cursor.getString(pathColumn), cursor.getInt(idColumn) + "", false);

                mediaItemList.add(item);

            }

            checked = new boolean[cursor.getCount()];

            if (activity instanceof Ig_GalleryActivityNew) {

                for (int i = 0; i < activity.mediaCursor.getCount(); i++) {

                    if (activity.folders.contains(mediaItemList.get(i).path)) {

                        checked[i] = true;

                        selectedCount = selectedCount + 1;

                    }

                }

                activity.mediaAdapter = new GalleryAdapter(activity, 0, mediaItemList, false, this, bucketName, bucketId);

                activity.recyclerView.setAdapter(activity.mediaAdapter);

                if (MediaUtils.hasMedia(mediaItemList))
                    activity.mediaAdapter.updateItems(MediaFiles.pendingList);
            }

        }

    }

}
