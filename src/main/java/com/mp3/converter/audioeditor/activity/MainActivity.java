package com.mp3.converter.audioeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.swipetab.CreationActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.AdManager;
import com.mp3.converter.audioeditor.ads.AdStateListener;
import com.mp3.converter.audioeditor.ads.HomeKeyRegistrar;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.ads.RateStore;
import com.mp3.converter.audioeditor.billing.BillingProcessor;
import com.mp3.converter.audioeditor.entity.Settings;
import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.gallery.Ig_GalleryActivityNew;
import com.mp3.converter.audioeditor.rating.RateDialog;
import com.mp3.converter.audioeditor.service.CheckRecentRun;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher screen: one button per job, the mini-player views of the background player, and
 * the start-up work (cleanup of leftovers, Home-key flag, ads, reminder service, permissions).
 * It is also the ad manager's AdStateListener: when an ad request that a screen made on leaving
 * ends, that screen is finished.
 */
public class MainActivity extends Activity implements AdStateListener {

    /** The running main screen; services and lists use it as their Context after it is gone. */
    public static MainActivity instance;
    /** Shown while the background player plays. */
    public static View playButton;
    /** Shown while the background player is paused. */
    public static View playButtonSecondary;
    /** The "now playing" animation of playButton. */
    public static AnimationDrawable playAnimation;

    /** Request code of the video gallery, whose pick opens VideoToMp3Activity. */
    static final int GALLERY_REQUEST = 3;
    /** Temporary cover image of a tag change, below the app folder. */
    private static final String COVER_IMAGE_NAME = ".albumart.jpg";

    /** The runtime permissions the app asks for (request code 1). */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Whether the "remove_ads" product is owned (read from the billing processor). */
    boolean adsRemoved;
    BillingProcessor billingProcessor;
    HomeKeyRegistrar homeKeyRegistrar;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so services and lists that use it as their Context see this
        // screen.
        instance = this;
        // Must come before setContentView; Android refuses window features once the content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        MenuClickListener menuListener = new MenuClickListener(this);
        // Every id here must exist in activity_main, or findViewById returns null and the loop
        // throws.
        int[] buttons = {R.id.main_trim, R.id.main_merge, R.id.main_mix, R.id.main_convert,
                R.id.main_tag, R.id.main_video_mp3, R.id.main_creations, R.id.main_remove_ads,
                R.id.main_play_button, R.id.main_play_button_secondary};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(menuListener);
        }
        playButton = findViewById(R.id.main_play_button);
        playButtonSecondary = findViewById(R.id.main_play_button_secondary);
        // The cast requires the layout to give main_play_button an AnimationDrawable background.
        playAnimation = (AnimationDrawable) playButton.getBackground();

        billingProcessor = new BillingProcessor(this);
        // Read once at creation; the remove-ads button is hidden only while "remove_ads" is owned.
        adsRemoved = billingProcessor.isPurchased("remove_ads");
        findViewById(R.id.main_remove_ads).setVisibility(adsRemoved ? View.GONE : View.VISIBLE);

        homeKeyRegistrar = new HomeKeyRegistrar(this);
        homeKeyRegistrar.setListener(new FlagSettingListener(this));
        homeKeyRegistrar.register();

        // Ads are requested only when "remove_ads" is not owned. This screen is the listener, so
        // onAdRequestComplete receives the ad manager's results.
        AdManager.initAds(this, 1, !adsRemoved, this);

        // The reminder counts the days since the app last ran; a run starts the count again.
        Settings settings = Settings.getSettings(this);
        settings.setEnable(true);
        settings.setDayCount(0);
        startService(new Intent(this, CheckRecentRun.class));

        // Without both permissions the start-up work waits for onRequestPermissionsResult.
        if (hasPermissions()) {
            startUpWork();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so it names the screen that is in front when more than one main
        // screen exists.
        instance = this;
        updatePlayerViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregister is logged so that the rest of the teardown still
        // completes.
        try {
            homeKeyRegistrar.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first offers the rating dialog (its buttons close this screen) until the app is
     * rated or the user declined for good.
     */
    @Override
    public void onBackPressed() {
        if (!RateStore.isRated(this) && !RateStore.isNeverShowRate(this)) {
            new RateDialog(this).show();
        } else {
            super.onBackPressed();
        }
    }

    /** Shows the mini-player view that matches the background player's state, or none. */
    void updatePlayerViews() {
        boolean playing = false;
        // The service's player is static and may be null when nothing was loaded.
        boolean loaded = SongService.mediaPlayer != null;
        // isPlaying can throw on a released player. In that case playing stays false and the
        // paused view is shown.
        try {
            playing = loaded && SongService.mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At most one of the two views is visible; with no player, neither is.
        playButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        playButtonSecondary.setVisibility(loaded && !playing ? View.VISIBLE : View.GONE);
        if (playing) {
            playAnimation.start();
        } else {
            playAnimation.stop();
        }
    }

    /** Opens the song list for one job ("trim", "mixing", "convertformate", "metadata"). */
    void openList(String action) {
        // The job goes through a static field, not the intent, so it must be set before
        // startActivity.
        ListActivity.action = action;
        startActivity(new Intent(this, ListActivity.class));
    }

    void openMerge() {
        startActivity(new Intent(this, MergeActivity.class));
    }

    /** Opens the video gallery for one video; the pick comes back to onActivityResult. */
    void openVideoGallery() {
        Intent intent = new Intent(this, Ig_GalleryActivityNew.class);
        intent.putExtra("galleryType", "VidMp3");
        intent.putExtra("inputType", "video");
        intent.putExtra("flag", "single");
        startActivityForResult(intent, GALLERY_REQUEST);
    }

    void openCreations() {
        startActivity(new Intent(this, CreationActivity.class));
    }

    void openPlayer() {
        startActivity(new Intent(this, AudioPlayerActivity.class));
    }

    /** A video picked in the gallery opens the video-to-audio screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing result or a result without "videouri" opens nothing.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK && data != null
                && data.getStringExtra("videouri") != null) {
            Intent intent = new Intent(this, VideoToMp3Activity.class);
            intent.putExtra("videouri", data.getStringExtra("videouri"));
            startActivity(intent);
        }
    }

    boolean hasPermissions() {
        // Below API 23, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The rationale dialog: OK asks for the permissions, Cancel closes it. */
    void showPermissionDialog() {
        Dialog dialog = promptDialog(R.string.main_permission_text);
        dialog.findViewById(R.id.prompt_ok).setOnClickListener(new PermissionRequestListener(this, dialog));
        dialog.show();
    }

    /** The remove-ads dialog: OK goes to the purchase, Cancel closes it. */
    void showRemoveAdsDialog() {
        Dialog dialog = promptDialog(R.string.main_remove_ads_text);
        dialog.findViewById(R.id.prompt_ok).setOnClickListener(new RemoveAdsClickListener(this, dialog));
        dialog.show();
    }

    /** A prompt dialog with the text, whose Cancel closes it; the caller gives OK its listener. */
    private Dialog promptDialog(int text) {
        Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.main_prompt_dialog);
        ((TextView) dialog.findViewById(R.id.prompt_text)).setText(text);
        dialog.findViewById(R.id.prompt_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
        return dialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 belongs to this screen's permission prompt.
        if (requestCode != 1) {
            return;
        }
        // Checks both permissions again instead of reading grantResults, so granting only one
        // still counts as denied.
        if (hasPermissions()) {
            startUpWork();
        } else {
            Toast.makeText(this, R.string.main_permission_denied_text, Toast.LENGTH_LONG).show();
        }
    }

    /** Cleans up what earlier runs left behind and loads the device's tracks. */
    void startUpWork() {
        // Posted, so the cleanup runs on the main thread after the current callback returns rather
        // than inside it.
        handler.post(new CacheCleaner(this));
    }

    /** Loads the device's tracks into MediaFiles.selectedTracks. */
    void loadTracks() {
        try {
            // On failure the previous list is kept.
            MediaFiles.selectedTracks = Track.getItems(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the files a job leaves behind when it is cut short: the temporary cover image, the
     * ffmpeg progress log and the concat list beside it.
     */
    void deleteTempFiles() {
        // Only files that existed and were actually deleted are scanned, so the media store can
        // drop them.
        File[] files = {new File(getAppFolderPath()), new File(servicestart.getLogFilePath()),
                new File(MergeActivity.getListFilePath())};
        for (File file : files) {
            // Each path is checked separately, so one missing file does not stop the others.
            if (file.exists() && file.delete()) {
                scanMediaFile(file.toString());
            }
        }
    }

    /** Asks the media scanner to look at the path; the shared track list is reloaded after it. */
    void scanMediaFile(String path) {
        try {
            // No MIME types are given, so the scanner decides the type from the path. Failures are
            // logged and ignored.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Copies src to dst, replacing dst. */
    void copyFile(File src, File dst) throws IOException {
        // The destination is created or truncated. Both streams are closed even when the copy
        // fails part way.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the file, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The app's output root, AudioEditorCutter on external storage. */
    static File getAppFolder() {
        // Built on every call from the current external storage directory.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
    }

    /**
     * True if an output named {@code name} (any extension) exists in the job's folder. The keys
     * are the folder names, except "FormateConversion" for the folder "Format Conversion".
     */
    public static boolean outputFileExists(String folderKey, String name) {
        // Example: ("Mixed", "song") matches Mixed/song.mp3 and a file named "song".
        // "song.tar.mp3" is compared as "song.tar".
        String folder = "FormateConversion".equals(folderKey) ? "Format Conversion" : folderKey;
        // listFiles returns null when the folder is missing or unreadable.
        File[] files = new File(getAppFolder(), folder).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            String fileName = file.getName();
            int dot = fileName.lastIndexOf('.');
            // Folders never match; only the last extension is stripped.
            if (file.isFile() && (dot < 0 ? fileName : fileName.substring(0, dot)).equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Path of the temporary cover image that a tag change sends when the song has no art. */
    public static String getAppFolderPath() {
        // Creates the app folder as a side effect, so callers can write the image at once.
        File folder = getAppFolder();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, COVER_IMAGE_NAME).getAbsolutePath();
    }

    /** True if an app on the device records sound. */
    public static boolean hasRecorder(Context context) {
        // resolveActivity returns null when no installed app handles the action.
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                .resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void onAdDisplayed(Activity activity) {
    }

    @Override
    public void onAdHidden(Activity activity) {
    }

    /** The ad shown when a screen is left is over: that screen closes. */
    @Override
    public void onAdRequestComplete(Activity activity, String key) {
        // The "run_app" request closes nothing; a null activity is ignored.
        if (activity != null && !"run_app".equals(key)) {
            activity.finish();
        }
    }

    @Override
    public void onAdDismissed() {
    }
}
