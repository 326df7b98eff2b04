/*
 * Drives the Mix screen. A 10 s and a 20 s tone are stored and registered with the media player
 * shadow, then picked in ListActivity from the main screen's Mix button. The started MixActivity
 * sets volumes, ranges and the length mode before its save dialog starts the servicestart job.
 * Tests check either the mixed file's length after StartedServices.runJob or the extras on the job
 * intent. MixActivity.player1 is static, so the first test ends its first screen's lifecycle
 * before opening a second.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.rangeseekbar.WindowedSeekBar;
import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Mix: two songs picked in the list, each with its volume and range, mixed into Mixed/. */
@RunWith(RobolectricTestRunner.class)
public class MixActivityTest {

    /**
     * Ten and twenty seconds long; the gap lets longest (20 s) and shortest (10 s) give different
     * results.
     */
    private File ten;
    private File twenty;

    @Before
    public void setUp() {
        DeviceMediaStore store = DeviceMediaStore.setUpStorage();
        File root = Environment.getExternalStorageDirectory();
        ten = song(store, new File(root, "Music/ten.mp3"), 10);
        twenty = song(store, new File(root, "Music/twenty.mp3"), 20);
    }

    private static File song(DeviceMediaStore store, File file, int seconds) {
        store.addTone(file, seconds);
        // Duration is given in milliseconds, so 20 s becomes 20000, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file;
    }

    /** Main screen's Mix button, both songs picked in the list, then "start mixing". */
    private ActivityController<MixActivity> openMix() {
        // Ten is tapped before twenty, which is the path order the job is checked for below.
        ListActivity list = ListActivityTest.openList(R.id.main_mix);
        ListActivityTest.tap(list, ten);
        ListActivityTest.tap(list, twenty);
        list.startMixingButton.performClick();
        // The intent the list started is replayed into a new MixActivity with its lifecycle run
        // through setup.
        return Robolectric.buildActivity(MixActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** The save dialog's OK with the given name. */
    private static void save(MixActivity mix, String name) {
        // The save dialog reuses the merge dialog's merge_filename and merge_ok ids.
        mix.findViewById(R.id.mix_ok).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.merge_filename)).setText(name);
        dialog.findViewById(R.id.merge_ok).performClick();
    }

    /** The servicestart request among the started services, or null. */
    private static Intent startedJob() {
        Intent intent;
        // Takes started services off the queue in order, skipping others, until one targets
        // servicestart; if none does it returns null with the queue emptied.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (servicestart.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static File mixed(String name) {
        return new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter/Mixed/" + name + ".mp3");
    }

    @Test
    public void mixesTwoSongsToTheLongerOrTheShorterLength() throws Exception {
        ActivityController<MixActivity> first = openMix();
        MixActivity mix = first.get();
        // The player starts playing when the screen opens.
        assertTrue(MixActivity.player1.isPlaying());
        ((SeekBar) mix.findViewById(R.id.mix_seekbar_song1)).setProgress(80);
        ((SeekBar) mix.findViewById(R.id.mix_seekbar_song2)).setProgress(30);
        // Volumes 80 and 30 are set first, then the duration dialog's longest row is chosen.
        mix.findViewById(R.id.mix_select_time_duration_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mix_logest_layout).performClick();
        save(mix, "long mix");

        assertEquals(2, StartedServices.runJob());
        // Longest mode: the 20 s song sets the length, within 0.3 s.
        assertEquals(20.0, TestMedia.duration(mixed("long mix")), 0.3);
        assertTrue(mix.isFinishing());
        // Ends the first screen's lifecycle before the second visit, which must still get working
        // players.
        first.pause().stop().destroy();

        // A second visit gets players of its own; "shortest" ends with the 10 s song.
        mix = openMix().get();
        // On the fresh screen, play/pause stops player1.
        mix.findViewById(R.id.mix_play_pause).performClick();
        assertFalse(MixActivity.player1.isPlaying());
        mix.findViewById(R.id.mix_select_time_duration_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mix_shortest_layout).performClick();
        save(mix, "short mix");

        assertEquals(2, StartedServices.runJob());
        // Shortest mode ends with the 10 s song.
        assertEquals(10.0, TestMedia.duration(mixed("short mix")), 0.3);
    }

    @Test
    public void rangesGoIntoTheJobAndShortSpansOrEmptyNamesAreRefused() {
        MixActivity mix = openMix().get();
        // Both range layouts hold a WindowedSeekBar with the same id, so each lookup is scoped to
        // its own layout.
        WindowedSeekBar bar1 = (WindowedSeekBar) ((ViewGroup) mix.findViewById(R.id.videorange_linerlayout1)).findViewById(R.id.windowedseekbar);
        WindowedSeekBar bar2 = (WindowedSeekBar) ((ViewGroup) mix.findViewById(R.id.videorange_linerlayout2)).findViewById(R.id.windowedseekbar);

        // The second song's left thumb to the middle moves its start, not its end.
        bar2.setLeftThumb(50);
        assertTrue(mix.startOffset2 > 5000 && mix.startOffset2 < 15000);
        // The start is the thumb's percent of the song, to the percent: the middle of 20 s.
        assertEquals(10000, mix.startOffset2, 200);
        assertEquals(20000, mix.endOffset2, 0.1);
        // The thumb's label shows the same offset, formatted by MediaUtils.
        assertEquals(MediaUtils.formatDuration(mix.startOffset2.longValue()), mix.leftThumbTime2.getText().toString());

        // The first song's right thumb to its start leaves a span under one second.
        bar1.setRightThumb(0);
        // Recorded so OK with a span under one second can be shown to open no save dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        mix.findViewById(R.id.mix_ok).performClick();
        assertEquals(mix.getString(R.string.selected_duration_very_less), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        bar1.setRightThumb(100);
        // An empty name gives the input alert, queues no servicestart and leaves the dialog
        // showing; startedJob drains the queue here, so the next call sees only what the later OK
        // starts.
        save(mix, "");
        assertEquals(mix.getString(R.string.filename_input_alert), ShadowToast.getTextOfLatestToast());
        assertNull(startedJob());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.merge_filename)).setText("ranged");
        ShadowDialog.getLatestDialog().findViewById(R.id.merge_ok).performClick();
        Intent job = startedJob();
        assertEquals("mixing", job.getStringExtra("flag"));
        // Paths come in pick order, ten then twenty.
        assertEquals(Arrays.asList(ten.getPath(), twenty.getPath()), job.getStringArrayListExtra("path"));
        assertEquals("ranged", job.getStringExtra("outputpath"));
        // Offsets travel as text of the Double fields, so 10000 would be sent as "10000.0".
        assertEquals("" + mix.startOffset2, job.getStringExtra("start_time2"));
        assertEquals("" + mix.endOffset1, job.getStringExtra("end_time1"));
        // No length mode was picked on this screen, and the job carries "shortest".
        assertEquals("shortest", job.getStringExtra("mix_according_duration"));
    }
}
