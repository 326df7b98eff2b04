/*
 * Loads one audio file into a zoomable waveform, lets the user mark a start and an end by
 * dragging, nudging, scrolling or typing times, previews that range with a MediaPlayer, and sends
 * cut, copy and paste jobs to background services. The frame fields (startFrame, endFrame,
 * totalFrames, scrollOffset, targetOffset) are in waveform pixel units at the current zoom and are
 * shared by every handler. Each handler changes them and then calls updatePositions, which
 * advances the playback cursor and the scroll animation, rewrites the millisecond strings the
 * services receive, and lays out both markers. onCreate must run initViews after the Handler
 * exists; loadSoundFile then decodes on worker threads, and onSoundFileLoaded installs the result
 * and resets the selection. Static fields (activeInstance, ringtoneUri, assignRingtoneMode) are
 * read and written by other classes and by onActivityResult.
 */
package com.dorsalia.waveformseekbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.ffmpeg.AudioCopyProcess;
import com.dorsalia.ffmpeg.AudioCutBroadcastRecever;
import com.dorsalia.ffmpeg.AudioCutProcess;
import com.dorsalia.ffmpeg.AudioPasteProcess;
import com.dorsalia.wave2.RingdroidEditActivity;
import com.dorsalia.wave2.SongMetadata;
import com.audio.soundfile.SoundFile;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.activity.MergeActivity;
import com.mp3.converter.audioeditor.monetization.AdManager;
import com.mp3.converter.audioeditor.analytics.AnalyticsTracker;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.ads.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements MarkerListener and WaveformListener, so both marker views and the waveform report
 * touches, drags, key nudges, flings and zoom steps back to this activity.
 */
public class TrimActivity extends Activity implements MarkerListener, WaveformListener {
    private static final String TAG = "com.dorsalia.waveformseekbar.TrimActivity";
    /**
     * Holds the Uri returned by a successful request 33; onActivityResult clears it when that
     * request fails while assignRingtoneMode is on.
     */
    @Nullable
    public static Uri ringtoneUri;
    /**
     * Set to this in onCreate; the service progress dialogs use it as their context, and
     * onSoundFileLoaded finishes it when it hands off to the other editor.
     */
    public static TrimActivity activeInstance = null;
    /**
     * While true, any result other than a successful request 33 drops ringtoneUri, clears this
     * flag, resets the spinner and shows a toast.
     */
    public static boolean assignRingtoneMode = false;

    @Nullable
    public static String cachedPath;
    /** The "use as" choice of the last save (a MediaFiles.ringtoneTypeNames entry), applied when the job ends. */
    @Nullable
    public static String selectedTypeName;
    /**
     * Built from sourcePath in loadSoundFile; playFrom opens this file to play either a byte range
     * or the whole file.
     */
    File audioFile;
    /**
     * Comes from the "song_path" extra; the literal value "record" launches the system recorder
     * instead of loading a file at once.
     */
    private String sourcePath;
    /**
     * End marker time in whole milliseconds as a decimal string, rewritten by each updatePositions
     * and sent unchanged as "end_time".
     */
    String endTimeString;
    Handler handler;
    TextView infoText;
    boolean isPlaying;
    int prevStartFrame;
    int prevEndFrame;
    boolean loadStarted;
    long loadStartTime;
    /**
     * Frame count of the waveform at the current zoom; clampFrame, clampTrimOffset and the fling
     * limits use it as the upper bound, and it is 0 until a sound file is installed.
     */
    int totalFrames;
    RelativeLayout adContainer;
    ProgressDialog loadingDialog;
    TextView durationText;
    String startTimeString;
    private TextView titleText;
    AdView adView;
    Button actionButton;
    EditText fileNameEdit;
    Button saveButton;
    /**
     * The path that the cut, copy and paste services get as "audiopath"; after onCreate, a
     * recording result or openEditedSong it equals sourcePath.
     */
    String filePath;
    TextView startText;
    TextView endText;
    @NonNull
    String outputName = "AudioTrim" + System.currentTimeMillis();
    boolean hasStorageSpace;
    /**
     * Set to false when a load starts; while it is false, playFrom neither resets nor repoints the
     * player, it only seeks and starts.
     */
    boolean isPrepared;
    @Nullable
    private Uri tempUri;
    private ImageView resetButton;
    private ImageButton rewButton;
    private float density;
    private ImageButton playButton;
    @Nullable
    MediaPlayer mediaPlayer;
    @NonNull
    private View.OnClickListener rewClickListener = new RewindClickListener(this);
    private ImageButton ffwdButton;
    @NonNull
    private View.OnClickListener ffwdClickListener = new FastForwardClickListener(this);
    @NonNull
    private View.OnClickListener trimClickListener = new TrimClickListener(this);
    @NonNull
    private View.OnClickListener markClickListener = new MarkClickListener(this);
    @Nullable
    private String tempPath;
    @NonNull
    private View.OnClickListener playClickListener = new StartFieldClickListener(this);
    @NonNull
    private TextWatcher timeTextWatcher = new TimeTextWatcher(this);
    /**
     * Posted 100 ms after onCreate on the activity's Handler.
     */
    @NonNull
    Runnable initRunnable = new TimeUpdateTask(this);
    @Nullable
    SoundFile soundFile;
    WaveformView waveform;
    MarkerView startMarker;
    MarkerView endMarker;
    /**
     * Tracks whether the start marker is currently shown, so updatePositions hides it or posts a
     * reveal only when the state changes.
     */
    boolean startMarkerVisible;
    /**
     * Selection start in waveform frames at the current zoom, not in samples or seconds.
     */
    int startFrame;
    boolean endMarkerVisible;
    int endFrame;
    boolean autoScroll = false;
    Spinner ringtoneSpinner;
    @NonNull
    List<String> menuItems = new ArrayList<>();
    private Button zoomInButton;
    private Button zoomOutButton;
    int screenHeight;
    /**
     * Measured width of the waveform, captured on each onTouchDown; half of it centres a marker,
     * and it stays 0 until the first touch.
     */
    private int viewWidth;
    /**
     * Scroll position the view eases toward; updatePositions moves scrollOffset a tenth of the way
     * per call.
     */
    int targetOffset;
    /**
     * True from a finger scroll or marker slide until touch-up or a fling; while set,
     * clampTrimOffset leaves targetOffset alone and updatePositions neither flings nor eases.
     */
    private boolean isUserScrolling;
    /**
     * Fling speed: updatePositions moves the view by one thirtieth of it per call and lowers it by
     * 80 toward 0 each time.
     */
    private int flingVelocity;
    /**
     * Waveform frame drawn at the left edge of the view.
     */
    private int scrollOffset;
    private float dragStartX;
    private int dragStartOffset;
    private long dragStartTime;
    double startSeconds = 0;
    double endSeconds = 0;
    double pendingStartSeconds = 0;
    double pendingEndSeconds = 0;
    /**
     * Playback end in milliseconds (from waveform.frameToMillis), not in pixels; updatePositions
     * pauses once the player reaches it.
     */
    int playEndPixel;
    private boolean backPressHandled = false;
    int playStartPixel;
    /**
     * Milliseconds added to MediaPlayer.getCurrentPosition to get the position in the whole file:
     * equal to playStartPixel when only a byte range was handed to the player, otherwise 0.
     */
    int playStartOffset;
    com.facebook.ads.n nativeAd;
    boolean markerDragged = false;
    boolean endMarkerDragged = false;
    @NonNull
    private String infoString = "";
    /**
     * Pixel distances derived from density in initViews that offset the markers against their
     * frames and the waveform's top and bottom.
     */
    private int startMarkerOffset;
    private int endMarkerOffset;
    private int topMargin;
    private int bottomMargin;
    /**
     * Set by key and nudge moves and cleared when a marker loses focus or markers are cleared;
     * while set, onTouchDown skips its refresh.
     */
    private boolean isDragging;
    /**
     * Selection ends captured by onMarkerSlid; onMarkerDragged adds the finger delta to these, not
     * to the live values.
     */
    private int dragStartFrame;
    private int dragStartEndFrame;
    @Nullable
    private AudioCutBroadcastRecever cutReceiver;
    @Nullable
    private CallStateListener phoneStateListener;

    private void disableAds() {
        AdManager.getInstance().isInitialized();
    }

    /**
     * Returns milliseconds from four text fields; an empty or unparsable field counts as 0, e.g.
     * "0","1","30","250" gives (0 + 60 + 30) * 1000 + 250 = 90250.
     */
    double parseDuration(@NonNull String hours, @NonNull String minutes, @NonNull String seconds,
                                 @NonNull String millis) {
        int hh = 0, mm = 0, ss = 0, ms = 0;
        try {
            hh = hours.equals("") ? 0 : Integer.parseInt(hours);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mm = minutes.equals("") ? 0 : Integer.parseInt(minutes);
        } catch (Exception e) {
        }
        try {
            ss = seconds.equals("") ? 0 : Integer.parseInt(seconds);
        } catch (Exception e) {
        }
        try {
            ms = millis.equals("") ? 0 : Integer.parseInt(millis);
        } catch (Exception e) {
        }
        return ((hh * 3600) + (mm * 60) + ss) * 1000 + ms;
    }

    /**
     * Keeps a frame inside 0..totalFrames inclusive.
     */
    private int clampFrame(int frame) {
        if (frame < 0) {
            return 0;
        }
        if (frame > totalFrames) {
            return totalFrames;
        }
        return frame;
    }

    @NonNull
    private String formatSeconds(double seconds) {
        int intPart = (int) seconds;
        double fraction = seconds - intPart;
        int hundredths = (int) (0.5 + fraction * 100.0);
        // A carry happens only at exactly 100, so hundredths is 0 here and the multiply leaves it
        // 0.
        if (hundredths >= 100) {
            intPart++;
            hundredths -= 100;
            if (hundredths < 10) hundredths *= 10;
        }
        if (hundredths < 10) {
            return intPart + ".0" + hundredths;
        }
        return intPart + "." + hundredths;
    }

    @Nullable
    String formatTime(long millis) {
        int hours = (int) (millis / 3600000);
        millis %= 3600000;
        int minutes = (int) (millis / 60000);
        millis %= 60000;
        int seconds = (int) (millis / 1000);
        millis %= 1000;
        String hoursStr = hours < 10 ? "0" + hours : hours + "";
        String minutesStr = minutes < 10 ? hoursStr + ":0" + minutes : hoursStr + ":" + minutes;
        String secondsStr = seconds < 10 ? minutesStr + ":0" + seconds : minutesStr + ":" + seconds;
        // Pads the millisecond part to three digits: ":00" for 0-9, ":0" for 10-99, ":" otherwise.
        String mostStr = millis < 10 ? secondsStr + ":00" : millis < 100 ? secondsStr + ":0" : secondsStr + ":";
        String millistr = millis + "";
        return mostStr + millistr;
    }

    /**
     * Deletes every entry of dir except excludePath, removes each one's MediaStore row by DATA
     * path and asks for a rescan; a non-directory does nothing.
     */
    private void deleteStaleFiles(@NonNull Context context, @NonNull String dir, String excludePath, String appName) {
        File targetDir = new File(dir);
        File excludeFile = new File(excludePath);
        if (targetDir.isDirectory()) {
            String[] files = targetDir.list();
            for (String file : files) {
                // Each file has its own catch, so one failed delete or query does not stop the
                // rest.
                try {
                    File candidate = new File(targetDir, file);
                    if (!candidate.equals(excludeFile)) {
                        boolean deleted = candidate.delete();
                        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{candidate.toString()});
                        MediaFiles.scanMediaFile(candidate.toString());
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Shows the fixed "Failure" title and the read_error resource in a non-cancelable dialog whose
     * OK is handled by ResultOkListener.
     */
    final void showReadError(CharSequence title, CharSequence message, Exception exception) {
        new AlertDialog.Builder(TrimActivity.this).setTitle("Failure").setMessage(R.string.read_error).setPositiveButton(android.R.string.yes, new ResultOkListener(this)).setCancelable(false).show();
    }

    /**
     * The title is "Success" unless e is non-null; then it is "failure" and the activity result
     * becomes 0 (RESULT_CANCELED) with an empty Intent.
     */
    private void showResultDialog(@Nullable Exception e, CharSequence str) {
        String title = "Success";
        if (e != null) {
            title = "failure";
            setResult(0, new Intent());
        }
        new AlertDialog.Builder(TrimActivity.this).setTitle(title).setMessage(str).setPositiveButton("Ok", new ResultOkListener(this)).setCancelable(false).show();
    }

    /**
     * Sets the clamped target and refreshes at once, whereas clampTrimOffset alone leaves the move
     * to the next refresh.
     */
    private void scrollToFrame(int newOffset) {
        clampTrimOffset(newOffset);
        updatePositions();
    }

    /**
     * Example: with totalFrames 1000 and viewWidth 400, a request for 900 becomes 800, so the
     * right half of the view never passes the end; a track shorter than half the view clamps to 0.
     */
    private void clampTrimOffset(int newOffset) {
        if (!isUserScrolling) {
            targetOffset = newOffset;
            if (targetOffset + viewWidth / 2 > totalFrames) {
                targetOffset = totalFrames - viewWidth / 2;
            }
            if (targetOffset < 0) {
                targetOffset = 0;
            }
        }
    }

    @NonNull
    final String frameToTime(int totalFrames) {
        if (waveform != null && waveform.isPlayable()) {
            return formatSeconds(waveform.framesToSeconds(totalFrames));
        }
        return "0";
    }

    /**
     * Toggles playback: a call while playing only pauses. Otherwise it plays from pos to the next
     * boundary, which is startFrame when pos lies before the selection, the track end when pos
     * lies after it, and endFrame inside it. It is synchronized with updatePositions and
     * pausePlayback.
     */
    final void playFrom(int pos) {
        synchronized (this) {
            if (isPlaying) {
                pausePlayback();
                return;
            }
            if (mediaPlayer != null) {
                try {
                    playStartPixel = waveform.frameToMillis(pos);
                    if (pos < startFrame) {
                        playEndPixel = waveform.frameToMillis(startFrame);
                    } else if (pos > endFrame) {
                        playEndPixel = waveform.frameToMillis(totalFrames);
                    } else {
                        playEndPixel = waveform.frameToMillis(endFrame);
                    }
                    playStartOffset = 0;
                    // Converts the range in milliseconds to sound-file frames and then to byte
                    // offsets, so the player can be given only that slice of the file.
                    int flagWaiForAssociate = waveform.frameForSeconds(playStartPixel * 0.001);
                    int playEndFrame = waveform.frameForSeconds(playEndPixel * 0.001);
                    int startByte = soundFile.getFrameByteOffset(flagWaiForAssociate);
                    int endByte = soundFile.getFrameByteOffset(playEndFrame);
                    // With a byte range the player's clock starts at 0, so playStartOffset becomes
                    // the range start; if that setup throws, the whole file is loaded and the
                    // offset stays 0 so the seekTo below positions it.
                    if (isPrepared && startByte >= 0 && endByte >= 0) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            @SuppressWarnings("IOStreamConstructor") FileInputStream subsetInputStream =
                                    new FileInputStream(audioFile.getAbsolutePath());
                            mediaPlayer.setDataSource(
                                    subsetInputStream.getFD(),
                                    startByte,
                                    endByte - startByte);
                            mediaPlayer.prepare();
                            playStartOffset = playStartPixel;
                        } catch (Exception e) {
                            System.out.println("Exception trying to play file subset");
                            mediaPlayer.reset();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                            mediaPlayer.prepare();
                            playStartOffset = 0;
                        }
                    }
                    mediaPlayer.setOnCompletionListener(new PlaybackEndListener(this));
                    isPlaying = true;
                    // A seek is needed only when the whole file was loaded, including when
                    // isPrepared is false and the player was left as it was.
                    if (playStartOffset == 0) {
                        mediaPlayer.seekTo(playStartPixel);
                    }
                    mediaPlayer.start();
                    updatePositions();
                    updatePlayButton();
                } catch (Exception ex) {
                    // Any failure while playing shows the failure dialog, which also sets a
                    // canceled result.
                    showResultDialog(ex, "Unable to play this media file.");
                }
            }
        }
    }


    /**
     * Builds the screen and derives pixel offsets from density: at density 2 the markers sit 92
     * and 96 px off and the margins are 20 px. It installs an already decoded sound file if the
     * waveform is not ready, and it makes both markers opaque and focusable so they can take key
     * events.
     */
    private void initViews() {
        setContentView(R.layout.activity_trim);
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        startMarkerOffset = (int) (46 * density);
        endMarkerOffset = (int) (48 * density);
        topMargin = (int) (10 * density);
        bottomMargin = (int) (10 * density);
        startText = findViewById(R.id.starttext);
        startText.addTextChangedListener(timeTextWatcher);
        endText = findViewById(R.id.endtext);
        endText.addTextChangedListener(timeTextWatcher);
        durationText = findViewById(R.id.selected_duration);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(playClickListener);
        rewButton = findViewById(R.id.rew);
        rewButton.setOnClickListener(rewClickListener);
        ffwdButton = findViewById(R.id.ffwd);
        ffwdButton.setOnClickListener(ffwdClickListener);
        findViewById(R.id.mark_start).setOnClickListener(markClickListener);
        findViewById(R.id.mark_end).setOnClickListener(trimClickListener);
        adContainer = findViewById(R.id.rll_activity_trim__rootAds);
        updatePlayButton();
        waveform = findViewById(R.id.waveform);
        waveform.setListener(this);
        infoText = findViewById(R.id.info);
        infoText.setText(infoString);
        titleText = findViewById(R.id.trim_selected_title);
        resetButton = findViewById(R.id.reset_trimtime);
        totalFrames = 0;
        prevEndFrame = prevStartFrame = -1;
        if (soundFile != null && !waveform.isReady()) {
            waveform.setSoundFile(soundFile);
            waveform.setDensity(density);
            totalFrames = waveform.getNumFrames();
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
        // updatePositions can post reveal tasks to handler, so onCreate creates the Handler before
        // calling this method.
        updatePositions();
        loadAdIfNeeded();
        disableAds();
    }

    /**
     * Starts an asynchronous load of sourcePath: a cancelable horizontal progress dialog is shown,
     * then PreLoadTask and LoadTask start as separate threads, and the latter receives a
     * LoadFinishedCallback.
     */
    private void loadSoundFile() {
        audioFile = new File(sourcePath);
        @SuppressWarnings("unused") SongMetadata fileChecker = new SongMetadata(this, sourcePath);
        loadStartTime = System.currentTimeMillis();
        loadStarted = true;
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setTitle(R.string.progress_dialog_loading);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new CancelLoadListener(this));
        loadingDialog.show();
        LoadFinishedCallback loadFinished = new LoadFinishedCallback(this);
        // Cleared before the threads start, so playFrom does not use byte ranges of the new file
        // until the flag is set again.
        isPrepared = false;
        PreLoadTask preloadThread = new PreLoadTask(this);
        preloadThread.start();
        LoadTask loadThread = new LoadTask(this, loadFinished);
        loadThread.start();
    }

    /**
     * Installs soundFile into the waveform, resets scrolling and fling, and selects 0-15 s with
     * the end clamped to the track, then fills the info line, e.g. "mp3, 44100 Hz, 128 kbps,
     * 183.25 seconds".
     */
    final void onSoundFileLoaded() {
        waveform.setSoundFile(soundFile);
        waveform.setDensity(density);
        totalFrames = waveform.getNumFrames();
        prevEndFrame = prevStartFrame = -1;
        isUserScrolling = false;
        scrollOffset = 0;
        targetOffset = 0;
        flingVelocity = 0;
        setDefaultMarkers();
        if (endFrame > totalFrames) {
            endFrame = totalFrames;
        }
        infoString = soundFile.getFiletype() + ", " +
                soundFile.getSampleRate() + " Hz, " +
                soundFile.getAvgBitrateKbps() + " kbps, " +
                frameToTime(totalFrames) +
                " seconds";
        if (mediaPlayer != null) {
            try {
                // If the decoded length is at least 40 s shorter than the player's duration, e.g.
                // 100 s against 150 s, the song opens in RingdroidEditActivity and this screen
                // finishes; a parse failure is only logged.
                if (Float.parseFloat(frameToTime(totalFrames)) <= (mediaPlayer.getDuration() / 1000.0f - 40.0f)) {
                    Intent ringtoneActivityIntent = new Intent(TrimActivity.this, RingdroidEditActivity.class);
                    ringtoneActivityIntent.putExtra("song_path", filePath);
                    startActivity(ringtoneActivityIntent);
                    if (TrimActivity.activeInstance != null) {
                        TrimActivity.activeInstance.finish();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        boolean isRunning = MediaFiles.isRunning;
        infoText.setText(infoString);
        updatePositions();
    }

    /**
     * Single refresh for playback cursor, scrolling and markers; every change to the frame fields
     * ends here, and the synchronization matches playFrom and pausePlayback.
     */
    final synchronized void updatePositions() {
        if (isPlaying) {
            // Player position plus playStartOffset gives milliseconds in the whole file; the view
            // then targets that frame centred, and playback pauses at playEndPixel.
            int now = mediaPlayer.getCurrentPosition() + playStartOffset;
            int frames = waveform.millisToFrame(now);
            waveform.setPlayback(frames);
            clampTrimOffset(frames - viewWidth / 2);
            if (now >= playEndPixel) {
                pausePlayback();
            }
        }
        if (!isUserScrolling) {
            // Fling step: a velocity of 500 moves the view 16 frames and leaves 420; values
            // between -80 and 80 stop the fling, and hitting either end of the track stops it too.
            if (flingVelocity != 0) {
                int newVelocity = flingVelocity;
                int offsetDelta = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                scrollOffset += offsetDelta;
                if (scrollOffset + viewWidth / 2 > totalFrames) {
                    scrollOffset = totalFrames - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    flingVelocity = 0;
                }
                targetOffset = scrollOffset;
            } else {
                // Ease step: a tenth of the remaining distance, at least one frame, e.g. 55 gives
                // 5, 7 gives 1, and -25 gives -2 because integer division truncates toward zero.
                int delta = targetOffset - scrollOffset;
                int delta2;
                if (delta > 10) {
                    delta2 = delta / 10;
                } else if (delta > 0) {
                    delta2 = 1;
                } else if (delta < -10) {
                    delta2 = delta / 10;
                } else if (delta < 0) {
                    delta2 = -1;
                } else {
                    delta2 = 0;
                }
                scrollOffset += delta2;
            }
        }
        waveform.setRegion(startFrame, endFrame, scrollOffset);
        try {
            // frameToTime gives seconds with two decimals, so "12.5" becomes "12500"; these
            // strings are what the cut, copy and paste services receive.
            startTimeString = (long) (Double.parseDouble(frameToTime(startFrame)) * 1000) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            endTimeString = (long) (Double.parseDouble(frameToTime(endFrame)) * 1000) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        waveform.invalidate();
        startMarker.setContentDescription("start_marker " + frameToTime(startFrame));
        endMarker.setContentDescription("end_marker " + frameToTime(endFrame));
        // A marker wholly left of the view is made transparent and pinned at x 0; once it comes
        // back, a task posted to the handler reveals it.
        int startX = startFrame - scrollOffset - startMarkerOffset;
        if (startMarker.getWidth() + startX < 0) {
            if (startMarkerVisible) {
                startMarker.setAlpha(0);
                startMarkerVisible = false;
            }
            startX = 0;
        } else {
            if (!startMarkerVisible) {
                Runnable makeStartMarkerVisible = new StartMarkerRevealTask(this);
                handler.postDelayed(makeStartMarkerVisible, 0);
            }
        }
        int endX = endFrame - scrollOffset - endMarker.getWidth() + endMarkerOffset;
        if (endMarker.getWidth() + endX < 0) {
            if (endMarkerVisible) {
                endMarker.setAlpha(0);
                endMarkerVisible = false;
            }
            endX = 0;
        } else {
            if (!endMarkerVisible) {
                Runnable makeEndMarkerVisible = new EndMarkerRevealTask(this);
                handler.postDelayed(makeEndMarkerVisible, 0);
            }
        }
        AbsoluteLayout.LayoutParams startLayoutParams = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                startX,
                topMargin);
        startMarker.setLayoutParams(startLayoutParams);
        // The end marker sits at the bottom of the waveform: its measured height minus the marker
        // height and bottomMargin.
        AbsoluteLayout.LayoutParams endLayoutParams = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                endX,
                waveform.getMeasuredHeight() - endMarker.getHeight() - bottomMargin);
        endMarker.setLayoutParams(endLayoutParams);
    }

    /**
     * When the preview starts, the app's SongService player is paused if it is playing, and
     * MainActivity's play controls are swapped when that activity exists.
     */
    private void updatePlayButton() {
        if (isPlaying) {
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
        }
    }

    /**
     * Back to the default selection (the first 15 s, all of a shorter song), forgetting typed
     * start and end times; the labels are rewritten on the next refresh.
     */
    final void resetTrim() {
        setDefaultMarkers();
        if (endFrame > totalFrames) {
            endFrame = totalFrames;
        }
        markerDragged = false;
        endMarkerDragged = false;
        prevStartFrame = prevEndFrame = -1;
        updatePositions();
    }

    /**
     * Loads the song that a cut or paste produced: from now on this editor plays, edits and saves
     * that file.
     */
    public final void openEditedSong(@NonNull String path) {
        // Pausing first clears isPlaying and the cursor; with the player released and null,
        // playFrom does nothing until a new player is assigned.
        pausePlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        sourcePath = path;
        filePath = path;
        loadSoundFile();
    }

    /**
     * Both ends are converted at the current zoom; 15 s can exceed a short track, so callers clamp
     * endFrame afterwards.
     */
    final void setDefaultMarkers() {
        startFrame = waveform.secondsToFrame(0.0);
        endFrame = waveform.secondsToFrame(15.0);
    }

    /**
     * Centres the view on a marker now; the align variants below only set the target, and the next
     * refresh eases toward it. With viewWidth still 0 the target equals the marker frame.
     */
    private void scrollToStartMarker() {
        scrollToFrame(startFrame - (viewWidth / 2));
    }

    private void alignStartMarker() {
        clampTrimOffset(startFrame - (viewWidth / 2));
    }

    private void scrollToEndMarker() {
        scrollToFrame(endFrame - (viewWidth / 2));
    }

    private void alignEndMarker() {
        clampTrimOffset(endFrame - (viewWidth / 2));
    }

    /**
     * Safe to call when idle; setPlayback(-1) removes the cursor from the waveform.
     */
    final synchronized void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveform.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    private void onSelectionReset() {
    }

    /**
     * Sets hasStorageSpace. On API 19 and up, free space on primary external storage in MiB
     * (blocks times block size over 1048576) must exceed 30, e.g. 10000 blocks of 4096 bytes give
     * 39. Otherwise the low-memory dialog appears, and any exception yields false.
     */
    final void checkStorage() {
        hasStorageSpace = false;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                @SuppressWarnings("deprecation") long blockSize = stat.getBlockSize();
                @SuppressWarnings("deprecation") long availableBlocks = stat.getAvailableBlocks();
                long MbLeft = availableBlocks * blockSize / 1048576;
                if (MbLeft > 30) {
                    hasStorageSpace = true;
                } else {
                    hasStorageSpace = false;
                    try {
                        showLowMemoryDialog();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                hasStorageSpace = false;
            }
        } else {
            // On older releases, no SECONDARY_STORAGE variable returns with false; otherwise more
            // than 30000000 free bytes there is enough, and failing that the primary storage check
            // above is repeated.
            if (System.getenv("SECONDARY_STORAGE") == null) {
                return;
            }
            File musicDir = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Trimmed");
            long MbLeft = new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace();
            if (MbLeft > 30000000) {
                hasStorageSpace = true;
            } else {
                try {
                    File path = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(path.getPath());
                    @SuppressWarnings("deprecation") long blockSize = stat.getBlockSize();
                    @SuppressWarnings("deprecation") long availableBlocks = stat.getAvailableBlocks();
                    long MbLeftLatest = availableBlocks * blockSize / 1048576;
                    if (MbLeftLatest > 30) {
                        hasStorageSpace = true;
                    } else {
                        hasStorageSpace = false;
                        try {
                            showLowMemoryDialog();
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e) {
                    hasStorageSpace = false;
                }
            }
        }
    }

    /**
     * Starts AudioCutProcess with the current millisecond strings, filePath, outputName and flag
     * "cut", then shows a non-cancelable progress dialog held in a static MediaFiles field so
     * other classes can reach it.
     */
    final void cutSelection() {
        String ss = startTimeString;
        String ee = endTimeString;
        Intent serviceIntent = new Intent(this, AudioCutProcess.class);
        serviceIntent.putExtra("start_time", "" + ss);
        serviceIntent.putExtra("end_time", "" + ee);
        serviceIntent.putExtra("audiopath", filePath);
        serviceIntent.putExtra("song_name", outputName);
        serviceIntent.putExtra("flag", "cut");
        try {
            this.startService(serviceIntent);
            MediaFiles.progressDialog = new ProgressDialog(activeInstance);
            MediaFiles.progressDialog.show();
            MediaFiles.progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void copySelection() {
        // MediaFiles.lastPath is what pasteSelection sends as "copy_audiopath"; it is nulled
        // before the copy job starts.
        MediaFiles.lastPath = null;
        String ss = startTimeString;
        String ee = endTimeString;
        Intent serviceIntent = new Intent(this, AudioCopyProcess.class);
        serviceIntent.putExtra("start_time", "" + ss);
        serviceIntent.putExtra("end_time", "" + ee);
        serviceIntent.putExtra("audiopath", filePath);
        serviceIntent.putExtra("song_name", outputName);
        serviceIntent.putExtra("flag", "copy");
        try {
            this.startService(serviceIntent);
            MediaFiles.progressDialog = new ProgressDialog(activeInstance);
            MediaFiles.progressDialog.show();
            MediaFiles.progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as the cut, plus "copy_audiopath" from MediaFiles.lastPath, which is null if
     * copySelection has run since and no path has been stored.
     */
    final void pasteSelection() {
        String ss = startTimeString;
        String ee = endTimeString;
        Intent serviceIntent = new Intent(this, AudioPasteProcess.class);
        serviceIntent.putExtra("start_time", "" + ss);
        serviceIntent.putExtra("end_time", "" + ee);
        serviceIntent.putExtra("audiopath", filePath);
        serviceIntent.putExtra("copy_audiopath", MediaFiles.lastPath);
        serviceIntent.putExtra("song_name", outputName);
        serviceIntent.putExtra("flag", "paste");
        try {
            this.startService(serviceIntent);
            MediaFiles.progressDialog = new ProgressDialog(activeInstance);
            MediaFiles.progressDialog.show();
            MediaFiles.progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cut, copy, paste and reset rows; each listener gets the dialog as well.
     */
    final void showEditDialog() {
        Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cut_copy_paste_dioalog);
        dialog.show();
        LinearLayout cutLiner = dialog.findViewById(R.id.cut_liner);
        LinearLayout copyLiner = dialog.findViewById(R.id.copy_liner);
        LinearLayout pasteLiner = dialog.findViewById(R.id.paste_liner);
        LinearLayout resetLiner = dialog.findViewById(R.id.reset_liner);
        cutLiner.setOnClickListener(new CutListener(this, dialog));
        copyLiner.setOnClickListener(new CopyListener(this, dialog));
        pasteLiner.setOnClickListener(new PasteListener(this, dialog));
        resetLiner.setOnClickListener(new ResetSelectionListener(this, dialog));
    }

    /**
     * Asks the user to confirm with the cut_all_song_msg text; FedOkListener handles OK.
     */
    final void showCutAllDialog() {
        Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fedinalertdialog);
        dialog.show();
        Button fedOk = dialog.findViewById(R.id.fed_ok);
        TextView fedCancelMsg = dialog.findViewById(R.id.dialog_alert_text);
        fedCancelMsg.setText(R.string.cut_all_song_msg);
        fedOk.setOnClickListener(new FedOkListener(this, dialog));
    }

    /**
     * Runs only when AdManager is not initialized and the banner is enabled, and only while
     * nativeAd is null, so this activity creates at most one banner.
     */
    private void loadAdIfNeeded() {
        if (!AdManager.getInstance().isInitialized() && AdConfig.getInstance().isBannerEnabled()) {
            if (nativeAd == null) {
                nativeAd = AdManager.getInstance().createFacebookBanner(this);
                if (nativeAd != null) {
                    adContainer.addView(nativeAd);
                    nativeAd.setAdListener(new AdStateListener(this));
                    nativeAd.a();
                }
            }
        }
    }


    @Override
    public void onAllMarkersDeselected() {
    }

    @Override
    public void onScrollBy(float x) {
        // Start of a finger scroll: saves the finger x, offset and time for onScrollEnd and
        // onTouchUp, and stops any fling.
        isUserScrolling = true;
        dragStartX = x;
        dragStartOffset = scrollOffset;
        flingVelocity = 0;
        dragStartTime = System.currentTimeMillis();
    }

    @Override
    public void onMarkerSelected(MarkerView marker) {

    }

    @Override
    public void onMarkerDragged(@NonNull MarkerView marker, float x) {
        // The delta is measured from the x saved in onMarkerSlid. The start marker moves both
        // ends, each clamped on its own, e.g. 100 and 300 with delta 50 become 150 and 350. The
        // end marker moves only the end and never goes before the start.
        float delta = x - dragStartX;
        if (marker == startMarker) {
            startFrame = clampFrame((int) (dragStartFrame + delta));
            endFrame = clampFrame((int) (dragStartEndFrame + delta));
        } else {
            endFrame = clampFrame((int) (dragStartEndFrame + delta));
            if (endFrame < startFrame) endFrame = startFrame;
        }
        markerDragged = false;
        endMarkerDragged = false;
        updatePositions();
    }

    @Override
    public void onMarkerMovedBy(@NonNull MarkerView marker, int deltaX) {
        // deltaX is subtracted, so a positive value moves left. For the start marker the end
        // follows the clamped change, e.g. start 10, end 110 and deltaX 30 give start 0 and end
        // 100; for the end marker a zero-length selection moves as a whole.
        isDragging = true;
        if (marker == startMarker) {
            int preStart = startFrame;
            startFrame = clampFrame(startFrame - deltaX);
            endFrame = clampFrame(endFrame - (preStart - startFrame));
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            if (endFrame == startFrame) {
                startFrame = clampFrame(startFrame - deltaX);
                endFrame = startFrame;
            } else {
                endFrame = clampFrame(endFrame - deltaX);
            }
            scrollToEndMarker();
        }
        updatePositions();
    }

    @Override
    public void onMarkersCleared() {
        isDragging = false;
        updatePositions();
    }

    @Override
    public void onMarkerFocusLost(@NonNull MarkerView marker) {
        isDragging = false;
        if (marker == startMarker) {
            alignStartMarker();
        } else {
            alignEndMarker();
        }
        Runnable runnable = new MarkerReleaseTask(this);
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onMarkerSlid(MarkerView marker, float x) {
        // Saves the finger x and both selection ends that onMarkerDragged adds its delta to.
        isUserScrolling = true;
        dragStartX = x;
        dragStartFrame = startFrame;
        dragStartEndFrame = endFrame;
    }

    @Override
    public void onMarkerNudged(MarkerView marker, int deltaX) {
        // deltaX is added here, the opposite sign from onMarkerMovedBy, and only the upper bound
        // is clamped, e.g. start 950, end 990, totalFrames 1000 and deltaX 100 give start 1000 and
        // end 990 + 50, clamped to 1000.
        isDragging = true;
        if (marker == startMarker) {
            int diffrenceStartEnd = startFrame;
            startFrame += deltaX;
            if (startFrame > totalFrames) startFrame = totalFrames;
            endFrame += startFrame - diffrenceStartEnd;
            if (endFrame > totalFrames) endFrame = totalFrames;
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            endFrame += deltaX;
            if (endFrame > totalFrames) endFrame = totalFrames;
            scrollToEndMarker();
        }
        updatePositions();
    }

    @Override
    public void onScrollEnd(float x) {
        // Moving the finger left raises the offset: dragStartOffset 200, dragStartX 500 and x 420
        // give 280.
        float now = x;
        scrollOffset = clampFrame((int) (dragStartOffset + (dragStartX - now)));
        updatePositions();
    }

    @Override
    public void onTouchDown() {
        // Captures the view width; the refresh is skipped when the view is at rest, unless
        // playback is running.
        viewWidth = waveform.getMeasuredWidth();
        if ((targetOffset == scrollOffset || isDragging) && !isPlaying && flingVelocity == 0) {
            return;
        }
        updatePositions();
    }

    @Override
    public void onZoomChanged(float velocity) {
        // Starts a fling with the negated velocity; setting targetOffset to scrollOffset keeps the
        // ease step from pulling against it.
        isUserScrolling = false;
        targetOffset = scrollOffset;
        flingVelocity = (int) (-velocity);
        updatePositions();
    }

    @Override
    public void onMarkerTapped(MarkerView markerVieww) {
        isUserScrolling = false;
        if (markerVieww == startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    @Override
    public void onTouchUp() {
        // A touch released within 300 ms of onScrollBy counts as a tap at frame dragStartX plus
        // scrollOffset. While playing, a tap inside the range seeks, e.g. range 5000-9000 ms
        // played as a byte range and a tap at 7000 ms gives seekTo(2000); a tap outside pauses.
        // While idle, the tap starts playFrom there.
        isUserScrolling = false;
        int newOffset = scrollOffset;
        targetOffset = newOffset;
        long elapsed = System.currentTimeMillis() - dragStartTime;
        if (elapsed < 300) {
            if (isPlaying) {
                int seekMsec = waveform.frameToMillis(
                        (int) (dragStartX + scrollOffset));
                if (seekMsec >= playStartPixel &&
                        seekMsec < playEndPixel) {
                    mediaPlayer.seekTo(seekMsec - playStartOffset);
                } else {
                    pausePlayback();
                }
            } else {
                playFrom((int) (dragStartX + scrollOffset));
            }
        }
    }

    @Override
    public void onZoomIn() {
        // Zooming rescales every frame unit, so the selection, track length and offset are read
        // back from the waveform instead of being kept.
        waveform.zoomIn();
        startFrame = waveform.getStart();
        endFrame = waveform.getEnd();
        totalFrames = waveform.getNumFrames();
        scrollOffset = waveform.getOffset();
        targetOffset = scrollOffset;
        onSelectionReset();
        updatePositions();
    }

    @Override
    public void onZoomOut() {
        waveform.zoomOut();
        startFrame = waveform.getStart();
        endFrame = waveform.getEnd();
        totalFrames = waveform.getNumFrames();
        scrollOffset = waveform.getOffset();
        targetOffset = scrollOffset;
        onSelectionReset();
        updatePositions();
    }

    /**
     * Non-cancelable dialog with two actions: a create-space row handled by CreateSpaceListener
     * and a cancel row handled by CancelMemoryListener.
     */
    public void showLowMemoryDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.memory_alert_dialog);
        LinearLayout cancelLiner = dialog.findViewById(R.id.cancel_memory_aleart);
        LinearLayout createSpaceLiner = dialog.findViewById(R.id.create_space);
        createSpaceLiner.setOnClickListener(new CreateSpaceListener(this, dialog));
        cancelLiner.setOnClickListener(new CancelMemoryListener(this, dialog));
        dialog.show();
    }

    @Nullable
    private String getPathFromUri(@NonNull Uri uri) {
        Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            if (c.moveToFirst()) {
                return c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            return null;
        } finally {
            c.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 returns the recording; it is loaded into the editor, or the screen closes.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK || intent == null || intent.getData() == null) {
                finish();
                return;
            }
            tempUri = intent.getData();
            try {
                tempPath = getPathFromUri(tempUri);
            } catch (Exception e) {
                tempPath = null;
            }
            if (tempPath == null) {
                finish();
                return;
            }
            sourcePath = tempPath;
            filePath = tempPath;
            loadSoundFile();
            return;
        }
        // Request 33 with RESULT_OK stores the picked Uri; any other outcome while
        // assignRingtoneMode is on drops it and resets the spinner to its first entry.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            ringtoneUri = intent.getData();
        } else if (assignRingtoneMode) {
            ringtoneUri = null;
            assignRingtoneMode = false;
            ringtoneSpinner.setSelection(0);
            Toast.makeText(TrimActivity.this, "You haven't assinged Ringtone to any Contact.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // With ads permitted, back goes through the interstitial (ads.AdManager.showAd), whose
            // listener closes the screen, instead of the default handling.
            if (PermissionHelper.hasPermission(this)) {
                backPressHandled = true;
                com.mp3.converter.audioeditor.ads.AdManager.showAd(this, "TrimActivity");
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        // The fields are reset in case the instance is reused, the path is read from the intent,
        // and a "record" request launches the recorder as request 1, whose result loads the
        // recording.
        super.onCreate(icicle);
        tempPath = null;
        tempUri = null;
        mediaPlayer = null;
        isPlaying = false;
        ListActivity.counter = 0;
        sourcePath = getIntent().getStringExtra("song_path");
        filePath = sourcePath;
        soundFile = null;
        isDragging = false;
        if (sourcePath.equals("record")) {
            try {
                startActivityForResult(new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION), 1);
            } catch (Exception ex) {
            }
        }
        // The Handler must exist before initViews, because updatePositions posts marker reveal
        // tasks to it.
        handler = new Handler();
        initViews();
        MediaFiles.isRunning = false;
        Random rand = new Random();
        rand.nextInt(3);
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        // Four labels: music, ringtone, alarm and notification, in that order.
        menuItems.add(getString(R.string.music_text));
        menuItems.add(getString(R.string.defoult_ringtone_text));
        menuItems.add(getString(R.string.defoult_alarm_text));
        menuItems.add(getString(R.string.defoult_notifcation_text));
        try {
            MergeActivity.buttonEffect(resetButton);
        } catch (Exception ignored) {
        }
        resetButton.setOnClickListener(new ResetClickListener(this));
        // Without a current track the title is the file name minus its last four characters when
        // it is longer than five, so "song.mp3" shows "song" and "a.mp3" stays "a.mp3".
        if (ListActivity.currentTrack != null) {
            String songName = ListActivity.currentTrack.getSongTitle();
            titleText.setText(songName);
        } else {
            try {
                String[] filePathArray = filePath.split("/");
                String fname = filePathArray[filePathArray.length - 1];
                if (fname.length() > 5) {
                    fname = fname.substring(0, fname.length() - 4);
                }
                String songName = fname;
                titleText.setText(songName);
            } catch (Exception ex) {
            }
        }

        startText.setOnClickListener(new StartTimePickerListener(this));
        endText.setOnClickListener(new EndTimePickerListener(this));
        zoomInButton = findViewById(R.id.zoomin);
        zoomOutButton = findViewById(R.id.zoomout);
        zoomInButton.setOnClickListener(new PlayClickListener(this));
        zoomOutButton.setOnClickListener(new StopClickListener(this));
        activeInstance = TrimActivity.this;
        RelativeLayout trimLayout = findViewById(R.id.trim_layout);
        try {
            MergeActivity.buttonEffect(trimLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trimLayout.setOnClickListener(new SaveClickListener(this));
        actionButton = findViewById(R.id.edit_button);
        actionButton.setOnClickListener(new EditClickListener(this));
        // The receiver is registered for the cut broadcast action here and unregistered in
        // onDestroy.
        cutReceiver = new AudioCutBroadcastRecever(this);
        registerReceiver(cutReceiver, new IntentFilter("com.dorsalia.audio_cut_broadcast"));
        handler.postDelayed(TrimActivity.this.initRunnable, 100);
        if (!sourcePath.equals("record")) {
            loadSoundFile();
        }
        // Call-state changes go to CallStateListener until onDestroy stops listening with
        // LISTEN_NONE.
        phoneStateListener = new CallStateListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before release and then nulled, so later calls see no player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (cutReceiver != null) {
            unregisterReceiver(cutReceiver);
        }
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
        // A recording obtained through request 1 is deleted from disk and from the content
        // provider; a failed delete or an exception shows the failure dialog and sets a canceled
        // result.
        if (tempPath != null) {
            try {
                boolean status = new File(tempPath).delete();
                if (!status) {
                    showResultDialog(new Exception(), "");
                }
                this.getContentResolver().delete(tempUri, null, null);
            } catch (@NonNull Exception ex) {
                showResultDialog(ex, "");
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        switch (keyCode) {
            // Space plays from the selection start, or pauses if playback is running, because
            // playFrom toggles.
            case KeyEvent.KEYCODE_SPACE:
                playFrom(startFrame);
                return true;
            default:
                return super.onKeyDown(keyCode, msg);
        }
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
        // Reports this screen to AnalyticsTracker under the name "TrimActivity" each time the
        // activity becomes visible.
        AnalyticsTracker.trackScreen("TrimActivity", TrimActivity.this);
    }
}
