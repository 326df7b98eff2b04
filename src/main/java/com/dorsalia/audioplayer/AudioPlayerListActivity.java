package com.dorsalia.audioplayer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.dorsalia.audioplayer.widget.SongListAdapter;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.monetization.AdManager;

import java.util.ArrayList;

/**
 * The song list of the player: every song of the queue, the playing one marked; a tap plays a
 * song, the search field narrows the list by title, album or artist, and the same play/pause,
 * next, previous, seek, shuffle and repeat controls as the player screen. It is opened from the
 * player screen and closed by the notification's Close action.
 */
public class AudioPlayerListActivity extends AppCompatActivity {
    public static AudioPlayerListActivity instance = null;
    static View shuffleButton;
    static View repeatListButton;
    /**
     * The list's adapter; its songs list is what the list shows.
     */
    public static SongListAdapter songListAdapter;

    RelativeLayout adContainer;
    com.facebook.ads.AdView facebookAdView;
    AdView bannerAdView;

    /**
     * Played share of the current song in percent, written by PlaybackProgressRunnable.
     */
    int progressPercent;
    TextView currentTimeText;
    TextView totalTimeText;
    SeekBar seekBar;
    final Handler handler = new Handler();
    private PlaybackProgressRunnable progressRunnable;

    /**
     * The row tapped last.
     */
    int selectedPosition;
    /**
     * The whole queue, the last search's matches and the list a search gives to show (each
     * search fills it before the adapter reads it). They are three separate lists, apart from
     * the adapter's own, because SongSearchTask clears and refills them.
     */
    ArrayList<TrackInfo> allTracks = new ArrayList<>();
    ArrayList<TrackInfo> filteredTracks = new ArrayList<>();
    ArrayList<TrackInfo> displayTracks = new ArrayList<>();
    /**
     * False while a search is running.
     */
    boolean listLoaded;
    String searchQuery = "";
    View primaryLayout;
    View alternateLayout;

    TextView titleText;
    View playButton;
    View pauseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player_list);
        instance = this;

        // A snapshot of the queue when the screen opens; later queue changes are not seen here.
        allTracks.addAll(PlayerState.playQueue);

        titleText = (TextView) findViewById(R.id.apl_title);
        currentTimeText = (TextView) findViewById(R.id.apl_elapsed);
        totalTimeText = (TextView) findViewById(R.id.apl_total);
        seekBar = (SeekBar) findViewById(R.id.apl_seekbar);
        playButton = findViewById(R.id.apl_play);
        pauseButton = findViewById(R.id.apl_pause);
        shuffleButton = findViewById(R.id.apl_shuffle);
        repeatListButton = findViewById(R.id.apl_repeat);
        primaryLayout = findViewById(R.id.apl_header);
        alternateLayout = findViewById(R.id.apl_search_bar);
        adContainer = (RelativeLayout) findViewById(R.id.apl_ad_container);

        ListView listView = (ListView) findViewById(R.id.apl_list);
        // The adapter gets its own copy, so refilling allTracks or the search lists never changes
        // the rows under it.
        songListAdapter = new SongListAdapter(this, R.layout.player_list_adapter_view,
                new ArrayList<>(allTracks));
        listView.setAdapter(songListAdapter);
        listView.setOnItemClickListener(new SongItemClickListener(this));
        // No search is running yet; the list already shows the whole queue.
        listLoaded = true;

        ((EditText) findViewById(R.id.apl_search_text)).addTextChangedListener(new SearchTextListener(this));
        findViewById(R.id.apl_search).setOnClickListener(new ViewSwitchClickListener(this));
        findViewById(R.id.apl_back).setOnClickListener(new BackButtonListener(this));
        playButton.setOnClickListener(new FirstActionClickListener(this));
        pauseButton.setOnClickListener(new SecondActionClickListener(this));
        findViewById(R.id.apl_next).setOnClickListener(new ThirdActionClickListener(this));
        findViewById(R.id.apl_previous).setOnClickListener(new AddListSongClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleToggleListener(this));
        repeatListButton.setOnClickListener(new RepeatListButtonListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Reads the same PlayerState, so both screens show the same modes.
        AudioPlayerActivity.showModes(shuffleButton, repeatListButton);

        refreshSongInfo();

        progressRunnable = new PlaybackProgressRunnable(this);
        // Polls progress on the main thread until onDestroy removes it.
        handler.post(progressRunnable);

        loadBanner();
    }

    /**
     * Redraws the rows, so the playing mark follows SongListAdapter.currentSongPath.
     */
    static void refreshList() {
        if (songListAdapter != null) {
            songListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the current song's title, marks its row and sets play/pause. Does nothing while no
     * list screen is alive.
     */
    public static void refreshSongInfo() {
        if (instance == null) {
            return;
        }
        TrackInfo track = AudioPlayerActivity.currentTrack();
        if (track != null) {
            instance.titleText.setText(track.getTitle());
            // The adapter marks the row whose path equals this; refreshList below redraws the
            // rows.
            SongListAdapter.currentSongPath = track.getPath();
        }
        refreshList();
        updatePlayPauseButton();
    }

    /**
     * Shows the play button while paused (PlayerState.playRequested) and the pause button while
     * playing.
     */
    public static void updatePlayPauseButton() {
        if (instance == null) {
            return;
        }
        AudioPlayerActivity.showPlayOrPause(instance.playButton, instance.pauseButton);
    }

    /**
     * Puts the Facebook banner into adContainer, as CreationActivity does; when it fails,
     * FacebookAdListener2 puts an AdMob banner in its place.
     */
    private void loadBanner() {
        if (AdManager.getInstance().isInitialized()) {
            return;
        }
        // The null check keeps a second banner from being added to the container.
        if (AdConfig.getInstance().isBannerEnabled() && facebookAdView == null) {
            facebookAdView = AdManager.getInstance().createFacebookBanner(this);
            if (facebookAdView != null) {
                adContainer.addView(facebookAdView);
                facebookAdView.setAdListener(new FacebookAdListener2(this));
                facebookAdView.a();
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        // NotificationBroadcast clears instance itself when it closes this screen.
        if (instance == this || instance == null) {
            instance = null;
            songListAdapter = null;
            shuffleButton = null;
            repeatListButton = null;
        }
        super.onDestroy();
    }
}
