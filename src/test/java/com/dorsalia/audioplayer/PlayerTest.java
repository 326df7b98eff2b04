/*
 * Robolectric tests of the audio player, driven the way a user would drive it. Each test starts
 * from a clean slate: setUp clears the player's static state, writes three tone files and
 * registers them with the test media store and with ShadowMediaPlayer. A test first starts a song,
 * either from the creations tab or through play. It then runs driveServices so that SongService is
 * really created, and builds the player screen from the activity intent that was recorded. From
 * there, clicks and notification actions move playback along. The checks read
 * SongService.mediaPlayer's data source, the title view, button visibility and the foreground
 * notification.
 */
package com.dorsalia.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.swipetab.CreationsTest;
import com.dorsalia.swipetab.TrackActions;
import com.dorsalia.swipetab.TrimmedFragment;
import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.activity.MainActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player: SongService plays the queue of creations, driven from the two player screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Index i holds names[i], so tests can name the expected track by its index in this list.
     */
    private final List<File> songs = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // The player's state lives in statics, which outlast one test.
        PlayerState.playQueue = new ArrayList<>();
        PlayerState.trackList = new ArrayList<>();
        PlayerState.position = 0;
        PlayerState.shuffleOn = false;
        PlayerState.playRequested = true;
        PlayerState.repeatMode = 0;
        PlayerState.uiHandler = null;
        PlayerState.serviceHandler = null;
        SongService.mediaPlayer = null;
        SongService.instance = null;
        AudioPlayerActivity.instance = null;
        AudioPlayerActivity.viewPager = null;
        AudioPlayerActivity.pagerAdapter = null;
        AudioPlayerListActivity.instance = null;
        AudioPlayerListActivity.songListAdapter = null;
        MainActivity.instance = null;

        app = RuntimeEnvironment.getApplication();
        DeviceMediaStore store = DeviceMediaStore.register();
        File folder = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter/Trimmed");
        String[] names = {"alpha", "bravo", "charlie"};
        for (int i = 0; i < names.length; i++) {
            // Writes a short tone file at this path and returns that file.
            File song = TestMedia.tone(new File(folder, names[i] + ".wav"), 1);
            // Newest first: the queue is alpha, bravo, charlie.
            song.setLastModified(1_600_000_000_000L - i * 60_000L);
            store.addAudio(song, 1000);
            // ShadowMediaPlayer only accepts data sources it has media info for. Each song gets a
            // 60000 ms duration and no preparation delay, so a track ends after 60 s of looper
            // time; this is why the repeat test idles for 61 s.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
            songs.add(song);
        }
    }

    /** Starts the services that were asked for, as the OS would, and lists SongService as running. */
    private void driveServices() {
        Intent intent;
        // Drains every queued startService intent. Intents for other services are taken off the
        // queue but are not run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (SongService.class.getName().equals(intent.getComponent().getClassName())) {
                // Runs onCreate and then onStartCommand with flags 0 and start id 1, the way the
                // OS would deliver the intent.
                Robolectric.buildService(SongService.class, intent).create().startCommand(0, 1);
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = new ComponentName(app, SongService.class);
                // Replaces the running-service list with SongService alone, so code that asks
                // ActivityManager for running services finds it.
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(running));
            }
        }
        // Runs the main-thread work that the service start posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays a song as My creations' play does and opens the player screen that it starts. */
    private AudioPlayerActivity play(File song) {
        TrackActions.playTrack(app, song.getAbsolutePath());
        driveServices();
        // playTrack is expected to start the player screen; its intent is taken from the recorded
        // activity starts.
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        return Robolectric.buildActivity(AudioPlayerActivity.class, player).setup().get();
    }

    private static DataSource playing() {
        // Reports the file that the shadow player was last given, which is the song currently
        // loaded.
        return shadowOf(SongService.mediaPlayer).getDataSource();
    }

    private static DataSource source(File song) {
        return DataSource.toDataSource(song.getAbsolutePath());
    }

    private static String title(AudioPlayerActivity player) {
        return ((TextView) player.findViewById(R.id.ap_title)).getText().toString();
    }

    private static Notification notification() {
        // The notification that SongService last passed to startForeground, or null before it has
        // done so.
        return shadowOf(SongService.instance).getLastForegroundNotification();
    }

    /**
     * Clicks a view and lets the player's pager finish its page change: Robolectric draws no
     * frames, so the frames' computeScroll calls are made here once the scroll's time is up.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets 700 ms of main-looper time pass so the pager's scroll runs to its end before
        // computeScroll is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The pager only exists once a player screen has been built; clicks on other screens skip
        // this step.
        if (AudioPlayerActivity.viewPager != null) {
            AudioPlayerActivity.viewPager.computeScroll();
            AudioPlayerActivity.viewPager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playFromMyCreationsThenNextPreviousPauseAndPlay() throws Exception {
        // Opens My creations and takes its first page as the Trimmed tab. Choosing row 1 with play
        // all then starts the queue at that row.
        TrimmedFragment tab = CreationsTest.page(CreationsTest.openCreations(), 0, TrimmedFragment.class);
        CreationsTest.choose(tab, 1, R.id.trim_dialog_playall);
        driveServices();
        Intent playerIntent = shadowOf(app).getNextStartedActivity();
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, playerIntent).setup().get();

        // With newest first, row 1 is bravo, so play all starts at songs index 1.
        assertEquals(source(songs.get(1)), playing());
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals("bravo", title(player));
        // The notification is updated after posted work runs, so this polls until it shows the new
        // title.
        StartedServices.idleUntil(() -> notification() != null && "bravo".equals(notification().extras.getString(Notification.EXTRA_TITLE)));

        // Next goes from bravo (index 1) to charlie (index 2). Previous then steps back to bravo
        // and then to alpha (index 0).
        click(player, R.id.ap_next);
        assertEquals(source(songs.get(2)), playing());
        assertEquals("charlie", title(player));
        click(player, R.id.ap_previous);
        click(player, R.id.ap_previous);
        assertEquals(source(songs.get(0)), playing());
        assertEquals("alpha", title(player));

        click(player, R.id.ap_pause);
        assertFalse(SongService.mediaPlayer.isPlaying());
        // Pausing swaps the two buttons: Play shows and Pause hides.
        assertEquals(View.VISIBLE, player.findViewById(R.id.ap_play).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ap_pause).getVisibility());
        // Paused, the notification offers Previous, Play, Next and Close.
        StartedServices.idleUntil(() -> notification().actions.length == 4);

        // With four actions (Previous, Play, Next, Close), index 1 is Play.
        notification().actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.ap_pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ap_play).getVisibility());
        // While playing, the notification has one action fewer than the four shown when paused.
        StartedServices.idleUntil(() -> notification().actions.length == 3);
        // The main screen's play button is also shown while a song plays.
        assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());

        // A tap on the notification opens the player.
        notification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioPlayerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchInTheSongListNarrowsIt() throws Exception {
        // Gives alpha an album in the media store so the search can match on album as well as on
        // title.
        ContentValues album = new ContentValues();
        album.put(MediaStore.Audio.AudioColumns.ALBUM, "Chamber music");
        app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, album, "_data=?",
                new String[]{songs.get(0).getAbsolutePath()});
        AudioPlayerActivity player = play(songs.get(0));
        click(player, R.id.ap_playlist);
        AudioPlayerListActivity list = Robolectric.buildActivity(AudioPlayerListActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        // Before any search, the list holds all three songs.
        assertEquals(3, AudioPlayerListActivity.songListAdapter.getCount());

        click(list, R.id.apl_search);
        assertEquals(View.VISIBLE, list.findViewById(R.id.apl_search_bar).getVisibility());
        ((EditText) list.findViewById(R.id.apl_search_text)).setText("BR");
        shadowOf(Looper.getMainLooper()).idle();
        // The list reloads off the main thread; listLoaded is polled until the new results are in.
        StartedServices.idleUntil(() -> list.listLoaded);
        assertEquals(1, AudioPlayerListActivity.songListAdapter.getCount());
        assertEquals("bravo", AudioPlayerListActivity.songListAdapter.getItem(0).getTitle());

        // A text longer than every title still finds the song whose album starts with it.
        ((EditText) list.findViewById(R.id.apl_search_text)).setText("chamber music");
        shadowOf(Looper.getMainLooper()).idle();
        StartedServices.idleUntil(() -> list.listLoaded);
        assertEquals(1, AudioPlayerListActivity.songListAdapter.getCount());
        assertEquals("alpha", AudioPlayerListActivity.songListAdapter.getItem(0).getTitle());

        ((EditText) list.findViewById(R.id.apl_search_text)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        StartedServices.idleUntil(() -> list.listLoaded);
        assertEquals(3, AudioPlayerListActivity.songListAdapter.getCount());
    }

    @Test
    public void repeatOneReplaysTheSongAndRepeatAllWrapsToTheFirst() {
        // Starts on the last song in the queue, charlie (index 2).
        AudioPlayerActivity player = play(songs.get(2));

        // The first repeat click must be repeat-one: after charlie's 60 s end, charlie is playing
        // again.
        click(player, R.id.ap_repeat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(source(songs.get(2)), playing());
        assertTrue(SongService.mediaPlayer.isPlaying());

        // The second click must be repeat-all: when charlie ends, the queue wraps to alpha (index
        // 0).
        click(player, R.id.ap_repeat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(source(songs.get(0)), playing());
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals("alpha", title(player));
    }

    @Test
    public void withShufflePreviousFromTheFirstSongStaysInTheQueue() {
        AudioPlayerActivity player = play(songs.get(0));
        click(player, R.id.ap_shuffle);
        assertTrue(PlayerState.shuffleOn);
        java.util.Set<DataSource> heard = new java.util.HashSet<>();
        // Three steps back through three songs pass the first one and wrap.
        for (int i = 0; i < 3; i++) {
            // Each step back must keep the position inside the queue's bounds.
            click(player, R.id.ap_previous);
            assertTrue(PlayerState.position >= 0 && PlayerState.position < songs.size());
            // With shuffle on, the play order can differ from the songs list, so the expected
            // track is read from the player's own track list.
            TrackInfo expected = PlayerState.trackList.get(PlayerState.position);
            assertEquals(DataSource.toDataSource(expected.getPath()), playing());
            assertEquals(expected.getTitle(), title(player));
            heard.add(playing());
        }
        // Three steps gave three different files, so every song was played once.
        assertEquals(3, heard.size());
    }

    @Test
    public void anIncomingCallPausesAndItsEndResumes() {
        play(songs.get(0));
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // A ringing call must pause the player.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SongService.mediaPlayer.isPlaying());

        // When the call ends, the same song resumes.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals(source(songs.get(0)), playing());
    }
}
