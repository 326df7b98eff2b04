/*
 * Hosts a media gallery screen whose layout and behaviour onCreate chooses from the intent extras
 * galleryType, flag and inputType. Four galleryType values pick a two-column picker layout. Any
 * other value builds the full layout with a spinner, camera and done buttons, and a reorderable
 * clip grid. MediaStore cursors supply the rows, queryMedia for files and loadVideoBuckets for
 * video folders, and both show them through adapters on the shared recyclerView. Photo and video
 * capture write to a file whose Uri is kept in outputUri across recreation; onActivityResult
 * passes the captured path to onSelectionDone, which either opens it alone or appends it to clips.
 * A static instance points at the live activity from onCreate until onDestroy and is read by
 * dpToPx and handed to MediaUtils.
 */
package com.mp3.converter.audioeditor.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.dynamicgrid.Ig_DynamicGridView;
import com.mp3.converter.audioeditor.gallery.helper.SpacingItemDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Ig_GalleryActivityNew extends Activity {

    private static final String TAG = Ig_GalleryActivityNew.class.getName();
    /**
     * Set in onCreate before any layout setup and cleared in onDestroy. getInstance returns null
     * outside that window, and dpToPx reads it, so dpToPx needs onCreate to have run.
     */
    public static Ig_GalleryActivityNew instance;

    public Button selectButton;
    Button doneButton;
    public Button cameraButton;
    Button viewSizeButton;

    public Cursor mediaCursor;
    public GalleryAdapter mediaAdapter;
    public BucketAdapter bucketAdapter;
    RelativeLayout adsLayout;
    RelativeLayout controlsLayout;
    LinearLayout actionBarLayout;

    public RecyclerView recyclerView;

    RelativeLayout mainLayout;
    public RelativeLayout halfLayout;

    ToolbarHelper toolbarHelper;
    public TextView label;
    public ImageButton imageButton;
    AdView adView;
    com.facebook.ads.AdView facebookAd;

    /**
     * Index into clips of the selected clip; removeClip shifts or resets it so it stays inside the
     * shortened list.
     */
    int selectedPosition;
    public int screenSize;
    public TextView photoCountText;
    public File recordingsFolder;
    /**
     * Running sum of clip durations in milliseconds. onActivityResult adds each captured file's
     * metadata duration and removeClip subtracts the removed clip's; a failed metadata read leaves
     * the sum unchanged.
     */
    public long totalDuration;
    /**
     * Path of the most recent capture, taken from outputUri in onActivityResult and consumed by
     * onSelectionDone and addClip.
     */
    public String videoPath;
    /**
     * File Uri the capture app is told to write to. It is saved in onSaveInstanceState and
     * restored in onCreate because the activity can be recreated while the camera app is in front,
     * and onActivityResult reads the path back from it.
     */
    public Uri outputUri;
    public Ig_DynamicGridView dynamicGrid;
    public TextView videoCounterText;
    public DynamicGridAdapter dynamicAdapter;

    public String mediaFilePath;
    public Spinner spinner;

    public DropDownAdapter spinnerAdapter;
    public int pendingCount = 0;
    public final int columns = 2;
    /**
     * Spinner entries. changeViewAccordingToFlags appends exactly two titles, the gallery label
     * then the folder label, and setupSpinner must run after it.
     */
    public List<String> titles = new ArrayList<String>();

    /**
     * The intent extras flag, inputType and galleryType are compared with fixed strings such as
     * multy, single, video, image and the four layout names, and they steer most branches in the
     * class.
     */
    public String galleryFlag;
    public String inputType;
    public String galleryType;
    public int gridColumns = 2;

    public List<Integer> selectedIndexes = new ArrayList<Integer>();

    com.mp3.converter.audioeditor.gallery.helper.MediaHelper mediaHelper;

    public List<String> paths = new ArrayList<String>();
    public List<String> folders = new ArrayList<String>();
    public int spanCount = 2;

    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Clips picked in multi mode, capped at 10 by addClip; emptied in onCreate and on back press.
     */
    public ArrayList<ClipItem> clips = new ArrayList<>();

    int currentIndex = 0;

    /**
     * Adds a GridItemDecoration with the given spacing and then a SpacingItemDecoration with the
     * given margin, both in pixels, so callers convert from dp with dpToPx first.
     */
    private void addItemDecorations(int spacing, int margin, Ig_GalleryActivityNew instance) {
        this.recyclerView.addItemDecoration(new com.mp3.converter.audioeditor.gallery.helper.GridItemDecoration(spacing));
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(margin));
    }

    public static Ig_GalleryActivityNew getInstance() {
        return instance;
    }

    /**
     * Builds a MediaItem list from every cursor row whose DATA path does not end in .flv and binds
     * a new GalleryAdapter to recyclerView. An empty cursor binds nothing and only shows a
     * no-video or no-images toast, chosen by inputType.
     */
    private void loadCursorItems(Cursor cursor, String title, int size) {
        if (this.inputType.equals("video")) {
        }
        // A null cursor makes getCount throw here, and the catch block in queryMedia prints the
        // exception.
        int count = cursor.getCount();
        if (count > 0) {
            final ArrayList<MediaItem> files = new ArrayList<>();
            // Rows are read by absolute position, so the cursor's position on entry does not
            // matter.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The exclusion is a case-sensitive suffix test, so a path ending in .FLV is still
                // listed.
                if (!cursor.getString(dataColumnIndex).endsWith(".flv")) {
                    files.add(new MediaItem(cursor.getString(dataColumnIndex), false));
                }
            }
            this.mediaAdapter = new GalleryAdapter(this, 0, files, false, this.bucketAdapter, title, size);
            this.recyclerView.setAdapter(this.mediaAdapter);
            // When MediaUtils.hasMedia reports media in the new list, the adapter is also given
            // the shared MediaFiles.pendingList. Both paths then return without a toast.
            if (com.mp3.converter.audioeditor.gallery.util.MediaUtils.hasMedia(files)) {
                this.mediaAdapter.updateItems(com.mp3.converter.audioeditor.ads.MediaFiles.pendingList);
                return;
            }
            return;
        }
        if (this.inputType.equals("video")) {
            Toast.makeText(this, getResources().getString(com.mp3.converter.audioeditor.R.string.ig_no_video_toast), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(com.mp3.converter.audioeditor.R.string.ig_no_images_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries external video or image MediaStore rows, newest DATE_TAKEN first, keeps the cursor
     * in mediaCursor and hands it to loadCursorItems, forwarding title and size to the
     * GalleryAdapter. Any exception, including one thrown inside loadCursorItems, is caught and
     * printed, so a failed query leaves the current adapter in place.
     */
    final void queryMedia(String title, int size) {
        Uri baseUri;
        String orderBy;
        // DATA supplies the file path that loadCursorItems reads; _ID is requested but not read
        // there.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Video.Media._ID};
        try {
            if (this.inputType.equals("video")) {
                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";
            // Replaces mediaCursor with the new query result; loadVideoBuckets writes the same
            // field.
            this.mediaCursor = getContentResolver().query(baseUri, projection, null, null, orderBy);
            loadCursorItems(this.mediaCursor, title, size);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Attaches a TouchHighlightListener for touch feedback; onCreate uses it for selectButton in
     * the PicsVideo layout.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new TouchHighlightListener());
    }

    /**
     * Runs only for video input. It lists every external video, newest first, and turns each row
     * into a BucketInfo of bucket id, bucket name and file path, in projection order. Rows repeat
     * once per file, so the contains check drops any entry that BucketInfo.equals treats as equal
     * to one already kept. A null cursor yields an empty bucket list.
     */
    private void loadVideoBuckets() {
        String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        if (this.inputType.equals("video")) {
            this.mediaCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, " " + MediaStore.Video.Media.DATE_TAKEN + " DESC");
            ArrayList<BucketInfo> buckets = new ArrayList<>();
            if (this.mediaCursor != null) {
                while (this.mediaCursor.moveToNext()) {
                    BucketInfo bucketInfo = new BucketInfo(this.mediaCursor.getInt(0), this.mediaCursor.getString(1), this.mediaCursor.getString(2), false);
                    if (!buckets.contains(bucketInfo)) {
                        buckets.add(bucketInfo);
                    }
                }
            }
            // The BucketAdapter replaces whatever adapter recyclerView held, so for video input
            // the folder list is what the screen shows.
            this.bucketAdapter = new BucketAdapter(this, buckets, true);
            this.recyclerView.setAdapter(this.bucketAdapter);
        }
    }

    /**
     * Only the full layout looks up doneButton, viewSizeButton and cameraButton, so these three
     * binders are called only from that branch of onCreate.
     */
    private void bindDoneButton() {
        this.doneButton.setOnClickListener(new MergeClickListener(this));
    }

    private void bindViewSizeButton() {
        this.viewSizeButton.setOnClickListener(new TogglePanelClickListener(this));
    }

    private void bindCameraButton() {
        this.cameraButton.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Creates the recordings folder under external storage if needed and names a new .jpg there
     * from a resource string plus the current time in milliseconds. It then asks a camera app,
     * under request code 2, to write the photo to that file. The intent is first limited to the
     * package from findCameraPackage; if anything in the try block throws, the same capture is
     * sent again with no package set, so any camera app can take it.
     */
    final void openImageCapture() {
        this.recordingsFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(com.mp3.converter.audioeditor.R.string.ig_CamerarecordingsfolderName));
        if(!recordingsFolder.exists()){
            recordingsFolder.mkdirs();
        }
        // Example: a time of 12345 gives the folder path, a slash, the name prefix, then
        // 12345.jpg.
        this.mediaFilePath = this.recordingsFolder.getAbsolutePath() + "/" + getResources().getString(com.mp3.converter.audioeditor.R.string.ig_CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".jpg";
        File cameraFile = new File(this.mediaFilePath);
        try {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // outputUri is set before launch because onActivityResult takes the path from this
            // field, not from the result Intent.
            this.outputUri = Uri.fromFile(cameraFile);
            cameraIntent.setPackage(findCameraPackage());
            cameraIntent.putExtra("output", this.outputUri);
            startActivityForResult(cameraIntent, 2);
        } catch (Exception e) {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            this.outputUri = Uri.fromFile(cameraFile);
            cameraIntent.putExtra("output", this.outputUri);
            startActivityForResult(cameraIntent, 2);
        }
    }

    /**
     * Same flow as openImageCapture, but the file ends in .mp4, the action is VIDEO_CAPTURE and
     * the request code is again 2, so onActivityResult tells photo from video only by inputType.
     */
    final void openVideoCapture() {
        this.recordingsFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(com.mp3.converter.audioeditor.R.string.ig_CamerarecordingsfolderName));
        if(!recordingsFolder.exists()){
            recordingsFolder.mkdirs();
        }
        this.mediaFilePath = this.recordingsFolder.getAbsolutePath() + "/" + getResources().getString(com.mp3.converter.audioeditor.R.string.ig_CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".mp4";
        File videoFile = new File(this.mediaFilePath);
        try {
            Intent videoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
            this.outputUri = Uri.fromFile(videoFile);
            videoIntent.setPackage(findCameraPackage());
            videoIntent.putExtra("output", this.outputUri);
            startActivityForResult(videoIntent, 2);
        } catch (Exception e) {
            Intent videoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
            this.outputUri = Uri.fromFile(videoFile);
            videoIntent.putExtra("output", this.outputUri);
            startActivityForResult(videoIntent, 2);
        }
    }

    /**
     * Binds titles to the spinner and preselects the last entry. After changeViewAccordingToFlags
     * that is the folder title at index 1 of the two.
     */
    private void setupSpinner() {
        this.spinnerAdapter = new DropDownAdapter(this, this.titles, com.mp3.converter.audioeditor.R.layout.ig_spinner_items);
        this.spinnerAdapter.setDropDownViewResource(com.mp3.converter.audioeditor.R.layout.ig_speener_new_adapter);
        this.spinner.setAdapter(this.spinnerAdapter);
        this.spinner.setSelection(this.spinnerAdapter.getCount() - 1);
        this.spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
    }

    /**
     * Builds the clip grid adapter over clips with the dynamic-grid column count from resources,
     * then wires the drop, drag, long-click and click listeners, each holding this activity.
     */
    private void setupDynamicGrid() {
        this.dynamicAdapter = new DynamicGridAdapter(this, this.clips, getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_dynamicGrid));
        this.dynamicGrid.setAdapter(this.dynamicAdapter);
        this.dynamicGrid.setOnDropListener(new GridRefreshListener(this));
        this.dynamicGrid.setOnDragListener(new GridSwapListener(this));
        this.dynamicGrid.setOnItemLongClickListener(new ItemLongClickListener(this));
        this.dynamicGrid.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * In multi mode the clip panel halfLayout is shown. Otherwise it is hidden and
     * controlsLayout's margins are zeroed, and the cast needs controlsLayout's layout params to be
     * LinearLayout params. It then appends two spinner titles, the video or image gallery label by
     * inputType and then the folder label, so a second call would add them again.
     */
    private void changeViewAccordingToFlags() {
        if (this.galleryFlag.equals("multy")) {
            this.halfLayout.setVisibility(View.VISIBLE);
        } else {
            Log.e("GalleryActivityNew", "changeViewAccordingtoFlags");
            this.halfLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams con = (LinearLayout.LayoutParams) this.controlsLayout.getLayoutParams();
            con.bottomMargin = 0;
            con.setMargins(0, 0, 0, 0);
            this.controlsLayout.setLayoutParams(con);
        }
        if (this.inputType.equals("video")) {
            Log.e("GalleryActivityNew", "changeViewAccordingtoFlags 1");
            this.titles.add(getResources().getString(com.mp3.converter.audioeditor.R.string.ig_VideogalleryString));
        } else {
            this.titles.add(getResources().getString(com.mp3.converter.audioeditor.R.string.ig_ImagegalleryString));
        }
        this.titles.add(getResources().getString(com.mp3.converter.audioeditor.R.string.ig_FolderString));
    }

    /**
     * Empties selectedPaths and clips; onCreate calls it after whichever layout setup ran.
     */
    private void clearSelections() {
        this.selectedPaths.clear();
        this.clips.clear();
    }

    /**
     * Used when galleryType matches none of the four named types. It sets a fullscreen window and
     * the ig_activity_gallery content, looks up every control the full mode uses, sets a
     * one-column grid and loads a banner. Unlike the four picker setups it adds no item
     * decorations.
     */
    private void setupFullLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.mp3.converter.audioeditor.R.layout.ig_activity_gallery);

        this.mainLayout = (RelativeLayout) findViewById(com.mp3.converter.audioeditor.R.id.mainview);
        this.actionBarLayout = (LinearLayout) findViewById(com.mp3.converter.audioeditor.R.id.action_bar);
        this.toolbarHelper = ToolbarHelper.getInstance((Activity) this);
        this.gridColumns = getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_gridview);
        this.halfLayout = (RelativeLayout) findViewById(com.mp3.converter.audioeditor.R.id.halfview);
        this.videoCounterText = (TextView) findViewById(com.mp3.converter.audioeditor.R.id.tv_videoCounter);
        this.cameraButton = (Button) findViewById(com.mp3.converter.audioeditor.R.id.cameraBtn);
        this.doneButton = (Button) findViewById(com.mp3.converter.audioeditor.R.id.doneBtn);
        this.controlsLayout = (RelativeLayout) findViewById(com.mp3.converter.audioeditor.R.id.relative1);
        this.viewSizeButton = (Button) findViewById(com.mp3.converter.audioeditor.R.id.btnViewSizeChange);
        this.recyclerView = (RecyclerView) findViewById(com.mp3.converter.audioeditor.R.id.gridview12);
        this.dynamicGrid = (Ig_DynamicGridView) findViewById(com.mp3.converter.audioeditor.R.id.dynamic_grid);
        this.spinner = (Spinner) findViewById(com.mp3.converter.audioeditor.R.id.gallery_spinner);
        this.label = (TextView) findViewById(com.mp3.converter.audioeditor.R.id.txt);
        this.imageButton = (ImageButton) findViewById(com.mp3.converter.audioeditor.R.id.btn);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.recyclerView.setHasFixedSize(true);

        // adsLayout must be found before loadAds, which adds the banner view into it.
        adsLayout = (RelativeLayout) findViewById(com.mp3.converter.audioeditor.R.id.rll_activity_gallery__rootAds);
        loadAds();
        initAdSdk();
    }

    /**
     * AddAudio picker: a two-column grid with 1 dp spacing and margin. It looks up only
     * recyclerView, label and imageButton, so code that touches the spinner, clip grid or buttons
     * of the full layout must not run in this mode.
     */
    private void setupAddAudioLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.mp3.converter.audioeditor.R.layout.ig_aa_activity_gallery);

        this.toolbarHelper = ToolbarHelper.getInstance((Activity) this);
        this.gridColumns = getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_gridview);

        this.recyclerView = (RecyclerView) findViewById(com.mp3.converter.audioeditor.R.id.gridview12);
        this.label = (TextView) findViewById(com.mp3.converter.audioeditor.R.id.txt);
        this.imageButton = (ImageButton) findViewById(com.mp3.converter.audioeditor.R.id.btn);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.recyclerView.setHasFixedSize(true);
        addItemDecorations(dpToPx(1), dpToPx(1), this);
    }

    /**
     * Like the AddAudio setup but with its own layout and 3 dp spacing and margin; at density 2.0
     * that is 6 px each.
     */
    private void setupVidSpeedLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.mp3.converter.audioeditor.R.layout.ig_vs_activity_gallery);

        this.toolbarHelper = ToolbarHelper.getInstance((Activity) this);
        this.gridColumns = getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_gridview);

        this.recyclerView = (RecyclerView) findViewById(com.mp3.converter.audioeditor.R.id.gridview12);
        this.label = (TextView) findViewById(com.mp3.converter.audioeditor.R.id.txt);
        this.imageButton = (ImageButton) findViewById(com.mp3.converter.audioeditor.R.id.btn);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.recyclerView.setHasFixedSize(true);
        addItemDecorations(dpToPx(3), dpToPx(3), this);
    }

    /**
     * Like the AddAudio setup with the VidMp3 layout and 1 dp spacing and margin.
     */
    private void setupVidMp3Layout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.mp3.converter.audioeditor.R.layout.ig_vtm_activity_gallery);

        this.toolbarHelper = ToolbarHelper.getInstance((Activity) this);
        this.gridColumns = getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_gridview);

        this.recyclerView = (RecyclerView) findViewById(com.mp3.converter.audioeditor.R.id.gridview12);
        this.label = (TextView) findViewById(com.mp3.converter.audioeditor.R.id.txt);
        this.imageButton = (ImageButton) findViewById(com.mp3.converter.audioeditor.R.id.btn);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.recyclerView.setHasFixedSize(true);
        addItemDecorations(dpToPx(1), dpToPx(1), this);
    }

    /**
     * PicsVideo picker. Besides the common views it finds selectButton and photoCountText, which
     * bindSelectButton and updateSelectionText need, and stores the shorter screen side in
     * screenSize.
     */
    private void setupPicsVideoLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.mp3.converter.audioeditor.R.layout.ig_pv_activity_gallery);

        this.toolbarHelper = ToolbarHelper.getInstance((Activity) this);
        this.gridColumns = getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_gridview);

        this.recyclerView = (RecyclerView) findViewById(com.mp3.converter.audioeditor.R.id.gridview12);
        this.label = (TextView) findViewById(com.mp3.converter.audioeditor.R.id.txt);
        this.imageButton = (ImageButton) findViewById(com.mp3.converter.audioeditor.R.id.btn);
        this.selectButton = (Button) findViewById(com.mp3.converter.audioeditor.R.id.selectBtn);
        buttonEffect(this.selectButton);
        this.photoCountText = (TextView) findViewById(com.mp3.converter.audioeditor.R.id.photocounttext);
        this.screenSize = getSmallerScreenDimension();
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.recyclerView.setHasFixedSize(true);
        addItemDecorations(dpToPx(1), dpToPx(1), this);
    }

    /**
     * Routes a captured file by galleryFlag: single opens videoPath at position 0 through
     * MediaUtils, multy appends it as a clip, and an empty flag or any other value does nothing.
     */
    private void onSelectionDone() {
        if (this.galleryFlag.equals("single")) {
            com.mp3.converter.audioeditor.gallery.util.MediaUtils.openSingleMedia(this.videoPath, 0, instance);
        } else if (this.galleryFlag.equals("multy")) {
            addClip();
        } else if (this.galleryFlag.equals("")) {
        }
    }

    /**
     * Appends videoPath as a ClipItem only while fewer than 10 clips exist; the eleventh capture
     * shows the max-video or max-images toast instead. Both branches rebuild the adapter over the
     * whole list, reattach it to dynamicGrid and set the counter, so three clips show " 3 Clip".
     * They differ only in clearing the old adapter reference first.
     */
    private void addClip() {
        if (this.clips.size() < 10) {
            if (this.dynamicAdapter != null) {
                this.dynamicAdapter = null;
                // The ClipItem id is the current time in milliseconds narrowed to int.
                this.clips.add(new ClipItem(this.videoPath,(int) System.currentTimeMillis()));
                this.dynamicAdapter = new DynamicGridAdapter(this, this.clips, getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_dynamicGrid));
                this.dynamicGrid.setAdapter(this.dynamicAdapter);
                this.videoCounterText.setText(" " + this.clips.size() + " Clip");
                this.dynamicAdapter.notifyDataSetChanged();
                return;
            }
            this.clips.add(new ClipItem(this.videoPath,(int)System.currentTimeMillis()));
            this.dynamicAdapter = new DynamicGridAdapter(this, this.clips, getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_dynamicGrid));
            this.dynamicGrid.setAdapter(this.dynamicAdapter);
            this.videoCounterText.setText(" " + this.clips.size() + " Clip");
            this.dynamicAdapter.notifyDataSetChanged();
        } else if (this.inputType.equals("video")) {
            Toast.makeText(this, getResources().getString(com.mp3.converter.audioeditor.R.string.ig_max_video_alert), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(com.mp3.converter.audioeditor.R.string.ig_max_images_alert), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the select button's handler, adds the current count from MediaUtils to selectedCount
     * and shows it. It is called only in the PicsVideo branch, after that layout has set the
     * views.
     */
    private void bindSelectButton() {
        this.selectButton.setOnClickListener(new ProcessSelectionClickListener(this));
        this.selectedCount += com.mp3.converter.audioeditor.gallery.util.MediaUtils.getSelectedCount();
        updateSelectionText();
    }

    /**
     * Returns the shorter side of the default display in pixels, for example 1080 for both a 1080
     * by 1920 and a 1920 by 1080 screen.
     */
    private int getSmallerScreenDimension() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x > size.y ? size.y : size.x;
    }

    /**
     * Creates and loads a Facebook banner into adsLayout only when AdManager reports it is not
     * initialized, AdConfig enables banners and no banner exists yet. The null check means a
     * failed creation adds nothing to the layout.
     */
    private void loadAds() {
        if (!com.mp3.converter.audioeditor.monetization.AdManager.getInstance().isInitialized()) {
            if (com.mp3.converter.audioeditor.config.AdConfig.getInstance().isBannerEnabled() && this.facebookAd == null) {
                this.facebookAd = com.mp3.converter.audioeditor.monetization.AdManager.getInstance().createFacebookBanner(this);
                if (this.facebookAd != null) {
                    this.adsLayout.addView(this.facebookAd);
                    this.facebookAd.setAdListener(new FacebookAdListener(this));
                    this.facebookAd.loadAd();
                }
            }
        }
    }

    private void initAdSdk() {
        com.mp3.converter.audioeditor.monetization.AdManager.getInstance().isInitialized();
    }

    /**
     * Removes the clip at position, which must be in range or remove throws before anything else
     * changes. It then subtracts the clip's metadata duration from totalDuration, ignoring any
     * read failure, and rebuilds the grid adapter. selectedPosition then moves down by one for a
     * removal before it, resets to 0 when the selected clip itself is removed, and becomes 0 for
     * any result outside the new list.
     */
    public void removeClip(int position) {
        ClipItem item = this.clips.remove(position);
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(item.getPath());
            this.totalDuration -= Long.parseLong(retriever.extractMetadata(9));
        } catch (Exception e) {
        }
        this.dynamicAdapter = null;
        this.dynamicAdapter = new DynamicGridAdapter(this, this.clips, getResources().getInteger(com.mp3.converter.audioeditor.R.integer.ig_column_count_for_dynamicGrid));
        this.dynamicGrid.setAdapter(this.dynamicAdapter);
        this.videoCounterText.setText(" " + this.clips.size() + " Clip");
        this.dynamicAdapter.notifyDataSetChanged();
        // Example: five clips with 3 selected and position 1 removed leave size 4; 3 is at most 4
        // and 1 is less than 3, so the selection becomes 2 and stays. Removing position 3 instead
        // resets it to 0.
        if (this.selectedPosition <= this.clips.size()) {
            if (position < this.selectedPosition) {
                this.selectedPosition--;
            } else if (position == this.selectedPosition) {
                this.selectedPosition = 0;
            }
            if (this.selectedPosition <= 0) {
                this.selectedPosition = 0;
            }
        } else {
            this.selectedPosition = 0;
        }
        if (this.selectedPosition >= this.clips.size()) {
            this.selectedPosition = 0;
        }
        this.clips.size();
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncation: 1 dp at density 1.5 gives
     * 1.5 + 0.5 = 2 px, and 3 dp at density 2.0 gives 6.5, truncated to 6. It reads density
     * through the static instance.
     */
    public int dpToPx(int dp) {
        return (int) ((((float) dp) * instance.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Count shown by updateSelectionText, held as a short.
     */
    public short selectedCount = 0;

    /**
     * Writes the count padded to two digits by DecimalFormat("00"), so 7 shows as 07 and 123 as
     * 123, and warns with a toast once it exceeds 50. It needs photoCountText, which only the
     * PicsVideo layout sets.
     */
    public void updateSelectionText() {
        photoCountText.setText("Selected Photos : " + new DecimalFormat("00").format(selectedCount));
        if (selectedCount > 50) {
            Toast.makeText(this, "Selection of more than 50 photos, may cause slow processing. Depending on device there may be memory constraints.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown after a video shorter than one second. setCancelable(false) means back press or an
     * outside touch does not close it, so the user must answer through VideoCaptureClickListener
     * or CancelDialogClickListener.
     */
    public void showRecordAgainDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Info");
        alertDialogBuilder.setMessage("Pl.Record another video. Video should be more than 1 second.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new VideoCaptureClickListener(this));
        alertDialogBuilder.setNegativeButton("No", new CancelDialogClickListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setIcon(com.mp3.converter.audioeditor.R.drawable.ig_info);
        alertDialog.show();
    }

    /**
     * Scans installed applications and returns the package name of the first match, or an empty
     * string when none matches; both capture methods pass the result to setPackage.
     */
    public String findCameraPackage() {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(8192);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo applicationInfo = packages.get(i);
            // first preinstalled app labelled "Camera"
            if ((applicationInfo.flags & 1) == 1
                    && applicationInfo.loadLabel(pm).toString().equalsIgnoreCase("Camera")) {
                return applicationInfo.packageName;
            }
        }
        return "";
    }

    /**
     * Handles request code 2 from both capture methods. On RESULT_OK (-1) the path in outputUri
     * becomes videoPath and its metadata duration is added to totalDuration; if the read fails,
     * the duration stays 0. A video under 1000 ms shows the record-again dialog, image input goes
     * straight on, and any other inputType stops, so only those two reach onSelectionDone.
     * RESULT_CANCELED (0) and any other code show cancel or failure toasts chosen by inputType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                Resources resources;
                if (resultCode == -1) {
                    // Relies on outputUri having survived recreation through onSaveInstanceState
                    // and the restore in onCreate.
                    this.videoPath = this.outputUri.getPath().trim();
                    String str=this.outputUri.getPath();
                    Log.e("GalleryActivity", "u=" + str);
                    Log.e("GalleryActivity", "videoPath=" + this.videoPath);
                    long timeInmillisec = 0;
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(this.videoPath);
                        timeInmillisec = Long.parseLong(retriever.extractMetadata(9));
                        Log.e("GalleryActivity", "timeInmillisec=" + timeInmillisec);
                        this.totalDuration += timeInmillisec;
                    } catch (Exception e1) {
                        Log.e("GalleryActivity", "exception e1=" + e1);
                    }
                    // The one-second check is reached only on the video branch, so an image with a
                    // zero duration still proceeds.
                    if (!this.inputType.equals("video")) {
                        if (!this.inputType.equals("image")) {
                            return;
                        }
                    } else if (timeInmillisec < 1000) {
                        showRecordAgainDialog();
                        return;
                    }
                    onSelectionDone();
                    return;
                } else if (resultCode == 0) {
                    if (this.inputType.equals("video")) {
                        resources = getResources();
                        Toast.makeText(this, resources.getString(com.mp3.converter.audioeditor.R.string.ig_recording_cancle), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    resources = getResources();
                    Toast.makeText(this, resources.getString(com.mp3.converter.audioeditor.R.string.ig_photo_cancle), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.inputType.equals("video")) {
                    resources = getResources();
                    Toast.makeText(this, resources.getString(com.mp3.converter.audioeditor.R.string.ig_recording_failed), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    resources = getResources();
                    Toast.makeText(this, resources.getString(com.mp3.converter.audioeditor.R.string.ig_photo_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Empties clips, then shows an ad through AdManager and returns, so the default back handling
     * runs only when showAd throws.
     */
    @Override
    public void onBackPressed() {
        this.clips.clear();
        try {
            com.mp3.converter.audioeditor.ads.AdManager.showAd(this, "GalleryActivity");

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Order matters here. instance is set first because dpToPx in the layout setups reads it, and
     * outputUri is restored before onActivityResult can run. The extras are read before a layout
     * is chosen because every branch depends on them. Each setup assigns recyclerView and
     * imageButton, which the lines after the branch use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState != null) {
            this.outputUri = savedInstanceState.getParcelable("outputUri");
        }
        this.mediaHelper = com.mp3.converter.audioeditor.gallery.helper.MediaHelper.getInstance((Activity) this);
        // The no-title feature must be requested before setContentView in the layout setups below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.galleryFlag = getIntent().getStringExtra("flag");
        this.inputType = getIntent().getStringExtra("inputType");
        this.galleryType = getIntent().getStringExtra("galleryType");
        if (this.galleryType.equals("AddAudio")) {
            setupAddAudioLayout();
        } else if (this.galleryType.equals("VidSpeed")) {
            setupVidSpeedLayout();
        } else if (this.galleryType.equals("VidMp3")) {
            setupVidMp3Layout();
        } else if (this.galleryType.equals("PicsVideo")) {
            // The PicsVideo branch tells MediaHelper to work with images and binds the select
            // button only after its layout exists.
            this.mediaHelper.setMediaType("image");
            setupPicsVideoLayout();
            bindSelectButton();
        } else {
            // changeViewAccordingToFlags must precede setupSpinner because it fills titles.
            setupFullLayout();
            changeViewAccordingToFlags();
            setupSpinner();
            setupDynamicGrid();
            bindCameraButton();
            bindViewSizeButton();
            bindDoneButton();
        }
        clearSelections();
        this.spanCount = 2;
        com.mp3.converter.audioeditor.gallery.util.MediaUtils.initialize(instance);
        this.imageButton.setOnClickListener(new HomeClickListener(this));
        // For video input this swaps in the folder list, so the screen opens on buckets; for other
        // input it does nothing.
        loadVideoBuckets();

    }

    /**
     * LIFE CYCLE METHODS
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same outputUri key.
        outState.putParcelable("outputUri", this.outputUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference, so getInstance returns null and the destroyed activity is
        // no longer reachable through it.
        instance = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen as GalleryActivity on every start, which includes each return from a
        // capture app.
        com.mp3.converter.audioeditor.analytics.AnalyticsTracker.trackScreen("GalleryActivity", this);
    }
}
