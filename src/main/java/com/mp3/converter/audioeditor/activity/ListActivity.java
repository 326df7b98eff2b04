package com.mp3.converter.audioeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.adapter.FormatSpinnerAdapter;
import com.mp3.converter.audioeditor.adapter.SampleSpinnerAdapter;
import com.mp3.converter.audioeditor.adapter.TrackListAdapter;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.entity.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's songs (then ringtones, notifications and alarms) for one job, chosen by the static
 * {@link #action}: "trim" opens the trim editor, "mixing" fills two slots for MixActivity,
 * "metadata" opens the tag editor (mp3 only), "convertformate" opens the convert dialog, and "add"
 * hands a song back to MergeActivity. Files outside the media store come in through the file
 * picker and get the same action. It is not android.app.ListActivity.
 */
public class ListActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    /** The current job; never null. */
    public static String action = "trim";
    /** The chosen "use as" index of a save (into MediaFiles.ringtoneTypeNames). */
    public static short counter = 0;
    public static Track currentTrack;
    public static Track firstTrack;
    public static Track secondTrack;
    public static Track tagTrack;
    public static String lastPath;
    public static int selectedIndex;
    /** The running list screen, which the save flows close once a job is handed on. */
    public static Activity mainActivity;

    /** Request code of the file picker. */
    static final int PICK_FILE_REQUEST = 11;
    /** The target formats of the convert dialog (AudioConvertTask encodes m4a and aac with aac). */
    static final String[] CONVERT_FORMATS = {"mp3", "m4a", "aac"};
    static final String[] SAMPLE_RATES = {"Original", "44100 Hz", "32000 Hz", "22050 Hz"};

    public TrackListAdapter adapter;
    /** The rows; the adapter, songList and metadataTracks are one list, so their indexes agree. */
    ArrayList<Track> songList;
    List<Track> metadataTracks;
    android.net.Uri pendingUri;
    MediaPlayer mediaPlayer;
    final Handler progressHandler = new Handler();
    final Runnable progressUpdater = new ListProgressRunnable(this);
    LinearLayout container;
    SeekBar seekBar;
    TextView durationText;
    TextView positionText;
    Button actionButton;
    public View mixingLayout;
    public TextView firstSongName;
    public TextView secondSongName;
    public View startMixingButton;
    /** The format row chosen in the convert dialog. */
    public int mode;
    /** The sample row chosen in the convert dialog. */
    public int channelMode;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the save flows can close this screen.
        mainActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_song_list);
        // Only the "add" extra changes the job here; otherwise the static action set by the caller
        // stays.
        if ("add".equals(getIntent().getStringExtra("key"))) {
            action = "add";
        }

        listView = (ListView) findViewById(R.id.list_tracks);
        mixingLayout = findViewById(R.id.list_mixing_layout);
        firstSongName = (TextView) findViewById(R.id.list_first_song);
        secondSongName = (TextView) findViewById(R.id.list_second_song);
        startMixingButton = findViewById(R.id.list_start_mixing);
        startMixingButton.setOnClickListener(new StartMixingClickListener(this));
        findViewById(R.id.list_browse).setOnClickListener(new PickFileClickListener(this));
        ((TextView) findViewById(R.id.list_title)).setText(actionName());

        // A mixing session starts with both slots empty.
        if ("mixing".equals(action)) {
            firstTrack = null;
            secondTrack = null;
        }

        songList = loadTracks();
        // The same list object, so a row added in onActivityResult shows in both.
        metadataTracks = songList;
        adapter = new TrackListAdapter(this, songList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TrackItemClickListener(this));
    }

    ArrayList<Track> loadTracks() {
        try {
            return Track.getItems(this);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The label of the current job. */
    int actionName() {
        if ("mixing".equals(action)) {
            return R.string.main_activity_mix_button;
        } else if ("convertformate".equals(action)) {
            return R.string.main_convert_format_button;
        } else if ("metadata".equals(action)) {
            return R.string.main_activity_tag_button;
        } else if ("add".equals(action)) {
            return R.string.add_audio_button_text;
        }
        return R.string.main_activity_trim_button;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
    }

    /** Stops and drops the preview player and its progress updates. */
    void stopPlayback() {
        // Pending updates are removed first, so none reposts itself after the player is gone.
        progressHandler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            try {
                // stop() can throw in some player states; the player is still dropped.
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    /** A short fade of the tapped row. */
    public static void listEffect(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.4f, 1.0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Opens the trim editor on the song. */
    public void openEditor(String path) {
        Intent intent = new Intent(this, TrimActivity.class);
        intent.putExtra("song_path", path);
        startActivity(intent);
    }

    /** Opens MixActivity with the two chosen songs. */
    void startMixing() {
        if (firstTrack == null || secondTrack == null) {
            Toast.makeText(this, R.string.list_pick_two_songs, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, MixActivity.class);
        intent.putExtra("s1", firstTrack.getSongPath());
        intent.putExtra("s2", secondTrack.getSongPath());
        startActivity(intent);
    }

    /**
     * The picker's file becomes a track and gets the current action, as a row tap would.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picked file is handled. Leaving the picker with Back returns no data.
        if (requestCode != PICK_FILE_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("file_path");
        if (path == null) {
            return;
        }
        Track track;
        try {
            track = MediaFiles.loadTrack(path);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.crrupted_file_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The picked file becomes the first row, so the ringtone, notification and alarm blocks
        // start one row later.
        songList.add(0, track);
        // These positions are static in Track and mark where each block starts, so every one
        // shifts by the inserted row.
        Track.ringtonr_stating_position++;
        Track.notification_stating_position++;
        Track.alarm_stating_position++;
        adapter.notifyDataSetChanged();
        // Runs the current action on the new row 0 as a tap would, with no row view.
        new TrackItemClickListener(this).onItemClick(listView, null, 0, 0);
    }

    /** The detail dialog of a row: title, type, size and path. */
    void showFileDetails(String path, int position) {
        Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detail);
        // The text after the last dot. A path with no dot gives the whole trimmed path.
        String type = path.trim().substring(path.trim().lastIndexOf(".") + 1);
        ((TextView) dialog.findViewById(R.id.dialog_file_title)).setText("Title: " + songList.get(position).getSongTitle());
        ((TextView) dialog.findViewById(R.id.dialog_file_type)).setText("Type: " + type);
        ((TextView) dialog.findViewById(R.id.dialog_file_size)).setText("Size: " + MediaFiles.formatFileSize(new File(path)));
        ((TextView) dialog.findViewById(R.id.dialog_file_path)).setText("Path: " + path);
        dialog.show();
    }

    /** Plays the song in the preview player; the play button resets when it ends. */
    void playSong(String uri) {
        // Any earlier preview is stopped first, so only one player exists.
        stopPlayback();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepare();
            // The completion listener is set before start, so even a very short song resets the
            // button.
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.crrupted_file_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Moves the preview's seek bar and time to the player's position, again every 100 ms. */
    void updatePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            int position = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(position);
            positionText.setText(MediaUtils.formatDuration(position));
        } catch (Exception e) {
            // A player error is only logged; the updates keep going.
            e.printStackTrace();
        }
        // Reposts itself until stopPlayback removes it or the player is null.
        progressHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags by the user seek, so the progress set by updatePlayback never seeks back.
        if (fromUser && mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    /**
     * The convert dialog: an output name, the target format and the sample choice. OK checks the
     * name and asks before overwriting an existing "Format Conversion" file.
     */
    public void showConvertDialog(String path) {
        // Reset so a new dialog never carries over the rows chosen in an earlier one before its
        // spinners report.
        mode = 0;
        channelMode = 0;
        Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.convert_format_dialog);
        String name = new File(path).getName();
        ((TextView) dialog.findViewById(R.id.convert_source)).setText(name);
        int dot = name.lastIndexOf('.');
        EditText nameInput = (EditText) dialog.findViewById(R.id.convert_filename);
        // For example, "song.mp3" gives "song AEConvert" followed by the current time in ms, so
        // each default name differs. A name starting with a dot is kept whole.
        nameInput.setText((dot > 0 ? name.substring(0, dot) : name) + " AEConvert" + System.currentTimeMillis());
        Spinner formatSpinner = (Spinner) dialog.findViewById(R.id.convert_format_spinner);
        formatSpinner.setAdapter(new FormatSpinnerAdapter(this, R.layout.spinner_formate_list, Arrays.asList(CONVERT_FORMATS)));
        formatSpinner.setOnItemSelectedListener(new ConvertFormatSelectedListener(this));
        Spinner sampleSpinner = (Spinner) dialog.findViewById(R.id.convert_sample_spinner);
        sampleSpinner.setAdapter(new SampleSpinnerAdapter(this, R.layout.spinner_sample_list, Arrays.asList(SAMPLE_RATES)));
        sampleSpinner.setOnItemSelectedListener(new ConvertSampleSelectedListener(this));
        dialog.findViewById(R.id.convert_ok).setOnClickListener(new ConvertOkClickListener(this, dialog, nameInput, path));
        dialog.findViewById(R.id.convert_cancel).setOnClickListener(new ConvertCancelClickListener(dialog));
        dialog.show();
    }

    /**
     * Hands the conversion to servicestart (the result goes to Format Conversion/name.format, at
     * the chosen sample rate unless it is "Original") and closes the list, as the other save flows do.
     */
    void startConversion(String path, String name) {
        TrimActivity.selectedTypeName = null;
        Intent intent = new Intent(this, servicestart.class);
        intent.putExtra("flag", "convertformate");
        intent.putExtra("audiopath", path);
        intent.putExtra("formate", CONVERT_FORMATS[mode]);
        if (channelMode > 0) {
            // For example, "44100 Hz" is sent as "44100". Row 0, "Original", sends no rate.
            intent.putExtra("samplerate", SAMPLE_RATES[channelMode].replace(" Hz", ""));
        }
        intent.putExtra("title", name);
        startService(intent);
        // The list closes once the service has the job.
        finish();
    }
}
