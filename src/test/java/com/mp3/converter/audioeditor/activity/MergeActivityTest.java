/*
 * Drives the Merge screen end to end under Robolectric. Songs are written to device storage with
 * their duration and an extractor track registered, and the screen is opened from MainActivity's
 * button. Each song is then added through a round trip to ListActivity, and the start dialog
 * launches a service job that StartedServices.runJob runs and TestMedia measures on disk.
 * MediaFiles.trackList is static and is read by both the screen and these helpers, so setUp clears
 * it and path reads the current order from it. The helpers are used in order: openMerge, add once
 * per song, merge, then runJob.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.entity.Track;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Merge: songs added through the list, reordered, and joined into Merged/ by stream copy, or
 * re-encoded with a fade when they differ.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {
    /**
     * Fresh storage from setUp; song writes its tones through it.
     */
    private DeviceMediaStore store;
    private File music;

    @Before
    public void setUp() {
        store = DeviceMediaStore.setUpStorage();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        // The list is static, so songs added in an earlier test would otherwise still be in the
        // merge list, and the adapter count of 3 checked below would not hold.
        MediaFiles.trackList.clear();
    }

    /** A device song, with the length and sample rate the platform's readers report. */
    private File song(String name, int seconds) {
        File file = store.addTone(new File(music, name), seconds);
        // The retriever reports duration in milliseconds, so a 3 s song is registered as "3000".
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        // Gives extractor-based readers one raw mono 44100 Hz track with empty sample data at this
        // path; every song from this helper is registered with that same format.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()),
                MediaFormat.createAudioFormat("audio/raw", 44100, 1), new byte[0]);
        return file;
    }

    /** Opens Merge with MainActivity's button. */
    static MergeActivity openMerge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start's reminder service is not part of the merge.
        StartedServices.dropStarted();
        main.findViewById(R.id.main_merge).performClick();
        // Replays the intent MainActivity's click started into a fresh MergeActivity with its full
        // lifecycle, so the screen gets whatever extras the button put on it.
        return Robolectric.buildActivity(MergeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** "Add", the song's row in the list, "merge" in its dialog; the pick comes back to the screen. */
    private static void add(MergeActivity merge, File file) {
        merge.findViewById(R.id.merge_add_button).performClick();
        // Kept so receiveResult below can match the request the screen made.
        Intent request = shadowOf(merge).getNextStartedActivityForResult().intent;
        ListActivity list = Robolectric.buildActivity(ListActivity.class, request).setup().get();
        ListActivityTest.tap(list, file);
        // The tap opens a dialog over the list, and its merge option is what finishes the list
        // with a result, as the next assertion checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_merge).performClick();
        assertTrue(list.isFinishing());
        // Delivers the list's result code and intent to the screen as the platform would, which is
        // how the song reaches MediaFiles.trackList and the adapter.
        shadowOf(merge).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /**
     * "Merge", the name, the fade when asked, and OK. The OS copies an intent when it is sent, and
     * the screen empties its song list right after sending it; Robolectric keeps the sent intent
     * uncopied, so the list the job gets is put back as it was sent.
     */
    private static Dialog merge(MergeActivity merge, String name, boolean fade) {
        // Taken before the start click, while the shared list still holds the songs in their
        // current order.
        ArrayList<String> sent = new ArrayList<>();
        for (Track track : MediaFiles.trackList) {
            sent.add(track.getSongPath());
        }
        merge.findViewById(R.id.merge_start_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.merge_filename)).setText(name);
        if (fade) {
            // The transition row opens a second dialog whose OK turns the fade on; the job then
            // carries transition "1".
            dialog.findViewById(R.id.merge_transition_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.fed_ok).performClick();
        }
        // With a refused name no job is started, so job below is null and the dialog is returned
        // still showing.
        dialog.findViewById(R.id.merge_ok).performClick();
        // Runs work posted to the main thread so a service start from the OK click is recorded
        // before it is peeked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        // Only an empty audiolist is refilled: a null job means the name was refused, and a
        // non-empty list needs nothing put back.
        if (job != null && job.getStringArrayListExtra("audiolist").isEmpty()) {
            job.getStringArrayListExtra("audiolist").addAll(sent);
        }
        return dialog;
    }

    /**
     * Index into the shared list, so it reflects moves made on the screen.
     */
    private static String path(int index) {
        return MediaFiles.trackList.get(index).getSongPath();
    }

    @Test
    public void threeSongsAddedAndReorderedAreJoinedByStreamCopy() throws Exception {
        File one = song("one.mp3", 1);
        File two = song("two.mp3", 2);
        File three = song("three.mp3", 3);
        MergeActivity merge = openMerge();
        add(merge, one);
        add(merge, two);
        add(merge, three);
        assertEquals(3, merge.trackAdapter.getCount());

        // Clicks the third row (position 2) and moves it up, turning one, two, three into one,
        // three, two.
        merge.trackListView.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.merge_option_up).performClick();
        assertEquals(one.getPath(), path(0));
        assertEquals(three.getPath(), path(1));
        assertEquals(two.getPath(), path(2));

        // All three songs have the same registered format, and the job flag checked next is
        // "merge" rather than the "dmerge" of the re-encode case.
        merge(merge, "joined", false);
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals("merge", job.getStringExtra("flag"));
        // The test expects runJob to report 2 once the merge job has run.
        assertEquals(2, StartedServices.runJob());

        File out = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter/Merged/joined.mp3");
        // 1 s + 3 s + 2 s = 6 s, within 0.15 s.
        assertEquals(6.0, TestMedia.duration(out), 0.15);
        assertTrue(merge.isFinishing());
        // The screen empties the shared list once the job has been sent.
        assertEquals(0, MediaFiles.trackList.size());
    }

    @Test
    public void anMp3AndAWavAreReencodedWithTheFadeAndALaterMergeStartsAfresh() throws Exception {
        File first = song("first.mp3", 20);
        File second = song("second.wav", 20);
        MergeActivity merge = openMerge();
        add(merge, first);
        add(merge, second);

        merge(merge, "faded", true);
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        // An mp3 with a wav takes the "dmerge" flag, the re-encode path, and transition "1"
        // records the fade chosen in the dialog.
        assertEquals("dmerge", job.getStringExtra("flag"));
        assertEquals("1", job.getStringExtra("transition"));
        assertEquals(2, StartedServices.runJob());

        File out = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter/Merged/faded.mp3");
        assertEquals("mp3", TestMedia.probe(out, "stream=codec_name").trim());
        // 20 s + 20 s = 40 s: the fades do not overlap the songs, so the length is the plain sum.
        assertEquals(40.0, TestMedia.duration(out), 0.2);
        // The first song fades in over 8 s (and out over its last 4 s), the last one fades out
        // over its final 8 s.
        double start = TestMedia.meanVolume(out, 0, 0.5);
        // Half-second windows: 0 s lies in the first song's 8 s fade-in, 11 s lies past that
        // fade-in and before its fade-out at 16 to 20 s, and 39.4 s lies in the second song's
        // fade-out at 32 to 40 s.
        double middle = TestMedia.meanVolume(out, 11, 0.5);
        double end = TestMedia.meanVolume(out, 39.4, 0.5);
        // Each faded window must read more than 15 below the middle; the message carries both
        // values when it does not.
        assertTrue(start + " " + middle, start < middle - 15);
        assertTrue(end + " " + middle, end < middle - 15);

        // A second re-encoded merge in the same process, without the fade.
        merge = openMerge();
        // New songs on a new screen without the fade; 2 s + 2 s should give 4 s, so nothing from
        // the faded job may carry into this one.
        add(merge, song("third.mp3", 2));
        add(merge, song("fourth.wav", 2));
        merge(merge, "plain", false);
        assertEquals(2, StartedServices.runJob());
        assertEquals(4.0, TestMedia.duration(new File(Environment.getExternalStorageDirectory(),
                "AudioEditorCutter/Merged/plain.mp3")), 0.15);
    }

    @Test
    public void fewerThanTwoSongsAreNotMerged() {
        File one = song("one.mp3", 1);
        MergeActivity merge = openMerge();
        add(merge, one);
        // The latest dialog is the list's, so the start click can be shown to open no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        merge.findViewById(R.id.merge_start_button).performClick();

        // With one song the start click only shows the alert toast.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(merge.getString(R.string.merge_button_alert_when_click_without_selected),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDotNameIsRefusedAndAnExistingNameIsOnlyReplacedWhenConfirmed() throws Exception {
        MergeActivity merge = openMerge();
        add(merge, song("one.mp3", 1));
        add(merge, song("two.mp3", 2));

        // A name starting with a dot is refused: toast, the same dialog still on top, and no
        // service started.
        Dialog dialog = merge(merge, ".hidden", false);
        assertEquals(merge.getString(R.string.filename_special_char_alert), ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // A 1 s file already under the output name, so a replacement with 1 s + 2 s of audio can
        // be told apart by its length.
        File existing = TestMedia.tone(new File(Environment.getExternalStorageDirectory(),
                "AudioEditorCutter/Merged/old.mp3"), 1);
        ((EditText) dialog.findViewById(R.id.merge_filename)).setText("old");
        dialog.findViewById(R.id.merge_ok).performClick();
        // The taken name brings up a confirm prompt with cf_ok instead of starting the job.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.findViewById(R.id.cf_ok) != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        prompt.findViewById(R.id.cf_ok).performClick();
        assertEquals(2, StartedServices.runJob());
        // After confirming, the same path holds the 3 s merge in place of the 1 s tone.
        assertEquals(3.0, TestMedia.duration(existing), 0.15);
    }
}
