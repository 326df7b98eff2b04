/*
 * Plays a chosen video, lets the user mark a trim range on stacked seek bars or type exact times,
 * and opens a dialog to pick an output format, quality and use before saving the audio. onCreate
 * reads the video path from the intent, holds a screen-dim wake lock, prepares the video view and
 * native ads, and fills the quality and use lists. When the video has an audio track with a listed
 * extension, it also registers a codec receiver, starts a probe service and shows a progress
 * dialog. The trim bounds, format indexes and live screen reference are kept in static fields. The
 * wake lock is taken in onCreate and onResume and released in onPause and onDestroy, and the codec
 * receiver is unregistered in onDestroy.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.ffmpeg.CheckAudioCodecInsideVideo;
import com.dorsalia.ffmpeg.VideoAudioCodecBroadcast;
import com.dorsalia.seekbar.MvideoView;
import com.dorsalia.seekbar.RangeSeekBar;
import com.dorsalia.seekbar.SelectionSeekBar;
import com.dorsalia.waveformseekbar.TimeDigitsFilter;
import com.facebook.ads.az;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.adapter.ConvertFormatAdapter;
import com.mp3.converter.audioeditor.adapter.FormatAdapter;
import com.mp3.converter.audioeditor.adapter.UseAsAdapter;
import com.mp3.converter.audioeditor.monetization.AdManager;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.tracking.AnalyticsTracker;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoToMp3Activity extends Activity {
    static final String className = "com.mp3.converter.audioeditor.activity.VideoToMp3Activity";

    /**
     * Set to this screen in onCreate and cleared in onDestroy together with activeInstance, so
     * within this class both hold the same value.
     */
    public static VideoToMp3Activity instance;

    public static VideoToMp3Activity activeInstance;

    /**
     * Returns the screen from its onCreate until its onDestroy, and null outside that span.
     */
    public static VideoToMp3Activity getInstance() {
        return activeInstance;
    }

    // Format IDs used with the spinners
    public static short defaultFormat = 3;
    public static short bitrateIndex;

    /**
     * Native ad container looked up in onCreate; being static, it points at the view of the most
     * recently created screen.
     */
    public static LinearLayout adContainer;

    /**
     * Splits whole milliseconds into hours, the minutes left over and the seconds left over; any
     * leftover milliseconds are dropped. Example: 3725000 gives 1 hour, 62 - 60 = 2 minutes and
     * 3725 - 3720 = 5 seconds, so "01:02:05".
     */
    public static String formatTime(int millis) {
        return String.format("%02d:%02d:%02d",
                new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toHours(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))});
    }

    /**
     * Selected trim bounds in milliseconds; showTimePicker casts them to int and splits them into
     * its hour, minute and second fields.
     */
    static long endTimeMs;
    static long startTimeMs;

    // Time adjustment mode flag
    static boolean rangeLocked = true;

    int trackWidth;
    int trackHeight;

    long lastPosition;
    long lastDuration;
    MvideoView videoView;
    Uri videoUri;
    Button pickOkButton;

    /**
     * Built in setupSeekBars; its selected minimum is where togglePlayback seeks before starting
     * and after pausing.
     */
    RangeSeekBar<Integer> rangeSeekBar;

    /**
     * Progress bar stacked over rangeSeekBar; it is disabled so it cannot be dragged, and is
     * visible only while the video plays.
     */
    SelectionSeekBar<Integer> mediaSeekBar;

    long pausePosition, seekPosition;
    short _sampleMode;

    ImageButton trimButton, backButton;
    TextView rightPointer, midPointer;
    TextView leftPointer;
    Button playButton;

    String videoURL;
    PowerManager.WakeLock wakeLock;
    /**
     * Result of checkStorageSpace; false until that method finds more than the 30 MB threshold
     * free.
     */
    boolean hasEnoughSpace;
    private String videoExtension;
    NativeContentAdView contentAdView;
    NativeAppInstallAdView appInstallAdView;
    LinearLayout fbAdView;
    /**
     * Upper bound of both seek bars; it must be set before setupSeekBars, because the bars take it
     * when they are constructed.
     */
    public int rangeMax2;
    Button accurateButton;

    Button cancelButton;
    Button refreshEndButton, refreshStartButton;

    int screenWidth;
    int screenHeight;
    EditText startTimeHour, endTimeHour, endTimeMin, startTimeMin, endTimeSec, endTimeMillis, startTimeSec, startTimeMillis;
    String CurrentFileName = "";

    long savedStart, savedEnd;
    ViewGroup seekLayout;

    /**
     * Set true in onCreate once the three pointer labels are bound.
     */
    boolean fileReady = false;

    /**
     * Rebuilt each time the save dialog opens: either mp3 alone, or a copy entry followed by mp3.
     */
    List<String> _formatOptions = new ArrayList<>();
    String formate = "";
    short formatIndex = 0;
    /**
     * Quality choices whose positions getBitrateLabel maps to labels; reordering this list changes
     * which label each choice gets.
     */
    List<String> _sampleOptions = new ArrayList<>();
    String selectedQuality = "";
    TextView infoText = null;
    String selectedUseAs = "";
    /**
     * Labels for the use-as spinner, read from string resources in onCreate.
     */
    List<String> _useAsOptions = new ArrayList<>();
    /**
     * Handler bound to this screen; togglePlayback schedules it each time playback starts.
     */
    private PlaybackProgressHandler playbackTimer = new PlaybackProgressHandler(this);
    /** Receives the codec probe's answer while this screen exists. */
    private VideoAudioCodecBroadcast codecReceiver;
    /**
     * Holds the has-audio metadata value read in onCreate, which is compared to "yes" to decide
     * whether to probe the codec.
     */
    String durationTextInfo = "";
    az fbAdHandle = null;
    private boolean adLoaded = false;


    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);

        // Set parent view
        setContentView(R.layout.activity_videotomp3);

        // Set static instance
        instance = this;
        // Both statics point at this screen until onDestroy clears them.
        activeInstance = this;

        final Display defaultDisplay = getWindowManager().getDefaultDisplay();

        // Extract screen dimensions
        screenWidth = defaultDisplay.getWidth(); // screen width
        // Display.getWidth and getHeight return the current display area in pixels.
        screenHeight = defaultDisplay.getHeight(); // screen height

        // Reset player state
        ListActivity.counter = 0;
        // Resets two static fields of the list screen before this screen starts its own playback.
        ListActivity.currentTrack = null;

        // Pause any active playback
        if (SongService.mediaPlayer != null && SongService.mediaPlayer.isPlaying()) {
            // Audio from the background song service is paused so it does not play over the video
            // preview; a failure here is only logged.
            try {
                PlaybackControls.pause(getApplicationContext());
            } catch (Exception error) {
                error.printStackTrace();
            }

        }

        // Bind UI controls
        videoView = (MvideoView) findViewById(R.id.video_view);
        playButton = (Button) findViewById(R.id.videoplaybtn);
        adContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);


        // Initialize UI state
        leftPointer = (TextView) findViewById(R.id.left_pointer);
        midPointer = (TextView) findViewById(R.id.mid_pointer);
        rightPointer = (TextView) findViewById(R.id.right_pointer);
        fileReady = true;

        // Get source video path from calling intent
        videoURL = getIntent().getStringExtra("videouri");

        // Keep the screen on (dimmed) while the activity runs
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Wake locks are reference counted by default, so the isHeld check keeps a single acquire
        // matched by the single release in onPause or onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        if (!wakeLock.isHeld())
            wakeLock.acquire();

        // Parse video URI for playback
        videoUri = Uri.parse(videoURL);
        // setupVideoView reads videoUri, so the parse has to happen first.
        setupVideoView();

        // Initialize ad service
        setupNativeAds();
        initAdService();

        // Entries 0 and 7 are the VBR and CBR group headers, and each is followed by six bitrates;
        // getBitrateLabel relies on these positions.
        _sampleOptions.add("VBR");
        _sampleOptions.add("32k(vbr)");
        _sampleOptions.add("64k(vbr)");
        _sampleOptions.add("128k(vbr)");
        _sampleOptions.add("192k(vbr)");
        _sampleOptions.add("256k(vbr)");
        _sampleOptions.add("320k(vbr)");
        _sampleOptions.add("CBR");
        _sampleOptions.add("32k(cbr)");
        _sampleOptions.add("64k(cbr)");
        _sampleOptions.add("128k(cbr)");
        _sampleOptions.add("192k(cbr)");
        _sampleOptions.add("256k(cbr)");
        _sampleOptions.add("320k(cbr)");

        _useAsOptions.add(getString(R.string.music_text));
        _useAsOptions.add(getString(R.string.defoult_ringtone_text));
        _useAsOptions.add(getString(R.string.defoult_alarm_text));
        _useAsOptions.add(getString(R.string.defoult_notifcation_text));


        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new VideoBackClickListener(this));

         trimButton = (ImageButton) findViewById(R.id.trim_button);//trim

        trimButton.setOnClickListener(new TrimSaveClickListener(this));

        TextView durationLabel = (TextView) findViewById(R.id.centerText);
        accurateButton = (Button) findViewById(R.id.accurateBtn);
        accurateButton.setOnClickListener(new PauseClickListener(this));
        try {
            // Reads only whether the video has an audio track. Any failure from here on, including
            // a missing metadata value, is logged, and the screen stays usable without a codec
            // probe.
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoUri.toString());
            durationTextInfo = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

            // Takes the text after the last dot of the trimmed path, or the whole path when there
            // is no dot. Example: "/sdcard/clip.MP4" gives "MP4", which the case-insensitive check
            // below matches as mp4.
            videoExtension = videoURL.trim().substring(videoURL.trim().lastIndexOf(".") + 1, videoURL.trim().length());
            // Only videos with an audio track go through the probe; for other videos no receiver
            // is registered and no service is started.
            if (durationTextInfo.equalsIgnoreCase("yes")) {
                // The probe answers with an implicit broadcast, which only a receiver registered
                // at run time gets.
                codecReceiver = new VideoAudioCodecBroadcast();
                // Registered before the service starts, so the receiver is in place before the
                // probe can answer; onDestroy unregisters it only when it is non-null, matching
                // this conditional registration.
                registerReceiver(codecReceiver, new IntentFilter("com.dorsalia.videoToAudioCodecBroadcast"));
                // The probe runs only for these eight extensions, matched without regard to case;
                // any other extension with audio clears the static codec value instead.
                if (videoExtension.equalsIgnoreCase("3gp") || videoExtension.equalsIgnoreCase("mp4") || videoExtension.equalsIgnoreCase("avi") || videoExtension.equalsIgnoreCase("m4v") || videoExtension.equalsIgnoreCase("mov") || videoExtension.equalsIgnoreCase("mpeg") || videoExtension.equalsIgnoreCase("wmv") || videoExtension.equalsIgnoreCase("asf")) {
                    Intent intent1 = new Intent(VideoToMp3Activity.this, CheckAudioCodecInsideVideo.class);
                    intent1.putExtra("videopath", videoURL);
                    startService(intent1);

                    // The progress dialog is stored in a static field of another class, so code
                    // outside this screen can reach it; no title or message is set here.
                    MediaFiles.progressDialog = new ProgressDialog(VideoToMp3Activity.this);
                    MediaFiles.progressDialog.show();
                } else {
                    // The codec value is static and outlives a single screen, so it is cleared
                    // here rather than left from an earlier probe.
                    VideoAudioCodecBroadcast.audioCodec = null;
                }
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the wake lock again after onPause released it.
        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();


    }

    private void initAdService() {
        AdManager.getInstance().isInitialized();
    }


    /**
     * Toggles video playback inside the trim range. Pausing seeks back to the range start, shows
     * the play icon and hides the progress bar. Playing seeks to the range start, starts the
     * video, schedules the progress handler and shows the pause icon and progress bar. In both
     * cases the left label is reset to the range start.
     */
    final void togglePlayback() {
        try {
            if (videoView.isPlaying()) {
                videoView.pause();
                // Seeking back on pause makes the next play restart from the selection start
                // rather than from where playback stopped.
                videoView.seekTo(rangeSeekBar.getSelectedMinValue());
                playButton.setBackgroundResource(R.drawable.thumb_trim_play);
                mediaSeekBar.setVisibility(View.INVISIBLE);
                leftPointer.setText(VideoToMp3Activity.formatTime(rangeSeekBar.getSelectedMinValue()));
            } else {
                videoView.seekTo(rangeSeekBar.getSelectedMinValue());
                videoView.start();
                // The progress bar's max thumb is placed at the current position before the
                // handler is scheduled.
                mediaSeekBar.setSelectedMaxValue(videoView.getCurrentPosition());
                playbackTimer.scheduleUpdate();
                playButton.setBackgroundResource(R.drawable.thumb_trim_pause);
                mediaSeekBar.setVisibility(View.VISIBLE);
                leftPointer.setText(VideoToMp3Activity.formatTime(rangeSeekBar.getSelectedMinValue()));
            }
        } catch (Exception videoerr) {

            // Fallback after any failure: if the video is still playing, stop it at the range
            // start and reset the controls. A second failure is swallowed.
            try {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    videoView.seekTo(rangeSeekBar.getSelectedMinValue());
                    playButton.setBackgroundResource(R.drawable.thumb_trim_play);
                    mediaSeekBar.setVisibility(View.INVISIBLE);
                    leftPointer.setText(VideoToMp3Activity.formatTime(rangeSeekBar.getSelectedMinValue()));
                }
            } catch (Exception ignore) {
                // Ignored

            }
        }

    }

    /**
     * Sets hasEnoughSpace after measuring free storage. On API 19 and above it checks primary
     * external storage against 30 MB. Below that it checks the secondary volume first and then
     * primary storage. The memory alert appears only after a volume was measured and found short;
     * the early returns on success, on an exception or on a missing secondary path skip it.
     */
    final void checkStorageSpace() {
        hasEnoughSpace = false;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                File f = new File(Environment.getExternalStorageDirectory().getPath());
                StatFs stat = new StatFs(f.getPath());
                // Free bytes are available blocks times block size, computed in long to avoid int
                // overflow. Example: 10000 blocks of 4096 bytes is 40960000 bytes, which is 39
                // after dividing by 1048576, and 39 is more than 30, so space is enough.
                long bytesAvailable = (long) stat.getAvailableBlocks() * stat.getBlockSize();
                long megAvailable = bytesAvailable / 1048576;
                if (megAvailable > 30) {
                    hasEnoughSpace = true;
                    return;
                }
                hasEnoughSpace = false;
            } catch (Exception ex) {
                hasEnoughSpace = false;
                return;
            }
        } else {
            // When SECONDARY_STORAGE is unset, the method returns with hasEnoughSpace false and
            // shows no alert.
            if (System.getenv("SECONDARY_STORAGE") == null) {
                return;
            }
            File file = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Format Conversion");
            File f = new File(System.getenv("SECONDARY_STORAGE"));
            long megAvailable = f.getFreeSpace();
            // This threshold is in bytes (30000000, about 28.6 MB), unlike the comparisons in MB
            // against the StatFs results.
            if (megAvailable > 30000000) {
                hasEnoughSpace = true;
                return;
            }
            try {
                // Falls back to primary external storage when the secondary volume is short.
                File Intf = new File(Environment.getExternalStorageDirectory().getPath());
                StatFs stat = new StatFs(Intf.getPath());
                long bytesAvailable = (long) stat.getAvailableBlocks() * stat.getBlockSize();
                long megAvailable2 = bytesAvailable / 1048576;
                if (megAvailable2 > 30) {

                    hasEnoughSpace = true;
                    return;

                }
                hasEnoughSpace = false;
            } catch (Exception ex) {
                hasEnoughSpace = false;
                return;
            }
        }
        // Not enough free space: ask the user to free some
        try {
            // Reached only when a volume was measured and found short. If showing the alert
            // throws, the flag stays false.
            showMemoryAlert();
            return;
        } catch (Exception ex) {
        }
        hasEnoughSpace = false;
    }


    /**
     * Wires and loads native ads only when the ad manager's isInitialized returns false and native
     * ads are enabled in the config; otherwise no ad view is touched.
     */
    private void setupNativeAds() {

        boolean adFree = AdManager.getInstance().isInitialized();

        if (!adFree) {

            if (AdConfig.getInstance().isNativeEnabled()) {

                RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rll_activity_videotomp3__adView);

                // All three ad views come from one root. Each asset view below is registered with
                // its native ad view, so the ad library knows which child shows which part of an
                // ad.
                contentAdView = (NativeContentAdView) rl_root.findViewById(R.id.admob_native_list__content_item);
                appInstallAdView = (NativeAppInstallAdView) rl_root.findViewById(R.id.admob_native_list__appInstall_item);
                fbAdView = (LinearLayout) rl_root.findViewById(R.id.fb_native_list_item);

                // Headline
                contentAdView.setHeadlineView(contentAdView.findViewById(R.id.contentad_headline));

                // Image
                contentAdView.setImageView(contentAdView.findViewById(R.id.contentad_image));

                // Body
                contentAdView.setBodyView(contentAdView.findViewById(R.id.contentad_body));

                // CTA
                contentAdView.setCallToActionView(contentAdView.findViewById(R.id.contentad_call_to_action));

                // Logo
                contentAdView.setLogoView(contentAdView.findViewById(R.id.contentad_logo));

                // Advertiser
                contentAdView.setAdvertiserView(contentAdView.findViewById(R.id.contentad_advertiser));

                // Headline
                appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.appinstall_headline));

                // Body
                appInstallAdView.setBodyView(appInstallAdView.findViewById(R.id.appinstall_body));

                // CTA
                appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.appinstall_call_to_action));

                // Icon
                appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.appinstall_app_icon));

                // Price
                appInstallAdView.setPriceView(appInstallAdView.findViewById(R.id.appinstall_price));

                // Stars
                appInstallAdView.setStarRatingView(appInstallAdView.findViewById(R.id.appinstall_stars));

                //  Store
                appInstallAdView.setStoreView(appInstallAdView.findViewById(R.id.appinstall_store));

                // The load result is kept in fbAdHandle, and its listener receives this screen.
                fbAdHandle = AdManager.getInstance().loadFacebookAd(VideoToMp3Activity.this, new FacebookAdListener3(VideoToMp3Activity.this));
            }
        }
    }

    final void loadAds() {
        // Requests content and app-install native ads, each with its own listener bound to this
        // screen; the last argument is passed as null.
        AdManager.getInstance().loadAdmobNativeAds(VideoToMp3Activity.this, new NativeContentAdListener(VideoToMp3Activity.this), new NativeAppInstallAdListener(VideoToMp3Activity.this), null);

    }

    /**
     * Maps a position in the quality list to a label. The header positions 0 and 7 share the
     * labels of the first entry after them (1 and 8). Example: 3, which is "128k(vbr)", gives
     * "4_VBR", and 10, which is "128k(cbr)", gives "128k_CBR".
     */
    String getBitrateLabel(short s) {
        if (s == 0)
            return "8_VBR";
        else if (s == 1)
            return "8_VBR";
        else if (s == 2)
            return "6_VBR";
        else if (s == 3)
            return "4_VBR";
        else if (s == 4)
            return "3_VBR";
        else if (s == 5)
            return "2_VBR";
        else if (s == 6)
            return "1_VBR";
        else if (s == 7)
            return "32k_CBR";
        else if (s == 8)
            return "32k_CBR";
        else if (s == 9)
            return "64k_CBR";
        else if (s == 10)
            return "128k_CBR";
        else if (s == 11)
            return "192k_CBR";
        else if (s == 12)
            return "256k_CBR";
        else if (s == 13)
            return "320k_CBR";

        // Any index outside 0 to 13 falls back to the same label as index 0.
        return "8_VBR";
    }


    /**
     * Shows the start, end and length labels, then rebuilds both bars over 0 to rangeMax2.
     * Example: start 5000 and end 65000 show "00:00:05", "00:01:05" and a length of "00:01:00".
     */
    public void setupSeekBars(int start, int end) {

        leftPointer.setText("" + formatTime(start));
        rightPointer.setText("" + formatTime(end));
        midPointer.setText("" + formatTime(end - start));

        // Removes the old bars before building new ones, so repeated calls never stack extra bars
        // in the layout.
        if (seekLayout != null) {
            seekLayout.removeAllViews();
            seekLayout = null;
            rangeSeekBar = null;
            mediaSeekBar = null;
        }
        seekLayout = (ViewGroup) findViewById(R.id.seekLayout);
        rangeSeekBar = new RangeSeekBar<Integer>(0, rangeMax2, this);
        // Both bars share the range 0 to rangeMax2, so a position on one lines up with the same
        // position on the other.
        mediaSeekBar = new SelectionSeekBar<Integer>(0, rangeMax2, this);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new TrimRangeChangeListener(this));
        seekLayout.addView(rangeSeekBar);
        seekLayout.addView(mediaSeekBar);
        // The progress bar only reports playback; togglePlayback shows it while playing and hides
        // it on pause.
        mediaSeekBar.setEnabled(false);
        mediaSeekBar.setVisibility(View.INVISIBLE);
    }
    public void setupVideoView(){
        // Prepared and error callbacks go to separate listener classes bound to this screen, and
        // the play button is wired here after the URI is set.
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        playButton.setOnClickListener(new ResetClickListener(this));
    }


    /**
     * Builds and shows the save dialog for a given title, start and duration. It shows the source
     * extension, offers a copy or mp3 format, plus quality and use-as spinners, and fills in a
     * default file name. The OK listener receives the name field, the format spinner, the timing
     * values and the dialog.
     */
    public void showSaveDialog(@NonNull String audioTitle, long audioStartTime, long audioDuration) {


        final Dialog saveAudioDialog = new Dialog(VideoToMp3Activity.this, R.style.CustomStyle);
        saveAudioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveAudioDialog.setContentView(R.layout.video_to_mp3_done_dialog);

        final EditText ed = (EditText) saveAudioDialog.findViewById(R.id.cf_filename);
        Button positiveButton = (Button) saveAudioDialog.findViewById(R.id.cf_ok);
        Button negativeButton = (Button) saveAudioDialog.findViewById(R.id.cf_cancel);
        final TextView currentExtText = (TextView) saveAudioDialog.findViewById(R.id.current_ext);


        // The format and default quality indexes are reset on every open, so choices from an
        // earlier dialog do not carry over.
        formatIndex = 0;
        VideoToMp3Activity.defaultFormat = 3;

        try {
            // Text after the last dot, or the whole title when there is no dot. Under five
            // characters it gets the label prefix; otherwise only its first three characters are
            // shown. Example: "clip.mp4" shows the label followed by " mp4".
            String curTxt = audioTitle.trim().substring(audioTitle.trim().lastIndexOf(".") + 1, audioTitle.trim().length());

            if (curTxt.length() < 5) {
                curTxt = getString(R.string.current_video_formate_text) + " " + curTxt;
            } else {
                curTxt = curTxt.substring(0, 3);
            }

            currentExtText.setText(curTxt);
        } catch (Exception err) {
            err.printStackTrace();
        }

        // Each check tests the value as already mapped, so once one matches, the later ones
        // cannot. For example "aac" becomes "m4a", and an unmatched value passes through
        // unchanged.
        String tempCurExt = formate;

        if (tempCurExt.contains("mp3"))
            tempCurExt = "mp3";

        if (tempCurExt.contains("m4a"))
            tempCurExt = "m4a";

        if (tempCurExt.contains("aac"))
            tempCurExt = "m4a";

        if (tempCurExt.contains("wav"))
            tempCurExt = "wav";

        if (tempCurExt.contains("3gp"))
            tempCurExt = "3gp";

        if (tempCurExt.contains("amr"))
            tempCurExt = "amr";

        _formatOptions.clear();

        // A known source format puts the copy entry at position 0 and mp3 at position 1; an empty
        // format leaves mp3 alone at position 0.
        if (!tempCurExt.isEmpty() && tempCurExt != null) {
            _formatOptions.add(0, " Copy  (" + tempCurExt + ")");
            _formatOptions.add(1, "mp3");
        } else
            _formatOptions.add(0, "mp3");

        final Spinner formatSpinner = (Spinner) saveAudioDialog.findViewById(R.id.spinner1);
        final Spinner _sampleSpinner = (Spinner) saveAudioDialog.findViewById(R.id.spinner2);
        final Spinner _typeSpinner = (Spinner) saveAudioDialog.findViewById(R.id.select_type);

        if (_formatOptions.size() > 1) {
            _sampleSpinner.setClickable(false);
        }
        FormatAdapter formatAdapters = new FormatAdapter(this, R.layout.spinner_formate_list, _formatOptions);

        ConvertFormatAdapter sampleAdapter = new ConvertFormatAdapter(this, R.layout.spinner_sample_list, _sampleOptions);

        UseAsAdapter ad = new UseAsAdapter(this, R.layout.spinner_rows, _useAsOptions);

        formatSpinner.setAdapter(formatAdapters);
        _sampleSpinner.setAdapter(sampleAdapter);
        _typeSpinner.setAdapter(ad);

        _sampleSpinner.setOnItemSelectedListener(new QualitySpinnerListener(this));
        // The codec listener also receives the quality spinner, which was made non-clickable above
        // when the copy entry exists.
        formatSpinner.setOnItemSelectedListener(new CodecSpinnerListener(this, _sampleSpinner));

        _typeSpinner.setOnItemSelectedListener(new TrackSpinnerListener(this));

        ed.setOnClickListener(new ShowKeyboardClickListener2(this, ed));
        // The default name ends with the current time in milliseconds, so each dialog suggests a
        // different name.
        ed.setText("AEVideoToAudio" + System.currentTimeMillis());

        positiveButton.setOnClickListener(new ConvertClickListener2(this , ed , formatSpinner , audioTitle , audioStartTime , audioDuration , saveAudioDialog));

        negativeButton.setOnClickListener(new ResetQualityClickListener(this , saveAudioDialog));
        saveAudioDialog.show();
    }

    /**
     * Opens a non-cancelable, full-width dialog with hour, minute, second and millisecond fields
     * for both trim bounds, filled from startTimeMs and endTimeMs. It clears rangeLocked and wires
     * the two refresh buttons, Cancel and OK to listeners bound to this screen.
     */
    public void showTimePicker() {
        final Dialog dialog = new Dialog(VideoToMp3Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.videotomp3_timepicker);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Attributes are applied after show, so the full-width size replaces the dialog's default
        // size.
        dialog.getWindow().setAttributes(wmlp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        startTimeHour = (EditText) dialog.findViewById(R.id.start_time_hh);
        // Hour fields accept 0 to 23 and minute and second fields 0 to 59; the millisecond fields
        // get no filter.
        startTimeHour.setFilters(new InputFilter[]{new TimeDigitsFilter(0, 23)});
        startTimeMin = (EditText) dialog.findViewById(R.id.start_time_mm);
        startTimeMin.setFilters(new InputFilter[]{new TimeDigitsFilter(0, 59)});
        startTimeSec = (EditText) dialog.findViewById(R.id.start_time_ss);
        startTimeSec.setFilters(new InputFilter[]{new TimeDigitsFilter(0, 59)});
        startTimeMillis = (EditText) dialog.findViewById(R.id.start_time_ms);

        endTimeHour = (EditText) dialog.findViewById(R.id.end_time1);
        endTimeHour.setFilters(new InputFilter[]{new TimeDigitsFilter(0, 23)});
        endTimeMin = (EditText) dialog.findViewById(R.id.end_time2);
        endTimeMin.setFilters(new InputFilter[]{new TimeDigitsFilter(0, 59)});
        endTimeSec = (EditText) dialog.findViewById(R.id.end_time3);
        endTimeSec.setFilters(new InputFilter[]{new TimeDigitsFilter(0, 59)});
        endTimeMillis = (EditText) dialog.findViewById(R.id.end_time4);

        // formatTime drops milliseconds, so the millisecond fields are set to "000". Example:
        // 83500 becomes "00:01:23" and splits into "00", "01" and "23".
        String startTime = VideoToMp3Activity.formatTime((int) VideoToMp3Activity.startTimeMs);
        String endTime = VideoToMp3Activity.formatTime((int) VideoToMp3Activity.endTimeMs);

        String[] startTimes = startTime.split(":");
        String[] endTimes = endTime.split(":");

        startTimeHour.setText(startTimes[0]);
        startTimeMin.setText(startTimes[1]);
        startTimeSec.setText(startTimes[2]);
        startTimeMillis.setText("000");

        endTimeHour.setText(endTimes[0]);
        endTimeMin.setText(endTimes[1]);
        endTimeSec.setText(endTimes[2]);
        endTimeMillis.setText("000");
        VideoToMp3Activity.rangeLocked = false;
        refreshStartButton = (Button) dialog.findViewById(R.id.btnRefresh1);
        refreshEndButton = (Button) dialog.findViewById(R.id.btnRefresh2);
        refreshStartButton.setOnClickListener(new StartTimeClickListener(this));
        refreshEndButton.setOnClickListener(new EndTimeClickListener(this));


        cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new CancelVideoDialogClickListener(this,dialog));

        pickOkButton = (Button) dialog.findViewById(R.id.pick_ok);
        pickOkButton.setOnClickListener(new TrimTimeConfirmListener(this,dialog));

    }
    /**
     * The dialog cannot be cancelled, so the user has to choose either the free-space action or
     * the cancel action; each listener receives the dialog.
     */
    public void showMemoryAlert() {
        final Dialog d1 = new Dialog(this);
        d1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d1.setCancelable(false);
        d1.setContentView(R.layout.memory_alert_dialog);

        LinearLayout cancelLayout = (LinearLayout) d1.findViewById(R.id.cancel_memory_aleart);
        LinearLayout createSpace = (LinearLayout) d1.findViewById(R.id.create_space);

        createSpace.setOnClickListener(new VideoStorageSettingsClickListener(this,d1));
        cancelLayout.setOnClickListener(new DismissVideoDialogListener(this,d1));
        d1.show();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock while the screen is hidden; onResume takes it again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both statics makes getInstance return null once this screen is gone.
        instance = null;
        activeInstance = null;
        // Non-null only when onCreate registered the receiver, which happens only for videos with
        // an audio track.
        if (codecReceiver != null) {
            unregisterReceiver(codecReceiver);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onBackPressed(){
        try{
            // Shows an interstitial through the ads package's AdManager. The screen's own back
            // handling runs only if that call throws; otherwise super is not called here.
            com.mp3.converter.audioeditor.ads.AdManager.showAd(VideoToMp3Activity.this, "VideoToMp3Activity");
        }catch(Exception err){
            err.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen each time it becomes visible, including when the user returns from
        // another screen.
        AnalyticsTracker.trackScreen("VideoToMp3Activity", this);
    }
}
