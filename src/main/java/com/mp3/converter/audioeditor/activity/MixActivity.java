/*
 * Previews a mix of two songs and prepares it for saving. onCreate reads both paths from the "s1"
 * and "s2" extras, starts one MediaPlayer per song together and adds a range bar with its own
 * listener for each song. A single position bar stands for the mixed timeline: position p means
 * song one at startOffset1 + p and song two at startOffset2 + p milliseconds, and its length is
 * the shorter or longer selection, chosen by durationMode. updateProgress keeps the bar and the
 * players in step and queues updateTask 300 ms after each run. The players and instance are public
 * statics, cleared in onDestroy.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.rangeseekbar.RangeValue;
import com.dorsalia.rangeseekbar.WindowedSeekBar;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.adapter.UseAsAdapter;
import com.mp3.converter.audioeditor.monetization.AdManager;
import com.mp3.converter.audioeditor.analytics.AnalyticsTracker;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.entity.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MixActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {


    private static final String TAG = "com.mp3.converter.audioeditor.activity.MixActivity";
    /**
     * Song paths taken from the "s1" and "s2" intent extras in onCreate; being static, they
     * outlive this instance.
     */
    public static String songPath1;
    public static String songPath2;
    /**
     * Set in onCreate and cleared in onBackPressed and onDestroy; createStartRangeView and
     * createEndRangeView read it through getInstance for the dp conversion, so it must be set
     * before they run.
     */
    @Nullable
    public static MixActivity instance;
    ImageButton playPauseButton;
    TextView endTimeText;
    TextView startTimeText;
    private Button okButton;
    private Button durationButton;
    private TextView song1TitleText;
    private TextView song2TitleText;
    private TextView volumeText2;
    private TextView volumeText1;
    private SeekBar volumeSeekBar1;
    private SeekBar volumeSeekBar2;
    private LinearLayout rangeContainer1;
    private LinearLayout rangeContainer2;
    private Button cancelButton;
    /**
     * Top of the 0 to 100 volume scale; the logarithmic gain curve in onCreate and
     * onProgressChanged divides by its log.
     */
    private int maxVolume = 100;
    @NonNull
    public AlphaAnimation clickAnimation = new AlphaAnimation(1f, .8f);
    /**
     * Chooses which option the duration dialog marks as selected.
     */
    boolean isLongestMode = false;
    SeekBar playerSeekBar;
    /**
     * Static players, one per song, played in parallel; released and set to null in onDestroy.
     */
    public static MediaPlayer player1;
    public static MediaPlayer player2;
    /**
     * Full song lengths in milliseconds; 20000 when a player is missing or its duration can't be
     * read.
     */
    double duration1, duration2;
    double position1, position2;
    /**
     * Selected start and end inside each song, in milliseconds of that song; onCreate selects the
     * whole song. The span, end minus start, is what the mix bar and the 1000 ms checks use.
     */
    Double startOffset1, startOffset2;
    Double endOffset1, endOffset2;
    /**
     * Filled by createStartRangeView and createEndRangeView from the inflated layouts.
     */
    TextView leftThumbTime1, rightThumbTime1, leftThumbTime2, rightThumbTime2;
    @NonNull
    String volumePercent1 = "50";
    @NonNull
    Handler handler = new Handler();
    @NonNull
    String durationMode = "shortest";
    @NonNull
    ArrayList<String> songPaths = new ArrayList<>();
    boolean paused = false;

    @NonNull
    Runnable updateTask = new MixUpdateRunnable(this);
    @NonNull
    String volumePercent2 = "50";
    private Spinner typeSpinner;
    /**
     * Save-as categories in spinner order: music, ringtone, alarm, notification.
     */
    @NonNull
    private List<String> ringtoneTypes = new ArrayList<>();
    EditText fileNameEdit;
    ImageView albumArt1, albumArt2;
    /**
     * Display width in pixels, read in onCreate before the range views are built.
     */
    private int screenWidth;
    String lastSongTitle;
    /**
     * Result of checkFreeSpace; stays false when space can't be measured.
     */
    boolean hasEnoughSpace;
    private boolean isBusy = false;
    RelativeLayout adContainer;
    AdView adView;
    com.facebook.ads.n fbAdView;

    public static MixActivity getInstance() {
        return instance;
    }

    /**
     * Sets hasEnoughSpace to true when more than 30 MiB is free and otherwise opens
     * showNoSpaceDialog. From API 19 only the primary external storage is measured; below it,
     * SECONDARY_STORAGE is checked first and the primary storage second. A failed measurement, or
     * a missing SECONDARY_STORAGE on older systems, returns with false and no dialog.
     */
    final void checkFreeSpace() {
        File ringtoneFile;
        this.hasEnoughSpace = false;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // The long casts keep the byte product from overflowing int; e.g. 10000 free
                // blocks of 4096 bytes give 40960000 bytes, which is 39 MiB after integer
                // division, above 30.
                if ((((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize())) / 1048576 > 30) {
                    this.hasEnoughSpace = true;
                    return;
                } else {
                    hasEnoughSpace = false;
                }
            } catch (Exception e) {
                this.hasEnoughSpace = false;
                return;
            }

        } else if (System.getenv("SECONDARY_STORAGE") == null) {
            return;
        } else {
            ringtoneFile = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Mixed");
            // Here the limit is 30000000 bytes, compared without a MiB division.
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() > 30000000) {
                this.hasEnoughSpace = true;
                return;
            } else {

                try {
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    if ((((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize())) / 1048576 > 30) {
                        hasEnoughSpace = true;
                        return;
                    } else {
                        hasEnoughSpace = false;
                    }
                } catch (Exception e2) {

                    this.hasEnoughSpace = false;
                    return;
                }
            }
        }
        // Not enough free space left: ask the user to free some
        try {
            // Reached only when a measurement succeeded and showed 30 MiB or less.
            showNoSpaceDialog();
        } catch (Exception e22) {
            this.hasEnoughSpace = false;
        }

    }

    /**
     * Creates the banner at most once per activity: it returns early when AdManager reports itself
     * initialized, when AdConfig disables banners or when fbAdView already exists. A null result
     * from createFacebookBanner leaves the container empty and fbAdView null, so a later call
     * would try again.
     */
    private void loadAd() {
        if (AdManager.getInstance().isInitialized() || !AdConfig.getInstance().isBannerEnabled() || fbAdView != null) {
            return;
        }
        fbAdView = AdManager.getInstance().createFacebookBanner(MixActivity.this);
        if (fbAdView != null) {
            adContainer.addView(fbAdView);
            fbAdView.setAdListener(new MixAdListener(this));
            fbAdView.a();
        }
    }

    private void preloadAd() {
        AdManager.getInstance().isInitialized();
    }

    /**
     * Converts dp to pixels with densityDpi / 160 as the scale; e.g. 20 dp on a 480 dpi screen
     * gives 3 × 20 = 60 px.
     */
    public float dpToPx(@NonNull Context activity, int i) {
        float scale = activity.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return ((float) i) * scale;
    }

    /**
     * Builds the range bar for song one: the bar is as wide as the screen minus 20 dp and its
     * thumbs are placed as percentages of duration1, e.g. 30000 ms on a 120000 ms song gives 25.
     * It stores the thumb time labels in leftThumbTime1 and rightThumbTime1, so callers set those
     * labels only after it returns, and tags the bar and its delete view with viewRange.
     * duration1, screenWidth and instance must already be set.
     */
    public View createStartRangeView(final Context context, double startTimeInMilli, double endTimeInMilli, int viewRange) {
        View view = LayoutInflater.from(context).inflate(R.layout.videorange_seekbar_view, null);
        WindowedSeekBar windowedseekbar1 = (WindowedSeekBar) view.findViewById(R.id.windowedseekbar);
        windowedseekbar1.setViewWidth(screenWidth - ((int) dpToPx(MixActivity.getInstance(), 20)));
        windowedseekbar1.getLayoutParams().width = windowedseekbar1.getWidth1();
        windowedseekbar1.invalidate();
        windowedseekbar1.refresh();
        windowedseekbar1.setLeftThumb((startTimeInMilli * 100) / duration1);
        windowedseekbar1.setRightThumb((endTimeInMilli * 100) / duration1);
        leftThumbTime1 = (TextView) view.findViewById(R.id.videorage_leftthumb_time);
        rightThumbTime1 = (TextView) view.findViewById(R.id.videorage_rightthumb_time);
        View removeThumb = view.findViewById(R.id.btnDeleteView);
        removeThumb.setTag(Integer.valueOf(viewRange));
        windowedseekbar1.setTag(Integer.valueOf(viewRange));
        windowedseekbar1.setSeekBarChangeListener(new MixFirstRangeListener(this));
        return view;
    }

    /**
     * Same construction as createStartRangeView but for song two: thumbs are percentages of
     * duration2, the labels go to leftThumbTime2 and rightThumbTime2 and changes are reported to
     * MixSecondRangeListener.
     */
    public View createEndRangeView(final Context context, double startTimeInMilli, double endTimeInMilli, int viewRange) {

        View view = LayoutInflater.from(context).inflate(R.layout.videorange_seekbar_view, null);
        WindowedSeekBar windowedseekbar1 = (WindowedSeekBar) view.findViewById(R.id.windowedseekbar);
        windowedseekbar1.setViewWidth(screenWidth - ((int) dpToPx(MixActivity.getInstance(), 20)));
        windowedseekbar1.getLayoutParams().width = windowedseekbar1.getWidth1();
        windowedseekbar1.invalidate();
        windowedseekbar1.refresh();
        windowedseekbar1.setLeftThumb((startTimeInMilli * 100) / duration2);
        windowedseekbar1.setRightThumb((endTimeInMilli * 100) / duration2);
        leftThumbTime2 = (TextView) view.findViewById(R.id.videorage_leftthumb_time);
        rightThumbTime2 = (TextView) view.findViewById(R.id.videorage_rightthumb_time);
        View removeThumb = view.findViewById(R.id.btnDeleteView);
        removeThumb.setTag(Integer.valueOf(viewRange));
        windowedseekbar1.setTag(Integer.valueOf(viewRange));
        windowedseekbar1.setSeekBarChangeListener(new MixSecondRangeListener(this));
        return view;
    }

    /**
     * Gives the position bar the mixed length: the shorter selection in "shortest" mode, the
     * longer one in "longest" mode.
     */
    void updateMixLength() {
        double span1 = endOffset1 - startOffset1;
        double span2 = endOffset2 - startOffset2;
        // E.g. selections of 30000 and 45000 ms give 30000 in shortest mode and 45000 otherwise;
        // the int cast drops any fraction.
        double span = durationMode.equalsIgnoreCase("shortest") ? Math.min(span1, span2) : Math.max(span1, span2);
        playerSeekBar.setMax((int) span);
        endTimeText.setText(MediaUtils.formatDuration((long) span));
    }

    /**
     * After a selection changed: stops the preview with both songs at their selection starts and
     * the position bar at 0 of the new mixed length.
     */
    void restartPreview() {
        // Exceptions from the players, such as a call in a wrong player state, are printed and the
        // bar is still reset below.
        try {
            if (player1 != null) {
                if (player1.isPlaying()) {
                    player1.pause();
                }
                player1.seekTo(startOffset1.intValue());
            }
            if (player2 != null) {
                if (player2.isPlaying()) {
                    player2.pause();
                }
                player2.seekTo(startOffset2.intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pause drawable is the stopped look (see onClick).
        playPauseButton.setBackgroundResource(R.drawable.pause);
        // Progress 0 matches both players sitting at their start offsets, since the bar measures
        // position minus start offset.
        playerSeekBar.setProgress(0);
        startTimeText.setText(MediaUtils.formatDuration(0));
        updateMixLength();
    }

    /**
     * setCancelable(false) means back presses and outside touches don't close the dialog; the
     * listeners on its two buttons both receive the dialog.
     */
    public void showNoSpaceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.memory_alert_dialog);
        LinearLayout dissBtn = (LinearLayout) dialog.findViewById(R.id.cancel_memory_aleart);
        dialog.findViewById(R.id.create_space).setOnClickListener(new MixStorageSettingsListener(this, dialog));
        dissBtn.setOnClickListener(new MixCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * One refresh of the mix position, followed by queueing updateTask 300 ms later. The bar is
     * computed from the reference song's player position minus its start offset: song one in
     * shortest mode, and in longest mode the song with the longer selection, song one on a tie.
     * Once the bar is within 500 ms of its maximum, playing players are paused and rewound to
     * their start offsets, and the button shows the stopped look.
     */
    public void updateProgress() {
        boolean durationMode = this.durationMode.equalsIgnoreCase("shortest");

        try {
            if (durationMode) {
                // E.g. with a maximum of 30000 the stop happens at progress 29500 or more.
                if (playerSeekBar.getProgress() >= playerSeekBar.getMax() - 500) {

                    if (player1 != null) {
                        if (player1.isPlaying()) {
                            player1.pause();
                            player1.seekTo((int) (startOffset1 - 0.0));
                        }
                    }
                    if (player2 != null) {
                        if (player2.isPlaying()) {
                            player2.pause();
                            player2.seekTo((int) (startOffset2 - 0.0));
                        }
                    }
                    playPauseButton.setBackgroundResource(R.drawable.pause);
                }
                if (player1 != null) {
                    // E.g. startOffset1 10000 with the player at 25000 gives progress 15000.
                    playerSeekBar.setProgress((int) (((double) player1.getCurrentPosition())
                            - startOffset1));
                    startTimeText.setText(MediaUtils.formatDuration((long) (((double) player1.getCurrentPosition()) - startOffset1)));
                }
            } else {
                // Song one has the longer or equal selection, so it drives the bar and song two
                // stops at the end of its own span.
                if (endOffset1 - startOffset1 >= endOffset2 - startOffset2) {

                    // Pauses song two once the bar passes its selection length, e.g. at 20000 when
                    // song two's span is 20000 and song one's 45000, while song one plays on.
                    if (player2 != null && player2.isPlaying() && playerSeekBar.getProgress() >= (endOffset2 - startOffset2)) {
                        player2.pause();
                    }
                    if (playerSeekBar.getProgress() >= playerSeekBar.getMax() - 500) {
                        if (player1 != null) {
                            if (player1.isPlaying()) {
                                player1.pause();
                                player1.seekTo((int) (startOffset1 - 0.0));
                                player2.seekTo((int) (startOffset2 - 0.0));
                            }
                        }
                        if (player2 != null) {
                            if (player2.isPlaying()) {
                                player2.pause();
                                player2.seekTo((int) (startOffset2 - 0.0));
                                player1.seekTo((int) (startOffset1 - 0.0));
                            }
                        }
                        playPauseButton.setBackgroundResource(R.drawable.pause);
                    }

                    if (player1 != null) {

                        playerSeekBar.setProgress((int) (((double) player1.getCurrentPosition())
                                - startOffset1));
                        startTimeText.setText(MediaUtils.formatDuration((long) (((double) player1.getCurrentPosition()) - startOffset1)));
                    }
                } else {
                    // Mirror case: song two has the longer selection and drives the bar, and song
                    // one stops once its shorter span has been played.
                    if (player1 != null && player1.isPlaying() && playerSeekBar.getProgress() >= (endOffset1 - startOffset1)) {
                        player1.pause();
                    }

                    if (playerSeekBar.getProgress() >= playerSeekBar.getMax() - 500) {
                        if (player1 != null) {
                            if (player1.isPlaying()) {
                                player1.pause();
                                player1.seekTo((int) (startOffset1 - 0.0));
                                player2.seekTo((int) (startOffset2 - 0.0));
                            }
                        }
                        if (player2 != null) {
                            if (player2.isPlaying()) {
                                player2.pause();
                                player2.seekTo((int) (startOffset2 - 0.0));
                            }
                        }
                        playPauseButton.setBackgroundResource(R.drawable.pause);
                    }
                    if (player2 != null) {
                        playerSeekBar.setProgress((int) (((double) player2.getCurrentPosition())
                                - startOffset2));
                        startTimeText.setText(MediaUtils.formatDuration((long) (((double) player2.getCurrentPosition()) - startOffset2)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Queued after the try block, so a failed refresh still schedules updateTask.
        handler.postDelayed(updateTask, 300);


    }

    /**
     * Only request code 33 is handled: on RESULT_OK (-1) the returned data Uri is stored in the
     * static TrimActivity.ringtoneUri; cancellations and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case 33:
                if (resultCode == -1) {
                    TrimActivity.ringtoneUri = null;
                    TrimActivity.ringtoneUri = imageReturnedIntent.getData();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Clears the static instance first, then asks the ads AdManager for an ad;
     * super.onBackPressed, which would finish the screen, is called here only when showAd throws.
     */
    @Override
    public void onBackPressed() {
        instance = null;
        try {
            com.mp3.converter.audioeditor.ads.AdManager.showAd(this, "MixActivity");
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    /**
     * Dispatches the four buttons. Play/pause and OK both refuse to act while either selection is
     * shorter than 1000 ms and show a centred toast instead, e.g. for an 800 ms selection.
     * Play/pause toggles each player separately and then runs updateProgress. OK opens the save
     * dialog, and cancel goes through onBackPressed.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0 != playPauseButton) {
            Dialog saveDialogue;
            if (arg0 == durationButton) {
                Dialog dialog = new Dialog(this, R.style.CustomStyle);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.mix_set_audio_duration_dialog);
                LinearLayout logestSelect = (LinearLayout) dialog.findViewById(R.id.mix_logest_layout);
                LinearLayout shortestSelect = (LinearLayout) dialog.findViewById(R.id.mix_shortest_layout);
                ImageView shortest = (ImageView) dialog.findViewById(R.id.shortest_mix);
                ImageView longest = (ImageView) dialog.findViewById(R.id.logest_mix);
                // Marks the current mode in the dialog; the two option listeners receive both
                // marks and the dialog.
                if (isLongestMode) {
                    longest.setBackgroundResource(R.drawable.select_redio);

                } else {
                    shortest.setBackgroundResource(R.drawable.select_redio);

                }
                logestSelect.setOnClickListener(new MixLongestOptionListener(this, longest, shortest, dialog));
                shortestSelect.setOnClickListener(new MixShortestOptionListener(this, shortest, longest, dialog));
                dialog.show();
            } else if (arg0 == okButton) {
                if ((endOffset1 - startOffset1 < 1000.0 || endOffset2 - startOffset2 < 1000.0)) {
                    Toast toast = Toast.makeText(this, R.string.selected_duration_very_less, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    arg0.startAnimation(clickAnimation);
                    saveDialogue = new Dialog(this, R.style.CustomStyle);
                    saveDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    saveDialogue.setContentView(R.layout.trim_saveas_dialog);
                    Button saveButton = (Button) saveDialogue.findViewById(R.id.merge_ok);
                    Button saveasCanceButton = (Button) saveDialogue.findViewById(R.id.merge_cancel);
                    fileNameEdit = (EditText) saveDialogue.findViewById(R.id.merge_filename);
                    // The default name is the current track's title, " AEMix" and the current time
                    // in milliseconds; onCreate sets currentTrack to the second track. Without a
                    // current track the field keeps the layout's text.
                    if (ListActivity.currentTrack != null) {
                        fileNameEdit.setText(ListActivity.currentTrack.getSongTitle() + " AEMix" + System.currentTimeMillis());
                    }
                    typeSpinner = (Spinner) saveDialogue.findViewById(R.id.select_type);
                    // The spinner lists ringtoneTypes in their fixed order, so positions 0 to 3
                    // stand for music, ringtone, alarm and notification.
                    typeSpinner.setAdapter(new UseAsAdapter(this,
                            R.layout.spinner_rows, ringtoneTypes
                    ));
                    typeSpinner.setOnItemSelectedListener(new MixSpinnerListener(this));
                    MergeActivity.buttonEffect(saveButton);

                    saveButton.setOnClickListener(new MixConfirmListener(this, saveDialogue));
                    saveasCanceButton.setOnClickListener(new MixDismissListener(this, saveDialogue));
                    saveDialogue.show();
                }
            } else if (arg0 == cancelButton) {
                arg0.setAnimation(clickAnimation);
                onBackPressed();
            }
        } else if ((endOffset1 - startOffset1 < 1000.0 || endOffset2 - startOffset2 < 1000.0)) {
            Toast toast = Toast.makeText(this, R.string.selected_duration_very_less, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if (player1 != null) {
                if (player1.isPlaying()) {
                    player1.pause();
                } else {

                    player1.start();
                }
            }

            if (player2 != null) {
                if (player2.isPlaying()) {

                    player2.pause();
                } else {

                    player2.start();
                }
            }

            updateProgress();
            // The icon is updated only when both players exist: the play drawable while either
            // song runs, the pause drawable when both are stopped.
            if (player1 != null && player2 != null) {
                if ((player1.isPlaying()) || (player2.isPlaying())) {


                    playPauseButton.setBackgroundResource(R.drawable.play);

                } else {

                    playPauseButton.setBackgroundResource(R.drawable.pause);

                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order: views and listeners, the ad, titles and art, pausing
     * background playback, creating and starting both players, reading their durations, sizing the
     * mix bar and finally the two range bars. The range bars need instance, both durations and
     * screenWidth set first. The closing updateProgress call runs the first refresh and queues
     * updateTask.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_song);
        // Set before the range views are built, since they read it through getInstance.
        instance = this;
        volumeSeekBar1 = (SeekBar) findViewById(R.id.mix_seekbar_song1);
        volumeSeekBar2 = (SeekBar) findViewById(R.id.mix_seekbar_song2);
        playerSeekBar = (SeekBar) findViewById(R.id.mix_player_seekbar);
        albumArt2 = (ImageView) findViewById(R.id.albume_art2);

        volumeText1 = (TextView) findViewById(R.id.mix_song1_volume);
        albumArt1 = (ImageView) findViewById(R.id.albume_art1);

        volumeText2 = (TextView) findViewById(R.id.mix_song2_volume);
        startTimeText = (TextView) findViewById(R.id.mix_player_seek_start_txt);
        endTimeText = (TextView) findViewById(R.id.mix_player_seek_end_txt);
        playPauseButton = (ImageButton) findViewById(R.id.mix_play_pause);
        durationButton = (Button) findViewById(R.id.mix_select_time_duration_button);
        okButton = (Button) findViewById(R.id.mix_ok);
        cancelButton = (Button) findViewById(R.id.mix_cancel);
        song1TitleText = (TextView) findViewById(R.id.mix_textView1);
        song2TitleText = (TextView) findViewById(R.id.mix_textView2);
        adContainer = (RelativeLayout) findViewById(R.id.rll_activity_mix__rootAds);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        playerSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar1.setOnSeekBarChangeListener(this);
        volumeSeekBar2.setOnSeekBarChangeListener(this);
        durationButton.setOnClickListener(this);
        loadAd();
        preloadAd();

        volumeSeekBar1.setMax(100);
        volumeSeekBar2.setMax(100);
        // The labels start at 50%, matching the gain the players get below.
        volumeText1.setText(getString(R.string.volume_text) + " : " + "50" + "%");
        volumeText2.setText(getString(R.string.volume_text) + " : " + "50" + "%");
        songPaths.add(getIntent().getStringExtra("s1"));
        songPaths.add(getIntent().getStringExtra("s2"));
        songPath1 = getIntent().getStringExtra("s1");
        songPath2 = getIntent().getStringExtra("s2");
        // Makes the second track the default for the save dialog's file name.
        ListActivity.currentTrack = ListActivity.secondTrack;


        String mixedTitle1, mixedTitle2;
        ringtoneTypes.add(getString(R.string.music_text));
        ringtoneTypes.add(getString(R.string.defoult_ringtone_text));
        ringtoneTypes.add(getString(R.string.defoult_alarm_text));
        ringtoneTypes.add(getString(R.string.defoult_notifcation_text));


        ListActivity.counter = 0;
        // Title fallback when no first track is set; song two in turn falls back to song one's
        // title.
        mixedTitle1 = "Unknow";
        if (ListActivity.firstTrack != null)
            mixedTitle1 = ListActivity.firstTrack.getSongTitle().trim();
        // Titles are cut to 15 characters for song one and 10 for song two, e.g. a 22-character
        // first title keeps its first 15.
        if (mixedTitle1.length() < 15) {
            song1TitleText.setText(mixedTitle1);
        } else {
            song1TitleText.setText(mixedTitle1.substring(0, 15));
        }
        mixedTitle2 = mixedTitle1;
        if (ListActivity.secondTrack != null)
            mixedTitle2 = ListActivity.secondTrack.getSongTitle().trim();
        if (mixedTitle2.length() < 10) {
            song2TitleText.setText(mixedTitle2);
        } else {
            song2TitleText.setText(mixedTitle2.substring(0, 10));
        }
        try {
            // When album art exists it is scaled to 200 × 200, but a check code of "R", "A" or "N"
            // then replaces it with the ringtone, alarm or notification icon. A null track throws
            // into the catch, which only affects this song's image.
            if (Track.getAlbumart(ListActivity.firstTrack.getAlbumId()) != null) {
                albumArt1.setImageResource(0);
                albumArt1.setImageBitmap(Bitmap.createScaledBitmap(Track.getAlbumart(ListActivity.firstTrack.getAlbumId()), 200, 200, false));
                String checkRing = ListActivity.firstTrack.getSongCheak();
                if ("R".equals(checkRing)) {

                    albumArt1.setImageResource(R.drawable.list_ringtone);
                } else if ("A".equals(checkRing)) {
                    albumArt1.setImageResource(R.drawable.list_alarm);
                } else if ("N".equals(checkRing)) {

                    albumArt1.setImageResource(R.drawable.list_notification);
                }

                albumArt1.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                String checkRing = ListActivity.firstTrack.getSongCheak();
                if ("R".equals(checkRing)) {

                    albumArt1.setImageResource(R.drawable.list_ringtone);
                } else if ("A".equals(checkRing)) {
                    albumArt1.setImageResource(R.drawable.list_alarm);
                } else if ("N".equals(checkRing)) {

                    albumArt1.setImageResource(R.drawable.list_notification);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (Track.getAlbumart(ListActivity.secondTrack.getAlbumId()) != null) {
                albumArt2.setImageResource(0);
                albumArt2.setImageBitmap(Bitmap.createScaledBitmap(Track.getAlbumart(ListActivity.secondTrack.getAlbumId()), 200, 200, false));
                String checkRing = ListActivity.secondTrack.getSongCheak();
                if ("R".equals(checkRing)) {

                    albumArt2.setImageResource(R.drawable.list_ringtone);
                } else if ("A".equals(checkRing)) {
                    albumArt2.setImageResource(R.drawable.list_alarm);
                } else if ("N".equals(checkRing)) {

                    albumArt2.setImageResource(R.drawable.list_notification);
                }

                albumArt2.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                String checkRing = ListActivity.secondTrack.getSongCheak();
                if ("R".equals(checkRing)) {

                    albumArt2.setImageResource(R.drawable.list_ringtone);
                } else if ("A".equals(checkRing)) {
                    albumArt2.setImageResource(R.drawable.list_alarm);
                } else if ("N".equals(checkRing)) {

                    albumArt2.setImageResource(R.drawable.list_notification);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Pauses SongService's player when it is running and, when MainActivity exists, switches
        // its play controls to the paused look.
        if (SongService.mediaPlayer != null) {
            if (SongService.mediaPlayer.isPlaying()) {
                PlaybackControls.pause(this);
                if (MainActivity.instance != null) {
                    if (SongService.mediaPlayer != null) {

                        MainActivity.playButton.setVisibility(View.GONE);
                        MainActivity.playAnimation.stop();
                        MainActivity.playButtonSecondary.setVisibility(View.VISIBLE);

                    }
                }
            }
        }

        try {
            // Both songs are created here; their players' durations decide duration1 and duration2.
            player1 = MediaPlayer.create(this, Uri.parse(getIntent().getStringExtra("s1")));
            // MediaPlayer.create returns null when a song can't be prepared; the next call on it
            // then throws into the catch, skipping the volume and start steps.
            player2 = MediaPlayer.create(this, Uri.parse(getIntent().getStringExtra("s2")));


            // Gain curve 1 − log(100 − p) / log(100) with p = 50: log(50) / log(100) ≈ 0.85,
            // giving about 0.15. The same formula in onProgressChanged gives 0 at p = 0 and 0.5 at
            // p = 90.
            double log1 = (Math.log(maxVolume - 50) / Math.log(maxVolume));
            float volume = (float) (1 - log1);
            player1.setVolume(volume, volume);
            player2.setVolume(volume, volume);
            // Both songs start playing as soon as the screen opens, at the curve's 50% gain.
            player1.start();
            player2.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registers for call-state changes; what happens on a call is up to MixPhoneStateListener.
        MixPhoneStateListener phoneStateListener = new MixPhoneStateListener(this);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


        position1 = 0.0;
        position2 = 0.0;
        // Fallback lengths used when a player is null or getDuration throws.
        duration1 = 20000.0D;
        duration2 = 20000.0D;


        if (player1 != null)
            try {
                duration1 = (double) player1.getDuration();
            } catch (Exception e2) {

            }
        if (player2 != null)
            try {
                duration2 = (double) player2.getDuration();
            } catch (Exception e3) {

            }


        // durationMode still holds its initial "shortest" here, so the bar is sized by the shorter
        // song, e.g. 180000 and 95000 ms give 95000; equal lengths take duration2.
        if (durationMode.equalsIgnoreCase("shortest")) {
            if (duration1 < duration2) {
                playerSeekBar.setMax((int) duration1);

                startTimeText.setText(MediaUtils.formatDuration(0));
                endTimeText.setText(MediaUtils.formatDuration((int) duration1));
            } else {
                playerSeekBar.setMax((int) duration2);

                startTimeText.setText(MediaUtils.formatDuration(0));
                endTimeText.setText(MediaUtils.formatDuration((int) duration2));
            }
        } else if (duration1 < duration2) {
            playerSeekBar.setMax((int) duration2);

            startTimeText.setText(MediaUtils.formatDuration(0));
            endTimeText.setText(MediaUtils.formatDuration((int) duration2));
        } else {

            playerSeekBar.setMax((int) duration1);

            startTimeText.setText(MediaUtils.formatDuration(0));
            endTimeText.setText(MediaUtils.formatDuration((int) duration1));
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        rangeContainer1 = (LinearLayout) findViewById(R.id.videorange_linerlayout1);
        rangeContainer2 = (LinearLayout) findViewById(R.id.videorange_linerlayout2);
        RangeValue rangeval1 = new RangeValue("name-", (double) 0, (double) 100, 0.0, duration1);
        RangeValue rangeval2 = new RangeValue("name-", (double) 0, (double) 100, 0.0, duration2);
        // The whole of each song is selected at first, so the spans equal the durations.
        startOffset1 = 0.0;
        endOffset1 = duration1;
        startOffset2 = 0.0;
        endOffset2 = duration2;
        // The thumb labels are set only after each create call, because those calls fill the label
        // fields.
        rangeContainer1.addView(createStartRangeView(this, rangeval1.getMin(), rangeval1.getMax(), 0));
        leftThumbTime1.setText(MediaUtils.formatDuration(0));
        rightThumbTime1.setText(MediaUtils.formatDuration((int) duration1));

        rangeContainer2.addView(createEndRangeView(this, rangeval2.getMin(), rangeval2.getMax(), 0));
        leftThumbTime2.setText(MediaUtils.formatDuration(0));
        rightThumbTime2.setText(MediaUtils.formatDuration((int) duration2));

        updateProgress();
    }

    /**
     * Removes pending updateTask runs before releasing the players, so no queued refresh reaches a
     * released player; the static players and instance are nulled afterwards.
     */
    @Override
    protected void onDestroy() {

        try {
            handler.removeCallbacks(updateTask);
        } catch (Exception e) {

        }
        try {
            if (player1 != null) {

                player1.release();

            }

            if (player2 != null) {
                player2.release();
            }
            // The released players are cleared too, so that the next visit creates new ones.
            player1 = null;
            player2 = null;
            instance = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Handles all three seek bars. The volume bars map progress through the same logarithmic curve
     * as onCreate and apply it to their own player. The position bar acts only on user drags: both
     * players seek to progress plus their own start offset, e.g. offsets 5000 and 12000 with
     * progress 3000 give 8000 and 15000.
     */
    @Override
    public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == volumeSeekBar1) {
            try {
                volumePercent1 = progress + "";
                double log = (Math.log(maxVolume - progress) / Math.log(maxVolume));
                float volume1 = (float) (1 - log);
                volumeText1.setText(getString(R.string.volume_text) + " : " + progress + "%");
                try {
                    if (player1 != null) {
                        player1.setVolume(volume1, volume1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (seekBar == playerSeekBar) {
            if (fromUser) {
                // While the preview runs, a stopped song is restarted only if the new position is
                // still inside its selection span, so a song past its shorter span stays silent.
                if (player1 != null && player2 != null && (player1.isPlaying() || player2.isPlaying())) {
                    if (!player1.isPlaying()) {
                        if (playerSeekBar.getProgress() < endOffset1 - startOffset1) {
                            player1.start();
                        }
                    }
                    if (!player2.isPlaying()) {
                        if (playerSeekBar.getProgress() < endOffset2 - startOffset2) {
                            player2.start();
                        }
                    }
                }
                if (player1 != null) {
                    player1.seekTo((int) ((double) progress + startOffset1));
                }
                if (player2 != null) {
                    player2.seekTo((int) ((double) progress + startOffset2));
                }
            }
        } else if (seekBar == volumeSeekBar2) {
            try {
                volumePercent2 = progress + "";
                double log = (Math.log(maxVolume - progress) / Math.log(maxVolume));
                float volume2 = (float) (1 - log);
                volumeText2.setText(getString(R.string.volume_text) + " : " + progress + "%");

                try {
                    if (player2 != null) {
                        player2.setVolume(volume2, volume2);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Reports the screen to analytics each time it starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("MixActivity", this);
    }
}
