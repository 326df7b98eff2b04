package com.dorsalia.audioplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.dorsalia.audioplayer.widget.PlayerPagerAdapter;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.monetization.AdManager;

import java.util.ArrayList;

/**
 * The full-screen player: a pager of artwork pages over the play queue (or its shuffled copy),
 * the current song's title, play/pause, next, previous, seek, shuffle, repeat, share and the
 * button that opens the song list. SongService plays; this screen only sends commands and
 * shows the state. The statics let the service, the receiver and the listeners reach the live
 * screen; they are null while no player screen is alive.
 */
public class AudioPlayerActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy, but only by the screen that still owns them.
     */
    public static AudioPlayerActivity instance = null;
    public static Context context;
    public static EnchantedViewPager viewPager;
    public static PlayerPagerAdapter pagerAdapter;
    static View shuffleButton;
    static View repeatButton;

    RelativeLayout adContainer;
    com.facebook.ads.AdView facebookAdView;
    AdView adView;

    /**
     * Played share of the current song in percent, written by ProgressUpdater.
     */
    int playbackPercent;
    TextView elapsedText;
    TextView totalText;
    SeekBar seekBar;
    final Handler progressHandler = new Handler();
    private ProgressUpdater progressUpdater;

    TextView titleText;
    TextView artistText;
    View playButton;
    View pauseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        instance = this;
        context = this;

        // trackList is the list that shuffle reorders, so it starts as a copy of the queue
        // whenever shuffle is off.
        if (!PlayerState.shuffleOn) {
            PlayerState.trackList.clear();
            PlayerState.trackList.addAll(PlayerState.playQueue);
        }

        viewPager = (EnchantedViewPager) findViewById(R.id.ap_pager);
        titleText = (TextView) findViewById(R.id.ap_title);
        artistText = (TextView) findViewById(R.id.ap_artist);
        elapsedText = (TextView) findViewById(R.id.ap_elapsed);
        totalText = (TextView) findViewById(R.id.ap_total);
        seekBar = (SeekBar) findViewById(R.id.ap_seekbar);
        playButton = findViewById(R.id.ap_play);
        pauseButton = findViewById(R.id.ap_pause);
        shuffleButton = findViewById(R.id.ap_shuffle);
        repeatButton = findViewById(R.id.ap_repeat);
        adContainer = (RelativeLayout) findViewById(R.id.ap_ad_container);

        // Must be the same list that currentTrack reads, so a page index equals
        // PlayerState.position.
        pagerAdapter = new PlayerPagerAdapter(this,
                PlayerState.shuffleOn ? PlayerState.trackList : PlayerState.playQueue);
        // The pager keeps its own EnchantedPageChangeListener, which turns a settled swipe into
        // a song change.
        viewPager.setAdapter(pagerAdapter);
        // Opens on the playing song's page.
        viewPager.setCurrentItem(PlayerState.position);

        playButton.setOnClickListener(new AddSongClickListener(this));
        pauseButton.setOnClickListener(new PlaySongClickListener(this));
        findViewById(R.id.ap_next).setOnClickListener(new DeleteListSongClickListener(this));
        findViewById(R.id.ap_previous).setOnClickListener(new DeleteSongClickListener(this));
        findViewById(R.id.ap_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.ap_share).setOnClickListener(new ShareSongClickListener(this));
        findViewById(R.id.ap_playlist).setOnClickListener(new OpenPlaylistListener(this));
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));
        repeatButton.setOnClickListener(new RepeatButtonListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        // The buttons show the shared shuffle and repeat state before any tap.
        showModes(shuffleButton, repeatButton);

        refreshSongInfo();

        // Polls the playback progress on the main thread until onDestroy removes it.
        progressUpdater = new ProgressUpdater(this);
        progressHandler.post(progressUpdater);

        loadBanner();
    }

    /**
     * Shows on a player screen's buttons whether shuffle is on and the repeat mode
     * (PlayerState.repeatMode: 0 off, 1 one song, 2 the list).
     */
    static void showModes(View shuffle, View repeat) {
        shuffle.setBackgroundResource(PlayerState.shuffleOn
                ? R.drawable.player_shuffle_on : R.drawable.player_shuffle_off);
        repeat.setBackgroundResource(PlayerState.repeatMode == 1 ? R.drawable.repeat_one
                : PlayerState.repeatMode == 2 ? R.drawable.reapeat_list : R.drawable.repeat_off);
    }

    /**
     * The song at PlayerState.position in the list that plays: the shuffled trackList while
     * shuffle is on, else the queue. Null when the position is outside it.
     */
    static TrackInfo currentTrack() {
        ArrayList<TrackInfo> list = PlayerState.shuffleOn ? PlayerState.trackList : PlayerState.playQueue;
        // Guards an empty list and a position left over after the list changed.
        if (PlayerState.position < 0 || PlayerState.position >= list.size()) {
            return null;
        }
        return list.get(PlayerState.position);
    }

    /**
     * Shows the current song's title and artist, moves the pager to it and sets play/pause.
     * Does nothing while no player screen is alive.
     */
    public static void refreshSongInfo() {
        if (instance == null) {
            return;
        }
        TrackInfo track = currentTrack();
        if (track != null) {
            instance.titleText.setText(track.getTitle());
            instance.artistText.setText(track.getArtist());
        }
        // Moves the pager only when the position was changed by something other than this pager.
        if (viewPager != null && viewPager.getCurrentItem() != PlayerState.position) {
            viewPager.setCurrentItem(PlayerState.position);
        }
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
        showPlayOrPause(instance.playButton, instance.pauseButton);
    }

    /**
     * Shows a player screen's play button while paused (PlayerState.playRequested) and its pause
     * button while playing.
     */
    static void showPlayOrPause(View play, View pause) {
        play.setVisibility(PlayerState.playRequested ? View.VISIBLE : View.GONE);
        pause.setVisibility(PlayerState.playRequested ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the Facebook banner into adContainer, as CreationActivity does; when it fails,
     * FacebookAdListener puts an AdMob banner in its place.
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
                facebookAdView.setAdListener(new FacebookAdListener(this));
                facebookAdView.a();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling, so it never runs against a destroyed screen.
        progressHandler.removeCallbacks(progressUpdater);
        // A newer player screen may have taken over the statics already.
        if (instance == this) {
            instance = null;
            context = null;
            viewPager = null;
            pagerAdapter = null;
            shuffleButton = null;
            repeatButton = null;
        }
        super.onDestroy();
    }
}
