/*
 * Lists the audio files in one folder for the editing action held in ListActivity.action, which
 * fixes the accepted extensions and the icon and label of the per-file options dialog. onCreate
 * chooses the start folder from the static rootPath and PrefsStore, builds the adapter over the
 * files list and wires the buttons, and onResume then fills the list through refreshFileList.
 * openFolder moves to another folder, saves it and relists. showOptionsDialog takes a row view
 * whose tag is its list position and attaches the edit, detail, share and delete listeners. A
 * static instance exposes the live activity to other classes until onDestroy clears it.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.monetization.AdManager;
import com.mp3.converter.audioeditor.analytics.AnalyticsTracker;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.ads.PermissionHelper;
import com.mp3.converter.audioeditor.ads.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FilePickerActivity extends Activity {
    /**
     * Holds the last opened folder; onCreate reads it back as the start path and openFolder writes
     * it.
     */
    PrefsStore storageHelper;
    @Nullable
    protected File currentDir;
    /**
     * Filled by refreshFileList and handed by reference to fileAdapter, so it must be changed in
     * place, not replaced, for the list view to see new content.
     */
    protected ArrayList<File> files;
    /**
     * After each refresh this points at the same list object as files, so positions stored in row
     * tags index both.
     */
    protected ArrayList<File> displayedFiles;
    protected FileListAdapter fileAdapter;

    /**
     * Accepted extensions without the dot. onCreate sets them from the action, and the
     * accepted_file_extensions extra can replace them; they stay null when the action matches none
     * of the five cases.
     */
    protected String[] extensions;

    /**
     * refreshFileList skips hidden files unless the show_hidden_files extra turns this on.
     */
    protected boolean showHidden = false;
    private ListView fileListView;
    private Button backButton;
    private View lineUp;
    private View lineDown;
    private Button scanButton;
    private TextView noFileView;
    TextView currentDirView;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no picker is alive.
     */
    public static FilePickerActivity instance;
    // Kept across activity instances; decides the start directory on later launches
    private static String rootPath = "/";
    /**
     * Read once when the activity object is built; onCreate compares it with 24 to choose the
     * start folder.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    private static final String TAG = FilePickerActivity.class.getName();
    RelativeLayout adContainer;
    AdView adView;
    /**
     * Created at most once per activity by loadAd; stays null when AdManager is already
     * initialized or banners are off.
     */
    com.facebook.ads.n interstitialAd;

    /**
     * May return null before onCreate or after onDestroy, so callers must check.
     */
    public static FilePickerActivity getInstance() {
        return instance;
    }
    /**
     * The row's tag must be an Integer position into displayedFiles; otherwise the cast or the get
     * throws before any dialog is built.
     */
    void showOptionsDialog(@NonNull View convertView) {

        int pos = (int) convertView.getTag();
        String path = displayedFiles.get(pos).getAbsolutePath();


        final Dialog dialog = new Dialog(FilePickerActivity.this, R.style.CustomStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_dialog_option);

        LinearLayout editLayout = (LinearLayout) dialog.findViewById(R.id.list_dialog_edit);
        LinearLayout detailLayout = (LinearLayout) dialog.findViewById(R.id.list_dialog_detail_info);
        LinearLayout shareLayout = (LinearLayout) dialog.findViewById(R.id.list_dialog_share);
        LinearLayout deleteLayout = (LinearLayout) dialog.findViewById(R.id.list_dialog_delete);

        ImageView optionIcon = (ImageView) dialog.findViewById(R.id.list_option_icon);
        TextView optionName = (TextView) dialog.findViewById(R.id.list_option_name);
        TextView titleView = (TextView) dialog.findViewById(R.id.list_dialog_title);

        // Any failure while reading metadata, such as an unreadable file, falls back to the
        // unknown-title text instead of aborting the dialog.
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);
            String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if(title != null){
                title = title +"";
            }else {
                title = "Unknown Titte";
            }
            titleView.setText(title);
        }catch (Exception e){
            titleView.setText("Unknown Titte");
        }

        // Only the five known actions change the icon and label; any other value keeps the
        // layout's defaults.
        if (ListActivity.action.equals("trim")) {
            optionIcon.setImageResource(R.drawable.d_trim);
            optionName.setText(R.string.main_activity_trim_button);
        }  else if (ListActivity.action.equals("add")) {
            optionIcon.setImageResource(R.drawable.d_merge);
            optionName.setText(R.string.add_audio_button_text);
        } else if (ListActivity.action.equals("convertformate")) {
            optionIcon.setImageResource(R.drawable.d_convert);
            optionName.setText(R.string.main_activity_convert_button);
        } else if (ListActivity.action.equals("metadata")) {
            optionIcon.setImageResource(R.drawable.d_tag);
            optionName.setText(R.string.main_activity_tag_button);
        }else if (ListActivity.action.equals("mixing")) {
            optionIcon.setImageResource(R.drawable.d_mix);
            optionName.setText(R.string.main_activity_mix_button);
        }
        // If a listener constructor or show throws, the trace is printed and no dialog appears.
        try {
            editLayout.setOnClickListener(new SelectFileClickListener(this,path));
            detailLayout.setOnClickListener(new FileOptionClickListener(this, dialog, path,pos));
            shareLayout.setOnClickListener(new ShareClickListener(this, dialog, path));
            deleteLayout.setOnClickListener(new SongSelectClickListener(this, dialog, path));
            dialog.show();

        }catch (Exception e) {
            e.printStackTrace();
        }



    }





    /**
     * Only builds and shows the confirmation dialog. Any deletion is left to the listener on the
     * OK button, which receives both the path and the dialog.
     */
    void showDeleteDialog(String path) {
        final Dialog dialog = new Dialog(FilePickerActivity.this, R.style.CustomStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_delete_alert);

        Button cancel = (Button) dialog.findViewById(R.id.cf_cancel);
        Button okBtn = (Button) dialog.findViewById(R.id.cf_ok);


        okBtn.setOnClickListener(new DeleteClickListener(this, path, dialog));

        cancel.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The dialog is shown before its text views are filled; that works because setContentView has
     * already created them.
     */
    void showDetailDialog(@NonNull String path,int  pos) {

        File song = new File(path);
        final Dialog dialog = new Dialog(FilePickerActivity.this, R.style.CustomStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detail);
        dialog.show();

        TextView fileNameText = (TextView) dialog.findViewById(R.id.dialog_file_title);
        TextView fileTypeText = (TextView) dialog.findViewById(R.id.dialog_file_type);
        TextView fileSizeText = (TextView) dialog.findViewById(R.id.dialog_file_size);
        TextView filePathText = (TextView) dialog.findViewById(R.id.dialog_file_path);

        // Type is the text after the last dot of the trimmed path, so "/music/a.mp3" gives "mp3".
        // With no dot, lastIndexOf returns -1, the start becomes 0 and the whole trimmed path is
        // shown.
        String type = path.trim().substring(path.trim().lastIndexOf(".") + 1, path.trim().length());

        try {

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);
            String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if(title != null){
                title = "Title: "+title;
            }else {
                title = "Title: Unknown Titte";
            }

            fileNameText.setText(title );
        } catch (Exception e) {
            fileNameText.setText("Title: Unknown Titte");
        }
        // Size comes from the File built from the untrimmed path, while the type above uses the
        // trimmed one.
        fileSizeText.setText("Size: " + MediaFiles.formatFileSize(song));
        fileTypeText.setText("Type: " + type);
        filePathText.setText( "Path: " + path);




    }

    /**
     * Adds a banner only when AdManager is not yet initialized, banners are enabled in AdConfig
     * and none was made earlier for this activity. adContainer must already be looked up, which
     * onCreate does before calling this.
     */
    private void loadAd() {
        if (!AdManager.getInstance().isInitialized()) {
            if (AdConfig.getInstance().isBannerEnabled()) {
                if ((interstitialAd == null)) {
                    // The factory may return null, and then nothing is added to the layout.
                    interstitialAd = AdManager.getInstance().createFacebookBanner(this);
                    if(interstitialAd != null){
                        adContainer.addView(interstitialAd);
                        interstitialAd.setAdListener(new FilePickerAdListener(this));
                        interstitialAd.a();
                    }
                }
            }
        }
    }

    private void prepareAds() {
        AdManager.getInstance().isInitialized();
    }


    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen(FilePickerActivity.class.getSimpleName(), this);
    }
    /**
     * When PermissionHelper.hasPermission is true, back shows an ad through the ads AdManager
     * instead of calling super, so the activity is not closed here. Any exception falls back to a
     * normal back press.
     */
    @Override
    public void onBackPressed() {
        try {

            boolean showAd = PermissionHelper.hasPermission(this);
            if (showAd) {
                com.mp3.converter.audioeditor.ads.AdManager.showAd(this, FilePickerActivity.class.getSimpleName());
            } else {
                super.onBackPressed();

            }

        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference lets the destroyed activity be collected and makes
        // getInstance report that no picker exists.
        instance = null;
    }

    /**
     * Needs onCreate to have set currentDir, the views, files and fileAdapter first; the sorted
     * result lands in the same list the adapter shows.
     */
    protected void refreshFileList() {
        files.clear();
        File[] allFiles = currentDir.listFiles(new FileExtensionFilter(this, extensions));

        // listFiles returns null when the path is not a readable directory. That case and an empty
        // folder both leave files empty and show the no-file text.
        if (allFiles != null && allFiles.length > 0) {
            for (File file : allFiles) {
                if (!showHidden && file.isHidden()) {
                    continue;
                }
                files.add(file);
            }

            Collections.sort(files, new FileComparator( this));
        }

        displayedFiles = files;
        if(files.size()>0){
            noFileView.setVisibility(View.GONE);
            lineDown.setVisibility(View.GONE);
        }else {
            noFileView.setVisibility(View.VISIBLE);
            lineDown.setVisibility(View.VISIBLE);
        }
        // lineUp is hidden on every refresh whatever the result, while lineDown follows the
        // no-file text.
        lineUp.setVisibility(View.GONE);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the folder and keeps it as the folder the next launch starts in.
     */
    void openFolder(File folder) {
        currentDir = folder;
        // rootPath is static, so later picker instances in this process start from here rather
        // than from /storage on API 24 and above.
        rootPath = folder.getAbsolutePath();
        storageHelper.setFilePath(rootPath);
        currentDirView.setText(rootPath);
        currentDirView.setVisibility(View.VISIBLE);
        refreshFileList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_list_activity);
        instance = this;

        fileListView = (ListView) findViewById(R.id.file_listview);
        backButton = (Button) findViewById(R.id.back_from_file);
        scanButton = (Button) findViewById(R.id.scan_file);
        storageHelper = PrefsStore.getInstance(this);
        currentDirView = (TextView) findViewById(R.id.show_dir);
        noFileView = (TextView) findViewById(R.id.show_nofile);
        lineUp = findViewById(R.id.line_up);
        lineDown = findViewById(R.id.line_down);
        adContainer = (RelativeLayout) findViewById(R.id.rll_activity_filelist__rootAds);
        // On API 24 and above, a rootPath still equal to "/" means no folder has been opened since
        // the process started, so listing begins at /storage. Otherwise, and always below API 24,
        // the path saved in PrefsStore is used. Example: a first launch on API 26 lists /storage;
        // after openFolder on /storage/emulated/0/Music, the next launch reads that saved path.
        if (sdkVersion >= 24) {
            if (rootPath.equals("/")) {
                rootPath = "/storage";
            } else {
                rootPath = storageHelper.getFilePath();
            }
        }else {
            rootPath = storageHelper.getFilePath();
        }

        // Each action fixes the accepted extensions, and metadata accepts mp3 only. The folder
        // label is hidden while rootPath is the filesystem root.
        if (ListActivity.action.equals("trim")) {
            extensions = new String[]{"mp3", "m4a", "aac", "3gp", "amr","3gpp","wav"};
            if(!rootPath.equals("/")){
                currentDirView.setText(rootPath);
                currentDirView.setVisibility(View.VISIBLE);
            }else {
                currentDirView.setVisibility(View.GONE);
            }


        }  else if (ListActivity.action.equals("add")) {
            extensions = new String[]{"mp3", "m4a", "aac", "3gp", "amr", "wav","3gpp"};
            if(!rootPath.equals("/")){
                currentDirView.setText(rootPath);
                currentDirView.setVisibility(View.VISIBLE);
            }else {
                currentDirView.setVisibility(View.GONE);
            }

        } else if (ListActivity.action.equals("convertformate")) {
            extensions = new String[]{"mp3", "m4a", "aac", "3gp", "amr", "wav","3gpp"};
            if(!rootPath.equals("/")){
                currentDirView.setText(rootPath);
                currentDirView.setVisibility(View.VISIBLE);
            }else {
                currentDirView.setVisibility(View.GONE);
            }

        } else if (ListActivity.action.equals("metadata")) {
            extensions = new String[]{"mp3"};
            if(!rootPath.equals("/")){
                currentDirView.setText(rootPath);
                currentDirView.setVisibility(View.VISIBLE);
            }else {
                currentDirView.setVisibility(View.GONE);
            }

        }else if (ListActivity.action.equals("mixing")) {
            extensions = new String[]{"mp3", "m4a", "aac", "3gp", "amr", "wav","3gpp"};
            if(!rootPath.equals("/")){
                currentDirView.setText(rootPath);
                currentDirView.setVisibility(View.VISIBLE);
            }else {
                currentDirView.setVisibility(View.GONE);
            }

        }
        // The intent extras below are read after these defaults, so they override the start
        // folder, the hidden-file setting and the extensions.
        currentDir = new File(rootPath);
        files = new ArrayList<File>();
        fileAdapter = new FileListAdapter(this ,this,files);
        fileListView.setAdapter(fileAdapter);

        if (getIntent().hasExtra("file_path")) {
            currentDir = new File(getIntent().getStringExtra("file_path"));
        }

        if (getIntent().hasExtra("show_hidden_files")) {
            showHidden = getIntent().getBooleanExtra("show_hidden_files", false);
        }

        if (getIntent().hasExtra("accepted_file_extensions")) {
            ArrayList<String> collection = getIntent().getStringArrayListExtra("accepted_file_extensions");
            extensions = collection.toArray(new String[collection.size()]);
        }

        fileListView.setOnItemClickListener(new FilePickerItemClickListener(this));

        // Styling failures are swallowed so they cannot stop setup; the click listeners below are
        // still attached.
        try{
            if (backButton != null) {
                MergeActivity.buttonEffect(backButton);
            }
        }catch (Exception e){

        }

        backButton.setOnClickListener(new FilePickerUpListener(this));

        try{
            if (scanButton != null) {
                MergeActivity.buttonEffect(scanButton);
            }
        }catch (Exception e){

        }
        scanButton.setOnClickListener(new FilePickerClickListener(this));
        // The file list is not filled here; onResume fills it.
        loadAd();
        prepareAds();


    }


    @Override
    protected void onResume() {
        // Relisting before super.onResume refreshes the folder each time the activity comes back,
        // picking up files changed while it was hidden.
        refreshFileList();
        super.onResume();
    }
}
