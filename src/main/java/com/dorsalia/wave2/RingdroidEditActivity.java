/*
 * Lets the user pick a time range in one audio file and hand it to background services that cut,
 * copy or paste audio. The song's path arrives in the start intent. loadSoundFile starts two
 * background threads, and onSoundLoaded puts the decoded file into the waveform and sets default
 * markers. All positions (startFrame, endFrame, viewOffset, targetOffset, totalFrames) are
 * waveform pixels at the current zoom. Touch, marker and zoom callbacks change these fields and
 * then call updateDisplay, the one place that moves the view, positions the markers and writes the
 * static startTimeMs and endTimeMs. The cut, copy and paste methods read those two strings.
 */
package com.dorsalia.wave2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.audio.AudioFileLoader;
import com.dorsalia.ffmpeg.AudioCopyProcess;
import com.dorsalia.ffmpeg.AudioCutBroadcastRecever;
import com.dorsalia.ffmpeg.AudioCutProcess;
import com.dorsalia.ffmpeg.AudioPasteProcess;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.activity.MergeActivity;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.monetization.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Receives marker and waveform gestures through the two listener interfaces and turns each one
 * into a change of frame fields followed by updateDisplay.
 */
public class RingdroidEditActivity extends Activity
        implements MarkerListener, WaveformListener {
    private static final String TAG = RingdroidEditActivity.class.getName();
    /**
     * When set, a cancelled result in onActivityResult clears pickedUri and resets typeSpinner to
     * its first entry.
     */
    public static boolean resetRingtonePending;
    /**
     * Set in onCreate and cleared in onDestroy. The services' progress dialogs use it, through
     * getInstance, as their context.
     */
    public static RingdroidEditActivity instance;
    /**
     * Selection start and end in whole milliseconds, as decimal strings. updateDisplay rewrites
     * them on every call, so they always describe the last drawn selection.
     */
    static String startTimeMs;
    static String endTimeMs;
    @Nullable
    public static String lastSavedPath;
    @Nullable
    public static Uri pickedUri;
    /**
     * Cleared by marker drags and by resetTrim.
     */
    boolean startMarkerTouched = false;
    boolean endMarkerTouched = false;
    TextView infoText;
    boolean playing;
    boolean startMarkerVisible;
    boolean loading;
    boolean endMarkerVisible;
    /**
     * Playback window in player milliseconds. updateDisplay pauses once the position reaches
     * playEndPos.
     */
    int playStartPos;
    int playEndPos;
    Handler handler;
    /**
     * Selection end in waveform pixels. Marker callbacks clamp it to the range 0 to totalFrames.
     */
    int endFrame;
    MarkerView startMarker;
    TextView selectedDurationText;
    /**
     * -1 means no saved frame. initViews, onSoundLoaded and resetTrim all store this value.
     */
    int savedStartFrame;
    int savedEndFrame;
    int startFrame;
    MarkerView endMarker;
    WaveformView waveform;
    Button actionButton;
    private long loadStartedAt;
    long createdAt;
    /**
     * Added to the player's reported position in updateDisplay, and subtracted before seeking in
     * onPlayStop.
     */
    int playOffset;
    EditText fileNameEdit;
    Button doneButton;
    private TextView titleText;
    String audioPath;
    TextView startText;
    TextView endText;
    private String extension;
    @Nullable
    AudioFileLoader soundFile;
    File file;
    @Nullable
    MediaPlayer player;
    ProgressDialog loadingDialog;
    boolean soundLoaded;
    private float density;
    private String artist;
    private int endAtDragStart;
    private long touchDownTime;
    private int bottomMarginPx;
    private int viewWidth;
    @Nullable
    private String songTitle;
    private Button zoomInButton;
    private Button zoomOutButton;
    private int offsetAtDragStart;
    private int startAtDragStart;
    private float dragStartX;
    private ImageView resetButton;
    private ImageButton ffwdButton;
    /**
     * Left edge of the visible waveform, in pixels. updateDisplay eases it toward targetOffset, or
     * moves it by flingVelocity.
     */
    private int viewOffset;
    /**
     * True while a finger pans the waveform or scrolls a marker. While it is set, setTargetOffset
     * ignores new targets and updateDisplay does no easing or fling.
     */
    private boolean scrolling;
    int targetOffset;
    private boolean wasGetContentIntent;
    private int startMarkerOffsetPx;
    private int topMarginPx;
    private int endMarkerOffsetPx;
    private String songPath;
    /**
     * Decays by 80 on each updateDisplay call until it reaches zero.
     */
    private int flingVelocity;
    private ImageButton rewButton;
    private ImageButton playButton;
    private boolean markerDragging;
    /**
     * Largest pixel position of the waveform at the current zoom. It is 0 until a sound file is
     * set.
     */
    int totalFrames;
    @Nullable
    private String cachedPath;
    @Nullable
    private Uri contentUri;
    RelativeLayout adContainer;

    int screenHeight;

    Spinner typeSpinner;

    @NonNull
    private View.OnClickListener ffwdListener = new ForwardClickListener(this);

    @NonNull
    private View.OnClickListener unusedListener = new SeekClickListener(this);

    @NonNull
    private View.OnClickListener markClickListener = new MarkClickListener(this);

    @NonNull
    private View.OnClickListener playListener = new EndMarkerClickListener(this);
    AdView adView;
    @NonNull
    private View.OnClickListener rewListener = new RewindClickListener(this);
    /**
     * Time picker values, in seconds.
     */
    double startSeconds = 0;
    double endSeconds = 0;
    private float dragOffset = 0;
    @NonNull
    private TextWatcher timeTextWatcher = new TimeTextWatcher(this);
    @NonNull
    Runnable updateRunnable = new UpdateTimeRunnable(this);
    boolean actionPending = false;
    /**
     * Base name passed to the services. The timestamp makes each activity instance use a different
     * one.
     */
    @NonNull
    String songName = "AudioTrim" + System.currentTimeMillis();
    double startSecondsCopy = 0;
    double endSecondsCopy = 0;
    @NonNull
    List<String> ringtoneTypes = new ArrayList<String>();
    private boolean finishedFlag = false;
    @NonNull
    private String infoString = "";

    com.facebook.ads.n facebookAd;
    @Nullable
    private AudioCutBroadcastRecever cutReceiver;
    @Nullable
    private CallStateListener callStateListener;

    /**
     * Adds a banner only when the ad manager reports it is not initialized, banners are enabled in
     * config, and no banner exists yet. This keeps repeated calls from stacking views.
     */
    private void loadAd() {
        if (!AdManager.getInstance().isInitialized() && AdConfig.getInstance().isBannerEnabled()) {
            if (facebookAd == null) {
                facebookAd = AdManager.getInstance().createFacebookBanner(this);
                if (facebookAd != null) {
                    adContainer.addView(facebookAd);
                    facebookAd.setAdListener(new FacebookAdListener(this));
                    facebookAd.a();
                }
            }
        }
    }

    private void initAds() {
        AdManager.getInstance().isInitialized();
    }

    /**
     * Empty or unparsable fields count as 0, and milis is added as a raw millisecond count. For
     * "1","2","3","45": ((3600 + 120 + 3) × 1000) + 45 = 3723045.
     */
    double parseTimeToMillis(@NonNull String hour, @NonNull String min, @NonNull String sec, @NonNull String milis) {
        int hh24 = 0;
        try {
            if (!hour.equals("")) {
                hh24 = Integer.parseInt(hour);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int mi = 0;
        try {
            if (!min.equals("")) {
                mi = Integer.parseInt(min);
            }
        } catch (Exception e) {
        }
        int ss = 0;
        try {
            if (!sec.equals("")) {
                ss = Integer.parseInt(sec);
            }
        } catch (Exception e) {
        }
        int mm = 0;
        try {
            if (!milis.equals("")) {
                mm = Integer.parseInt(milis);
            }
        } catch (Exception e) {
        }

        return ((hh24 * 3600) + (mi * 60) + ss) * 1000 + mm;
    }

    /**
     * Keeps a pixel position within 0 to totalFrames. With totalFrames 0 (no sound loaded) every
     * input becomes 0.
     */
    private int clampFrame(int ret) {
        if (ret < 0)
            ret = 0;
        if (ret > totalFrames)
            ret = totalFrames;
        return ret;
    }

    /**
     * Rounds to hundredths by adding 0.5 before truncating. 12.345 gives 34.5 + 0.5 = 35, so
     * "12.35". 2.999 gives 100.4, which carries into the whole seconds as "3.00".
     */
    @NonNull
    private String formatSeconds(double time) {
        int tenthsAfterDecimal = 0;
        int seconds = (int) time;
        tenthsAfterDecimal = (int) ((time - seconds) * 100 + 0.5);
        if (tenthsAfterDecimal >= 100) {
            seconds++;
            tenthsAfterDecimal -= 100;
            if (tenthsAfterDecimal < 10) {
                tenthsAfterDecimal *= 10;
            }
        }
        if (tenthsAfterDecimal < 10) {
            return seconds + ".0" + tenthsAfterDecimal;
        } else {
            return seconds + "." + tenthsAfterDecimal;
        }
    }

    @Nullable
    String formatTime(long pos) {
        int hh24 = (int) (pos / ((long) 1000 * 60 * 60));
        int min = (int) ((pos % ((long) 1000 * 60 * 60)) / (1000 * 60));
        int sec = (int) (pos % (1000l * 60) / 1000);
        long milis = pos % 1000;
        return (hh24 < 10 ? "0" + hh24 : hh24 + "") + ":" + (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec) + (milis < 10 ? ":00" + milis : (milis < 100 ? ":0" + milis : ":" + milis));
    }

    /**
     * Returns the suffix from the last '.' including the dot: "song.mp3" gives ".mp3", and a path
     * without a '.' gives "" (the loader then reports the missing extension).
     */
    private String extensionOf(@NonNull String ext) {
        ext = ext.lastIndexOf('.') < 0 ? "" : ext.substring(ext.lastIndexOf('.'), ext.length());
        return ext;
    }

    /**
     * Deletes every entry of the directory except currentFile, first from disk and then from the
     * media store by its DATA path. An exception on one entry skips only that entry.
     */
    private void deleteStaleFiles(@NonNull Context context, @NonNull String directory, @NonNull String currentFile, String type) {
        File fdir = new File(directory);
        File currentF = new File(currentFile);
        if (fdir.isDirectory()) {
            String[] files = fdir.list();
            for (String file : files) {
                try {
                    File fObj = new File(fdir, file);
                    if (!fObj.equals(currentF)) {
                        fObj.delete();
                        context.getContentResolver()
                                .delete(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.MediaColumns.DATA + "=?",
                                        new String[]{fObj.toString()});
                    }
                } catch (Exception e) {
                    // even if we couldn't clean up stale files, the
                    // current file is still okay, so just continue
                }
            }
        }
    }

    /**
     * The dialog always shows the fixed title and the read_error string, whatever the arguments
     * hold. Its button runs ReadErrorListener, and setCancelable(false) leaves that button as the
     * only way out.
     */
    final void showReadError(CharSequence title,
                             CharSequence message,
                             Exception ex) {
        new AlertDialog.Builder(RingdroidEditActivity.this)
                .setTitle("Failure")
                .setMessage(R.string.read_error)
                .setPositiveButton(
                        android.R.string.yes,
                        new ReadErrorListener(this))
                .setCancelable(false)
                .show();
    }


    /**
     * Same as setTargetOffset, followed by an immediate refresh so the easing starts on this call.
     */
    private void scrollToFrame(int newOffset) {
        setTargetOffset(newOffset);
        updateDisplay();
    }

    public static RingdroidEditActivity getInstance() {
        return instance;
    }

    /**
     * Clamps the target so the view's centre stays on the waveform. With viewWidth 400 and
     * totalFrames 1000, a request of 900 becomes 1000 − 200 = 800. The lower bound is applied
     * last, so a waveform narrower than half the view ends at 0.
     */
    private void setTargetOffset(int targetOffset) {
        if (!scrolling) {
            this.targetOffset = targetOffset;
            if (this.targetOffset + (viewWidth / 2) > totalFrames)
                this.targetOffset = totalFrames - (viewWidth / 2);
            if (this.targetOffset < 0)
                this.targetOffset = 0;
        }
    }

    /**
     * Returns "0" until the waveform is ready. updateDisplay parses this string, so that case
     * gives 0 ms.
     */
    @NonNull
    final String formatFrame(int frame) {
        if (waveform != null && waveform.isInitialized()) {
            return formatSeconds(waveform.pixelsToSeconds(frame));
        }
        return "0";
    }

    /**
     * Acts as a toggle: a call while playing only pauses. The end point depends on where the frame
     * lies. Before the start marker, playback stops at the start marker. Past the end marker, it
     * runs to the end of the file. Inside the selection, it stops at the end marker.
     */
    final synchronized void playFromFrame(int frame) {
        if (playing) {
            pausePlayback();
            return;
        }
        if (player == null) {
            return;
        }
        try {
            playStartPos = waveform.pixelsToMillisecs(frame);
            if (frame < startFrame) {
                playEndPos = waveform.pixelsToMillisecs(startFrame);
            } else if (frame > endFrame) {
                playEndPos = waveform.pixelsToMillisecs(totalFrames);
            } else {
                playEndPos = waveform.pixelsToMillisecs(endFrame);
            }
            // The completion listener is set before start so that reaching the end of the file
            // also resets the playing state.
            player.setOnCompletionListener(new PlaybackEndListener(this));
            // playing is set before updateDisplay so the first refresh already follows the play
            // head.
            playing = true;
            player.seekTo(playStartPos);
            player.start();
            updateDisplay();
            updatePlayButton();
        } catch (Exception ignored) {
        }
    }

    /**
     * Converts the layout offsets from dp to pixels with the screen density, so 46 dp on a
     * density-2 screen is 92 px. It also wires the buttons and markers, and marks both markers
     * visible to match alpha 255.
     */
    private void initViews() {
        setContentView(R.layout.activity_trim2);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        startMarkerOffsetPx = (int) (46 * density);
        endMarkerOffsetPx = (int) (48 * density);
        topMarginPx = (int) (10 * density);
        bottomMarginPx = (int) (10 * density);
        startText = (TextView) findViewById(R.id.starttext);
        startText.addTextChangedListener(timeTextWatcher);
        endText = (TextView) findViewById(R.id.endtext);
        endText.addTextChangedListener(timeTextWatcher);

        selectedDurationText = (TextView) findViewById(R.id.selected_duration);

        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(playListener);
        rewButton = (ImageButton) findViewById(R.id.rew);
        rewButton.setOnClickListener(rewListener);
        ffwdButton = (ImageButton) findViewById(R.id.ffwd);
        ffwdButton.setOnClickListener(ffwdListener);

        TextView markStartButton = (TextView) findViewById(R.id.mark_start);
        markStartButton.setOnClickListener(markClickListener);
        TextView markEndButton = (TextView) findViewById(R.id.mark_end);
        markEndButton.setOnClickListener(unusedListener);
        adContainer = (RelativeLayout) findViewById(R.id.rll_activity_trim2__rootAds);

        updatePlayButton();

        waveform = (WaveformView) findViewById(R.id.waveform);
        waveform.setListener(this);
        infoText = (TextView) findViewById(R.id.info);
        infoText.setText(infoString);
        titleText = (TextView) findViewById(R.id.trim_selected_title);

        resetButton = (ImageView) findViewById(R.id.reset_trimtime);

        // Resets the frame range. A soundFile that already exists, and that the waveform lacks, is
        // given to the waveform at once.
        totalFrames = 0;
        savedStartFrame = -1;
        savedEndFrame = -1;
        if (soundFile != null && !waveform.hasSoundFile()) {
            waveform.setSoundFile(soundFile);
            waveform.recomputeHeights(density);
            totalFrames = waveform.maxPos();
        }

        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;


        // The first refresh runs before any sound is loaded. At that point formatFrame yields "0"
        // and the markers sit at the view's edge.
        updateDisplay();
        loadAd();
        initAds();
    }


    /**
     * Reads the title, shows a cancelable progress dialog, then starts the player thread and the
     * decoding thread. Both run concurrently, so player can still be null while playback is
     * requested. playFromFrame returns early in that case.
     */
    private void loadSoundFile() {
        file = new File(songPath);
        extension = extensionOf(songPath);
        songTitle = new SongMetadata(RingdroidEditActivity.this, songPath).title;
        try {
            String title = songTitle;
            setTitle(artist != null && artist.length() > 0 ? title + " - " + artist : title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadStartedAt = System.currentTimeMillis();
        createdAt = System.currentTimeMillis();
        loading = true;
        loadingDialog = new ProgressDialog(RingdroidEditActivity.this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setTitle(R.string.progress_dialog_loading);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new CancelListener(this));
        loadingDialog.show();

        // Load the sound file in a background thread
        ProgressTracker progressTracker = new ProgressTracker(this);
        // Cleared before the threads start, so a value left over from an earlier load cannot be
        // mistaken for this one.
        soundLoaded = false;
        new PlayerLoadThread(this).start();
        new SoundLoadThread(this, progressTracker).start();

    }

    /**
     * Restarts every view field: a newly decoded file invalidates offsets, fling and saved frames
     * taken at the old scale. It then applies the 15-second default and clamps it for shorter
     * songs.
     */
    final void onSoundLoaded() {
        waveform.setSoundFile(soundFile);
        waveform.recomputeHeights(density);
        totalFrames = waveform.maxPos();
        savedEndFrame = -1;
        savedStartFrame = -1;
        scrolling = false;
        viewOffset = 0;
        targetOffset = 0;
        flingVelocity = 0;
        setDefaultMarkers();
        if (endFrame > totalFrames)
            endFrame = totalFrames;
        // Builds the info line from the decoder's metadata, with the duration taken from the last
        // pixel through formatFrame.
        infoString = soundFile.getFileType()
                + ", " + soundFile.getSampleRate()
                + " Hz, " + soundFile.getAvgBitrateKbps()
                + " kbps, "
                + formatFrame(totalFrames)
                + " seconds";
        infoText.setText(infoString);

        updateDisplay();
    }


    /**
     * Runs on every gesture and from the posted runnables, and does three things in order. It
     * follows the play head, moves viewOffset (fling or easing toward targetOffset), then pushes
     * the frames to the waveform and lays out the markers.
     */
    final synchronized void updateDisplay() {
        if (playing) {
            // The play head is converted to pixels and the target is set to centre it. Reaching
            // playEndPos pauses, which stops playback at the marker rather than at the end of the
            // file.
            int currentPos = player.getCurrentPosition() + playOffset;
            int frame = waveform.millisecsToPixels(currentPos);
            waveform.setPlayback(frame);
            setTargetOffset(frame - (viewWidth / 2));
            if (currentPos >= playEndPos) {
                pausePlayback();
            }
        }
        if (!scrolling) {
            if (flingVelocity != 0) {
                // A velocity of 500 moves 16 px on this call and drops to 420. Once it is within
                // ±80 it becomes 0, and hitting either end of the waveform stops it at once.
                int offset = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                viewOffset += offset;
                if (viewOffset + (viewWidth / 2) > totalFrames) {
                    viewOffset = totalFrames - (viewWidth / 2);
                    flingVelocity = 0;
                }
                if (viewOffset < 0) {
                    viewOffset = 0;
                    flingVelocity = 0;
                }
                targetOffset = viewOffset;
            } else {
                // Closes a tenth of the gap per call, or at least one pixel. A gap of 250 moves 25
                // px, and a gap of 7 moves 1 px, so the view eases into place.
                int offsetDelta = targetOffset - viewOffset;
                if (offsetDelta > 10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta > 0) {
                    offsetDelta = 1;
                } else if (offsetDelta < -10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta < 0) {
                    offsetDelta = -1;
                } else {
                    offsetDelta = 0;
                }
                viewOffset += offsetDelta;
            }
        }

        waveform.setParameters(
                startFrame,
                endFrame,
                viewOffset);

        try {
            // Turns the hundredths text back into milliseconds, so "12.35" becomes "12350". The
            // times handed to the services are therefore rounded to 10 ms.
            startTimeMs = "" + (long) (Double.parseDouble(formatFrame(startFrame)) * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            endTimeMs = "" + (long) (Double.parseDouble(formatFrame(endFrame)) * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        waveform.invalidate();

        startMarker.setContentDescription(
                "start_marker " + formatFrame(startFrame));
        endMarker.setContentDescription(
                "end_marker " + formatFrame(endFrame));

        // A marker whose right edge has scrolled past the left side of the view is hidden with
        // alpha 0 and pinned at x 0. A posted runnable brings it back once it is in range again.
        int startX = startFrame - viewOffset - startMarkerOffsetPx;
        if ((startX + startMarker.getWidth()) < 0) {
            if (startMarkerVisible) {
                startMarker.setAlpha(0);
                startMarkerVisible = false;
            }
            startX = 0;
        } else {
            if (!startMarkerVisible) {
                handler.postDelayed(new ShowStartMarkerRunnable(this), 0);
            }
        }

        int endX = endFrame - viewOffset - endMarker.getWidth() + endMarkerOffsetPx;
        if ((endX + endMarker.getWidth()) < 0) {
            if (endMarkerVisible) {
                endMarker.setAlpha(0);
                endMarkerVisible = false;
            }
            endX = 0;
        } else {
            if (!endMarkerVisible) {
                handler.postDelayed(new ShowEndMarkerRunnable(this), 0);
            }
        }

        startMarker.setLayoutParams(
                new AbsoluteLayout.LayoutParams(
                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                        startX, topMarginPx));
        // The end marker is anchored to the bottom of the waveform, with the bottom margin, while
        // the start marker sits at the top margin.
        endMarker.setLayoutParams(
                new AbsoluteLayout.LayoutParams(
                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                        endX, waveform.getMeasuredHeight()
                        - endMarker.getHeight()
                        - bottomMarginPx));
    }

    /**
     * Starting playback here also pauses the app's background SongService player, if it is
     * playing, and swaps MainActivity's play controls when that activity exists. This way two
     * players never sound at once.
     */
    private void updatePlayButton() {
        if (playing) {
            playButton.setImageResource(R.drawable.trim_pause);
            playButton.setContentDescription("stop");
            if (SongService.mediaPlayer != null && SongService.mediaPlayer.isPlaying()) {
                PlaybackControls.pause(this);
                if (MainActivity.instance != null && SongService.mediaPlayer != null) {
                    MainActivity.playButton.setVisibility(View.GONE);
                    MainActivity.playAnimation.stop();
                    MainActivity.playButtonSecondary.setVisibility(View.VISIBLE);
                }
            }
        } else {
            playButton.setImageResource(R.drawable.trim_play);
            playButton.setContentDescription("play");
        }
    }

    /**
     * Back to the default selection (the first 15 s, all of a shorter song), forgetting typed
     * start and end times; the labels are rewritten on the next refresh.
     */
    final void resetTrim() {
        // Markers go back to the default selection and endFrame is clamped to totalFrames.
        setDefaultMarkers();
        if (endFrame > totalFrames) {
            endFrame = totalFrames;
        }
        startMarkerTouched = false;
        endMarkerTouched = false;
        savedStartFrame = savedEndFrame = -1;
        updateDisplay();
    }

    /**
     * Loads the song that a cut or paste produced: from now on this editor plays, edits and saves
     * that file.
     */
    public final void openEditedSong(@NonNull String path) {
        // The old player is released before loadSoundFile starts a new player thread for the new
        // path.
        pausePlayback();
        if (player != null) {
            player.release();
            player = null;
        }
        songPath = path;
        audioPath = path;
        loadSoundFile();
    }

    /**
     * Converts 0 s and 15 s to pixels at the current zoom. Callers clamp endFrame afterwards for
     * songs shorter than 15 s.
     */
    final void setDefaultMarkers() {

        {
            startFrame = waveform.secondsToPixels(0.0);
            endFrame = waveform.secondsToPixels(15.0);

        }
    }


    /**
     * The scrollTo variants refresh at once. The setTarget variants only set the goal and leave
     * the motion to a later updateDisplay.
     */
    private void scrollToStartMarker() {
        scrollToFrame(startFrame - (viewWidth / 2));
    }

    private void setTargetToStart() {
        setTargetOffset(startFrame - (viewWidth / 2));
    }

    private void scrollToEndMarker() {
        scrollToFrame(endFrame - (viewWidth / 2));
    }

    private void setTargetToEnd() {
        setTargetOffset(endFrame - (viewWidth / 2));
    }

    /**
     * Safe to call when nothing plays. The waveform gets -1 as its playback position, the same
     * value used whenever playback stops.
     */
    final synchronized void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        waveform.setPlayback(-1);
        playing = false;
        updatePlayButton();
    }

    private void refreshRegion() {
    }

    boolean hasFreeSpace = false;

    /**
     * Sets hasFreeSpace when more than 30 MB is available, counting 1048576 bytes per MB. For
     * example, 20000 free blocks of 4096 bytes is 78 MB, which passes. On API 19 and above, too
     * little space falls through to showMemoryDialog. A StatFs failure returns without a dialog.
     */
    final void checkFreeSpace() {
        hasFreeSpace = false;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long bytesAvailable = 0;
                bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
                long megAvailable = bytesAvailable / 1048576;
                if (megAvailable > 30) {
                    hasFreeSpace = true;
                    return;
                }
                hasFreeSpace = false;
            } catch (Exception e) {
                hasFreeSpace = false;
                return;
            }

        } else {
            // Below API 19, a missing SECONDARY_STORAGE variable returns with hasFreeSpace false
            // and no dialog. Otherwise that volume is tried first, with a threshold of 30,000,000
            // bytes, before falling back to primary storage.
            if (System.getenv("SECONDARY_STORAGE") == null) {
                return;
            }
            File file = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Trimmed");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() > 30000000) {
                hasFreeSpace = true;
                return;
            }
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
                long megAvailable = bytesAvailable / 1048576;
                if (megAvailable > 30) {
                    hasFreeSpace = true;
                    return;
                }
                hasFreeSpace = false;
            } catch (Exception e) {
                hasFreeSpace = false;
                return;
            }
        }
        // Not enough free space: ask the user to make room
        try {
            showMemoryDialog();
        } catch (Exception e2) {
            hasFreeSpace = false;
        }
    }


    /**
     * Sends the selection as millisecond strings from the last updateDisplay, with the current
     * path and songName. It then shows a progress dialog held in MediaFiles, on the activity
     * instance.
     */
    final void cutAudio() {
        Intent service = new Intent(this, AudioCutProcess.class);
        service.putExtra("start_time", "" + startTimeMs);
        service.putExtra("end_time", "" + endTimeMs);
        service.putExtra("audiopath", audioPath);
        service.putExtra("song_name", songName);
        service.putExtra("flag", "trim");
        try {
            startService(service);
            MediaFiles.progressDialog = new ProgressDialog(RingdroidEditActivity.getInstance());
            MediaFiles.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void copyAudio() {
        // Cleared before the copy starts. pasteAudio sends whatever this holds as copy_audiopath,
        // so pasting after a copy uses that copy's result.
        MediaFiles.lastPath = null;
        Intent service_copy = new Intent(this, AudioCopyProcess.class);
        service_copy.putExtra("start_time", "" + startTimeMs);
        service_copy.putExtra("end_time", "" + endTimeMs);
        service_copy.putExtra("audiopath", audioPath);
        service_copy.putExtra("song_name", songName);
        service_copy.putExtra("flag", "trim");
        try {
            startService(service_copy);
            MediaFiles.progressDialog = new ProgressDialog(RingdroidEditActivity.getInstance());
            MediaFiles.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void pasteAudio() {
        // Same extras as cut, plus the copied clip's path and the flag "paste".
        Intent service_paste = new Intent(this, AudioPasteProcess.class);
        service_paste.putExtra("start_time", "" + startTimeMs);
        service_paste.putExtra("end_time", "" + endTimeMs);
        service_paste.putExtra("audiopath", audioPath);
        service_paste.putExtra("copy_audiopath", MediaFiles.lastPath);
        service_paste.putExtra("song_name", songName);
        service_paste.putExtra("flag", "paste");
        try {
            startService(service_paste);
            MediaFiles.progressDialog = new ProgressDialog(RingdroidEditActivity.getInstance());
            MediaFiles.progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers cut, copy, paste and reset. Each row's listener receives the dialog so it can close
     * it.
     */
    final void showCutCopyPasteDialog() {
        final Dialog dialog = new Dialog(RingdroidEditActivity.this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cut_copy_paste_dioalog);
        dialog.show();
        LinearLayout cut = (LinearLayout) dialog.findViewById(R.id.cut_liner);
        LinearLayout copy = (LinearLayout) dialog.findViewById(R.id.copy_liner);
        LinearLayout paste = (LinearLayout) dialog.findViewById(R.id.paste_liner);
        LinearLayout reset = (LinearLayout) dialog.findViewById(R.id.reset_liner);

        cut.setOnClickListener(new CutClickListener(this, dialog));

        copy.setOnClickListener(new CopyClickListener(this, dialog));

        paste.setOnClickListener(new PasteClickListener(this, dialog));

        reset.setOnClickListener(new ResetClickListener(this, dialog));
    }

    /**
     * Confirmation dialog for the cut_all_song_msg case. The OK button's listener receives the
     * dialog.
     */
    final void showCutAllDialog() {
        final Dialog dialog = new Dialog(RingdroidEditActivity.this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fedinalertdialog);
        dialog.show();
        Button tick = (Button) dialog.findViewById(R.id.fed_ok);
        TextView msg = (TextView) dialog.findViewById(R.id.dialog_alert_text);
        msg.setText(R.string.cut_all_song_msg);
        tick.setOnClickListener(new CutAllConfirmListener(this, dialog));
    }

    @Override
    public void onMarkerSelectionReset() {

    }

    @Override
    public void onMarkerFocused(MarkerView markerView) {

    }

    @Override
    public void onMarkerSelectionCleared() {
        markerDragging = false;
        updateDisplay();
    }

    /**
     * Sets the target so the tapped marker is centred. The update posted 200 ms later starts the
     * easing.
     */
    @Override
    public void onMarkerTapped(MarkerView marker) {
        markerDragging = false;
        if (marker == startMarker) {
            setTargetToStart();
        } else {
            setTargetToEnd();
        }
        handler.postDelayed(new UpdateRunnable(this), 200);
    }

    /**
     * Ends a waveform touch by keeping the view where it is. Only a touch shorter than 300 ms
     * since onPanStart counts as a tap. During playback, a tap inside the playback window seeks
     * and a tap outside it pauses. When stopped, a tap starts playback at the tapped pixel.
     */
    @Override
    public void onPlayStop() {
        scrolling = false;
        targetOffset = viewOffset;
        // Only a short tap starts or seeks playback
        long curTime = System.currentTimeMillis();
        if ((curTime - touchDownTime) >= 300) {
            return;
        }
        if (playing) {
            int pos = waveform.pixelsToMillisecs((int) (dragStartX + viewOffset));
            if (pos < playStartPos || pos >= playEndPos) {
                pausePlayback();
            } else {
                player.seekTo(pos - playOffset);
            }
        } else {
            playFromFrame((int) (dragStartX + viewOffset));
        }
    }

    /**
     * Measures the width first, because setTargetOffset and updateDisplay centre on viewWidth / 2.
     * It refreshes only while something still moves: a pending target (unless a marker is being
     * dragged), playback, or a fling.
     */
    @Override
    public void onPlayStart() {
        viewWidth = waveform.getMeasuredWidth();
        if (targetOffset != viewOffset && !markerDragging) {
            updateDisplay();
        } else if (playing) {
            updateDisplay();
        } else if (flingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * deltaX is subtracted. Moving the start marker shifts the end by the start's actual, clamped
     * change, so the length is kept. For example, start 100 and end 300 with deltaX −20 give 120
     * and 320.
     */
    @Override
    public void onMarkerMoved(MarkerView markerView, int deltaX) {
        markerDragging = true;
        if (markerView == startMarker) {
            int saveStart = startFrame;
            startFrame = clampFrame(startFrame - deltaX);
            endFrame = clampFrame(endFrame - (saveStart - startFrame));
            scrollToStartMarker();
        }
        if (markerView == endMarker) {
            // When the two markers meet, the end marker carries the start marker along, so the
            // pair moves together.
            if (endFrame == startFrame) {
                startFrame = clampFrame(startFrame - deltaX);
                endFrame = startFrame;
            } else {
                endFrame = clampFrame(endFrame - deltaX);
            }
            scrollToEndMarker();
        }
        updateDisplay();
    }

    /**
     * Panning sets viewOffset directly from the drag anchor and clamps it to 0 to totalFrames. It
     * does not go through setTargetOffset.
     */
    @Override
    public void onPanUpdate(float newX) {
        float delta = dragStartX - newX;
        viewOffset = clampFrame((int) (offsetAtDragStart + delta));
        updateDisplay();
    }


    /**
     * Positions come from the anchors recorded in onMarkerScrolled plus the total finger travel,
     * not from step-by-step deltas. Dragging start moves both markers. Dragging end never lets it
     * pass the start marker.
     */
    @Override
    public void onMarkerDragged(MarkerView markerView, float newX) {
        float delta = newX - dragStartX;

        if (markerView == startMarker) {
            startFrame = clampFrame((int) (startAtDragStart + delta));
            endFrame = clampFrame((int) ((endAtDragStart + delta)));
        } else {
            endFrame = clampFrame((int) (endAtDragStart + delta));
            if (endFrame < startFrame)
                endFrame = startFrame;
        }

        startMarkerTouched = false;
        endMarkerTouched = false;

        updateDisplay();
    }

    @Override
    public void onMarkerReleased(MarkerView markerView) {
        scrolling = false;
        if (markerView == startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    /**
     * Here deltaX is added and only the upper bound is clamped. Moving the start marker shifts the
     * end by the same amount.
     */
    @Override
    public void onMarkerNudged(MarkerView markerView, int deltaX) {
        markerDragging = true;
        if (markerView == startMarker) {
            int saveStart = startFrame;
            startFrame = startFrame += deltaX;
            if (startFrame > totalFrames)
                startFrame = totalFrames;
            endFrame = (endFrame += startFrame - saveStart);
            if (endFrame > totalFrames)
                endFrame = totalFrames;
            scrollToStartMarker();
        }
        if (markerView == endMarker) {
            endFrame = endFrame + deltaX;
            if (endFrame > totalFrames)
                endFrame = totalFrames;
            scrollToEndMarker();
        }
        updateDisplay();
    }

    /**
     * Records where the marker drag began, so onMarkerDragged can measure the travel from this
     * point.
     */
    @Override
    public void onMarkerScrolled(MarkerView marker, float p0) {
        scrolling = true;
        dragStartX = p0;
        startAtDragStart = startFrame;
        endAtDragStart = endFrame;
    }

    /**
     * Freezes the view (scrolling on, fling stopped) and stores the anchor and time that
     * onPanUpdate and onPlayStop measure against.
     */
    @Override
    public void onPanStart(float x) {
        scrolling = true;
        dragStartX = x;
        offsetAtDragStart = viewOffset;
        flingVelocity = 0;
        touchDownTime = System.currentTimeMillis();
    }

    /**
     * The velocity is negated because a leftward fling should raise viewOffset. updateDisplay then
     * consumes and decays it.
     */
    @Override
    public void onFling(float velocity) {
        scrolling = false;
        targetOffset = viewOffset;
        flingVelocity = (int) (-velocity);
        updateDisplay();
    }

    /**
     * Zooming changes the pixel scale, so every frame field is read back from the waveform rather
     * than kept.
     */
    @Override
    public void onZoomIn() {
        waveform.zoomIn();
        startFrame = waveform.getStart();
        endFrame = waveform.getEnd();
        totalFrames = waveform.maxPos();
        viewOffset = waveform.getOffset();
        targetOffset = viewOffset;
        refreshRegion();
        updateDisplay();
    }

    @Override
    public void onZoomOut() {
        waveform.zoomOut();
        startFrame = waveform.getStart();
        endFrame = waveform.getEnd();
        totalFrames = waveform.maxPos();
        viewOffset = waveform.getOffset();
        targetOffset = viewOffset;
        refreshRegion();
        updateDisplay();
    }

    /**
     * Shown when checkFreeSpace finds too little room. It is not cancelable, so the user must pick
     * one of its two actions.
     */
    public void showMemoryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.memory_alert_dialog);
        LinearLayout cancelAlert = (LinearLayout) dialog
                .findViewById(R.id.cancel_memory_aleart);
        LinearLayout cretespaceAlert = (LinearLayout) dialog
                .findViewById(R.id.create_space);
        cretespaceAlert.setOnClickListener(new CreateSpaceClickListener(this, dialog));

        cancelAlert.setOnClickListener(new CancelSpaceClickListener(this, dialog));

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 33 stores the chosen URI. Any other result only matters while a ringtone
        // reset is pending.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            pickedUri = data.getData();
        } else if (resetRingtonePending) {
            // Got canceled, reset the spinner
            pickedUri = null;
            resetRingtonePending = false;
            typeSpinner.setSelection(0);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    /**
     * With the "privacy" extra set, everything after super.onCreate is skipped, including the
     * handler, views, receiver and loading. When songPath is "record", the views are built but no
     * file is loaded.
     */
    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        cachedPath = null;
        contentUri = null;
        player = null;
        playing = false;
        instance = this;
        ListActivity.counter = 0;
        final Intent intent = getIntent();
        boolean isViewOnly = intent.getBooleanExtra("privacy", false);
        if (!isViewOnly) {
            wasGetContentIntent = intent.getBooleanExtra("was_get_content_intent", false);
            songPath = intent.getStringExtra("song_path");
            audioPath = songPath;
            soundFile = null;
            markerDragging = false;
            handler = new Handler();
            initViews();
            ringtoneTypes.add(getString(R.string.music_text));

            ringtoneTypes.add(getString(R.string.defoult_ringtone_text));
            ringtoneTypes.add(getString(R.string.defoult_alarm_text));
            ringtoneTypes.add(getString(R.string.defoult_notifcation_text));

            int count;
            if (MediaFiles.isRunning) {
                count = new Random().nextInt(3);
                MediaFiles.isRunning = false;

            } else {
                count = new Random().nextInt(3);

            }
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            try {
                MergeActivity.buttonEffect(resetButton);
            } catch (Exception e) {
            }

            resetButton.setOnClickListener(new ResetTrimClickListener(this));
            // With no current track, the title is the last path segment. The last four characters
            // are dropped when the name is longer than five, so "song.mp3" becomes "song".
            if (ListActivity.currentTrack != null) {
                titleText.setText(ListActivity.currentTrack.getSongTitle());
            } else {
                try {
                    String nameOfFile[] = audioPath.split("/");
                    String nameOfFile1 = nameOfFile[nameOfFile.length - 1];
                    if (nameOfFile1.length() > 5) {
                        nameOfFile1 = nameOfFile1.substring(0,
                                nameOfFile1.length() - 4);
                    }
                    titleText.setText(nameOfFile1);
                } catch (Exception e) {
                }
            }

            startText.setOnClickListener(new StartTimePickerListener(this));

            endText.setOnClickListener(new EndTimePickerListener(this));

            zoomInButton = (Button) findViewById(R.id.zoomin);
            zoomOutButton = (Button) findViewById(R.id.zoomout);
            zoomInButton.setOnClickListener(new PlayClickListener(this));
            zoomOutButton.setOnClickListener(new ActionClickListener(this));

            instance = this;
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.trim_layout);

            try {
                MergeActivity.buttonEffect(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            layout.setOnClickListener(new SaveDialogClickListener(this));
            actionButton = (Button) findViewById(R.id.edit_button);
            actionButton.setOnClickListener(new EditClickListener(this));
            cutReceiver = new AudioCutBroadcastRecever(this);
            // Registered here for the cut broadcast action and unregistered in onDestroy, which
            // checks cutReceiver for null first.
            registerReceiver(cutReceiver, new IntentFilter("com.dorsalia.audio_cut_broadcast"));

            // Starts the periodic refresh half a second after setup.
            handler.postDelayed(updateRunnable, 500);
            if (!songPath.equals("record")){
                loadSoundFile();
            }

            // Listens for call state changes for as long as the activity exists. onDestroy sends
            // LISTEN_NONE to detach it.
            callStateListener = new CallStateListener(this);
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        return true;
    }

    /**
     * Stops and releases the player, detaches the receiver and call listener, then clears the
     * static instance. After this, getInstance returns null.
     */
    @Override
    protected void onDestroy() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (player != null) {
            player.release();
        }
        player = null;
        if (cutReceiver != null) {
            unregisterReceiver(cutReceiver);
        }
        if (callStateListener != null) {
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            }
            callStateListener = null;
        }

        instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        switch (keyCode) {
            // Space calls playFromFrame from the start marker, which pauses instead when playback
            // is already running.
            case KeyEvent.KEYCODE_SPACE:
                playFromFrame(startFrame);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
