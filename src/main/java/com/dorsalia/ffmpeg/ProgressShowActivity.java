/*
 * Shows an audio job while it runs and offers the result afterwards. onCreate binds the views and
 * publishes the activity, its context and its progress bar through static fields for other
 * classes. It also picks a thumbnail for the current track, takes a screen-dim wake lock that
 * onDestroy releases, starts a background polling thread and loads ads. The back button does
 * nothing until finishRequested is true; then it deletes the progress and log files and either
 * shows an ad or finishes. setAsSystemSound and deleteAudioFile are entry points for acting on an
 * output file.
 */
package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.monetization.AdManager;
import com.mp3.converter.audioeditor.analytics.AnalyticsTracker;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.ads.PermissionHelper;

import java.io.File;
import java.util.Collections;

public class ProgressShowActivity extends Activity {
    static final String CLASS_NAME = ProgressShowActivity.class.getName();
    /**
     * Set in onCreate and cleared at the end of onDestroy, so getInstance returns null outside
     * that span.
     */
    public static ProgressShowActivity instance;
    public static Context appContext;
    /**
     * Gate for onBackPressed; while false, the back button is ignored.
     */
    boolean finishRequested;
    PowerManager.WakeLock wakeLock;
    public static int activeCount = 0;
    AdView bannerAdView;
    NativeContentAdView contentAdView;
    NativeAppInstallAdView appInstallAdView;
    com.facebook.ads.n facebookBannerAdView;
    LinearLayout facebookNativeAdViewGroup;
    @Nullable
    Bitmap albumBitmap = null;
    ImageView ringtoneIcon;
    int service5Pid, service6Pid, service1Pid, service2Pid, service3Pid, service4Pid;
    LinearLayout topActionButton, listButton, homeButtonLayout, shareButton;
    Button playButton;
    /**
     * Public static and reassigned on every onCreate, so it refers to the bar of the most recently
     * created instance.
     */
    public static ProgressBar progressBar;
    TextView statusText;
    private PreferenceStore mediaHelper;
    TextView videoNameText, progressTitleText;
    RelativeLayout admobBannerViewWrapper;
    Button cancelButton;
    private LinearLayout adLayout;
    RelativeLayout progressLayout;

    public static ProgressShowActivity getInstance() {
        return instance;
    }

    /**
     * Installs a TouchHighlightListener, replacing any touch listener already on the view.
     */
    public static void buttonEffect(@NonNull View button) {
        button.setOnTouchListener(new TouchHighlightListener());
    }

    /**
     * Asks the media scanner to re-examine the path, with MediaScanListener receiving the
     * callback. onBackPressed calls it after each deletion, and any exception is swallowed.
     */
    final void scanMediaFile(String path) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScanListener(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates at most one banner. It returns early when AdManager reports initialized, when
     * AdConfig has banners off, or when a banner already exists. It also does nothing if
     * createFacebookBanner returns null.
     */
    private void loadBannerAd() {
        if (AdManager.getInstance().isInitialized() || !AdConfig.getInstance().isBannerEnabled() || facebookBannerAdView != null) return;
        facebookBannerAdView = AdManager.getInstance().createFacebookBanner(this);
        if (facebookBannerAdView != null) {
            admobBannerViewWrapper.addView(facebookBannerAdView);
            facebookBannerAdView.setAdListener(new BannerAdListener(this));
            facebookBannerAdView.a();
        }
    }

    /**
     * Needs the layout set in onCreate, since it looks up the native ad wrapper and its children.
     * Each asset view is registered with its ad view so the ads library can fill it. It also
     * stores the result of loadFacebookAd in interstitialAd.
     */
    private void loadNativeAds() {
        if (AdManager.getInstance().isInitialized() || !AdConfig.getInstance().isNativeEnabled()) return;
        RelativeLayout nativeAdWrapper = (RelativeLayout) findViewById(R.id.rll_activity_progress__adView);
        contentAdView = (NativeContentAdView) nativeAdWrapper.findViewById(R.id.admob_native_list__content_item);
        appInstallAdView = (NativeAppInstallAdView) nativeAdWrapper.findViewById(R.id.admob_native_list__appInstall_item);
        facebookNativeAdViewGroup = (LinearLayout) nativeAdWrapper.findViewById(R.id.fb_native_list_item);

        contentAdView.setHeadlineView(contentAdView.findViewById(R.id.contentad_headline));
        contentAdView.setImageView(contentAdView.findViewById(R.id.contentad_image));
        contentAdView.setBodyView(contentAdView.findViewById(R.id.contentad_body));
        contentAdView.setCallToActionView(contentAdView.findViewById(R.id.contentad_call_to_action));
        contentAdView.setLogoView(contentAdView.findViewById(R.id.contentad_logo));
        contentAdView.setAdvertiserView(contentAdView.findViewById(R.id.contentad_advertiser));

        appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.appinstall_headline));
        appInstallAdView.setBodyView(appInstallAdView.findViewById(R.id.appinstall_body));
        appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.appinstall_call_to_action));
        appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.appinstall_app_icon));
        appInstallAdView.setPriceView(appInstallAdView.findViewById(R.id.appinstall_price));
        appInstallAdView.setStarRatingView(appInstallAdView.findViewById(R.id.appinstall_stars));
        appInstallAdView.setStoreView(appInstallAdView.findViewById(R.id.appinstall_store));

        interstitialAd = AdManager.getInstance().loadFacebookAd(this, new NativeAdListener(this));
    }

    /**
     * Requests native content and app-install ads through AdManager, with listeners bound to this
     * activity and null in the third listener slot.
     */
    final void loadInterstitialAd() {
        AdManager.getInstance().loadAdmobNativeAds(this,
                new ContentAdLoadedListener(this),
                new AppInstallAdListener(this),
                null);
    }

    private void refreshAds() {
        AdManager.getInstance().isInitialized();
    }

    /**
     * Deletes the file, then deletes any MediaStore external audio row whose _data equals the
     * path. The second step runs even when the file did not exist.
     */
    public void deleteAudioFile(@NonNull String filePath) {
        File file = new File(filePath);
        file.delete();
        getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
    }

    /**
     * Each call starts another ProgressPollTask thread; onCreate calls it once.
     */
    public void startProcessing() {
        new Thread(new ProgressPollTask(this)).start();
    }

    String statusMessage = "";
    boolean adsShown = false;
    int retryCount = 0;

    /**
     * Only acts when the current output file still exists. The first three types pass codes 3, 1
     * and 2 to MediaFiles.setAudioType; "Contact Ringtone" writes the path to the chosen contact
     * and then clears ringtoneUri so it is used once. Any other type does nothing.
     */
    void setAsSystemSound(@NonNull String soundType) {
        if (!new File(AppState.currentFilePath).exists()) {
            return;
        }
        String filePath = null;
        if (soundType.equalsIgnoreCase("Default Ringtone")) {
            filePath = AppState.currentFilePath;
            MediaFiles.setAudioType(filePath, 3, appContext);
        } else if (soundType.equalsIgnoreCase("Default Alarm")) {
            filePath = AppState.currentFilePath;
            MediaFiles.setAudioType(filePath, 1, appContext);
        } else if (soundType.equalsIgnoreCase("Default Notification")) {
            filePath = AppState.currentFilePath;
            MediaFiles.setAudioType(filePath, 2, appContext);
        } else if (soundType.equalsIgnoreCase("Contact Ringtone")) {
            File audioFile = new File(AppState.currentFilePath);
            if (TrimActivity.ringtoneUri != null && audioFile.exists()) {
                ContentValues cv = new ContentValues();
                cv.put("custom_ringtone", AppState.currentFilePath);
                ContentResolver resolver = getContentResolver();
                resolver.update(TrimActivity.ringtoneUri, cv, null, null);
                TrimActivity.ringtoneUri = null;
            }
        }
    }

    @NonNull
    Handler mainHandler = new Handler();

    @Override
    public void onBackPressed() {
        // While finishRequested is false the press is swallowed: super.onBackPressed is not
        // called, so the screen stays.
        if (finishRequested) {
            try {
                File progressFile = new File(servicestart.getLogFilePath());
                // The log file sits beside the progress file, so /x/logs/p.txt gives
                // /x/logs/AudEditor.txt. A failure here is swallowed so the navigation below still
                // runs.
                File logFile = new File(progressFile.getParent() + "/AudEditor.txt");
                if (progressFile.exists()) {
                    progressFile.delete();
                    scanMediaFile(progressFile.toString());
                }
                if (logFile.exists()) {
                    logFile.delete();
                    scanMediaFile(logFile.toString());
                }
            } catch (Exception ignored) {
            }
            try {
                // With permission, returningFromList is set before the ad is shown, and the
                // activity is not finished here; without permission, the activity finishes. If
                // either path throws, the default back behaviour runs instead.
                if (PermissionHelper.hasPermission(this)) {
                    returningFromList = true;
                    com.mp3.converter.audioeditor.ads.AdManager.showAd(this, "ProgressActivity");
                } else {
                    finish();
                }
            } catch (Exception fbException) {
                fbException.printStackTrace();
                super.onBackPressed();
            }
        }
    }

    boolean isCreated = false;
    PreferenceStore notificationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_show);
        // Published right after the layout is set so other classes reading appContext or instance
        // find this activity. A later re-creation overwrites both.
        appContext = this;
        instance = this;

        notificationHelper = PreferenceStore.getInstance(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        statusText = (TextView) findViewById(R.id.textView1);
        mediaHelper = PreferenceStore.getInstance(this);
        videoNameText = (TextView) findViewById(R.id.videoName);
        progressTitleText = (TextView) findViewById(R.id.progresstitle);
        topActionButton = (LinearLayout) findViewById(R.id.topActonButton);
        listButton = (LinearLayout) findViewById(R.id.ListBtn);
        homeButtonLayout = (LinearLayout) findViewById(R.id.homeBtn);
        shareButton = (LinearLayout) findViewById(R.id.shareBtn);
        admobBannerViewWrapper = (RelativeLayout) findViewById(R.id.rll_activity_progress__rootAds);
        shareButton.setOnClickListener(new ShareClickListener(this));
        ringtoneIcon = (ImageView) findViewById(R.id.vidSmallIcon);
        playButton = (Button) findViewById(R.id.output_play);

        // Shuffles the shared pending list in place whenever it has entries.
        if (MediaFiles.pendingList != null && MediaFiles.pendingList.size() > 0) {
            Collections.shuffle(MediaFiles.pendingList);
            MediaFiles.pendingList.get(0);
        }

        // Album art is shown first, but the ringtone, alarm or notification icon replaces it when
        // the track's flag is "R", "A" or "N". With no art, those flags still pick their icon and
        // any other flag gets the song icon. A missing current track or any exception, such as a
        // non-numeric album id in Long.valueOf, also gives the song icon.
        try {
            if (ListActivity.currentTrack != null) {
                albumBitmap = MediaUtils.loadAlbumArt(this, Long.valueOf(ListActivity.currentTrack.getAlbumId()), ListActivity.currentTrack.getSongPath());
                String selectedRingTone = ListActivity.currentTrack.getSongCheak();

                if (albumBitmap != null) {
                    ringtoneIcon.setImageBitmap(albumBitmap);
                    if ("R".equals(selectedRingTone)) {
                        ringtoneIcon.setImageResource(R.drawable.list_ringtone);
                    } else if ("A".equals(selectedRingTone)) {
                        ringtoneIcon.setImageResource(R.drawable.list_alarm);
                    } else if ("N".equals(selectedRingTone)) {
                        ringtoneIcon.setImageResource(R.drawable.list_notification);
                    }
                } else {
                    if ("R".equals(selectedRingTone)) {
                        ringtoneIcon.setImageResource(R.drawable.list_ringtone);
                    } else if ("A".equals(selectedRingTone)) {
                        ringtoneIcon.setImageResource(R.drawable.list_alarm);
                    } else if ("N".equals(selectedRingTone)) {
                        ringtoneIcon.setImageResource(R.drawable.list_notification);
                    } else {
                        ringtoneIcon.setImageResource(R.drawable.list_song);
                    }
                }
            } else {
                ringtoneIcon.setImageResource(R.drawable.list_song);
            }
        } catch (Exception error) {
            error.printStackTrace();
            ringtoneIcon.setImageResource(R.drawable.list_song);
        }

        buttonEffect(listButton);
        buttonEffect(homeButtonLayout);
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on, dimmed, while this activity lives. The lock is acquired only if not
        // already held and is released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "AudioEditorCutter");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        playButton.setOnClickListener(new PlaySongClickListener(this));
        listButton.setOnClickListener(new CreationClickListener(this));
        homeButtonLayout.setOnClickListener(new BackClickListener(this));
        cancelButton = (Button) findViewById(R.id.nbtnCancel);
        cancelButton.setTag("cancel");
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        startProcessing();
        loadBannerAd();
        loadNativeAds();
        refreshAds();
    }

    @Override
    protected void onDestroy() {
        // Views are cleared only when an ad layout was set. The wake lock is released only while
        // still held, because releasing an unheld lock throws.
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
        // Cleared after super.onDestroy so getInstance returns null afterwards.
        instance = null;
    }

    /**
     * Filled by loadNativeAds from AdManager.loadFacebookAd; null until then.
     */
    com.facebook.ads.az interstitialAd = null;
    int clickCount = 0;
    @NonNull
    Handler uiHandler = new Handler();
    /**
     * Set by onBackPressed just before the ad is shown.
     */
    boolean returningFromList = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen under the name "ProgressActivity" each time the activity becomes
        // visible.
        AnalyticsTracker.trackScreen("ProgressActivity", this);
    }
}
