/*
 * Follows a trim from the main screen's Trim button through the device song list into
 * TrimActivity, moves the selection by dragging and saves it through the job pipeline into the
 * Trimmed folder. Other checks cover SoundFile's name rules, the limits on typed start and end
 * times, and WaveformView's frame, second and millisecond conversions at two sample rates. open()
 * waits for the waveform and then for 300 ms of main-thread work, so every check starts with
 * frames and markers in place.
 */
package com.dorsalia.waveformseekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.audio.soundfile.SoundFile;
import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.activity.ListActivityTest;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Trim: from the main screen to a song of the device, its waveform in TrimActivity, the selection
 * moved and saved through the job pipeline; and the rules that rest under it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimActivityTest {
    private DeviceMediaStore store;
    private File music;

    @Before
    public void setUp() {
        // The store provides the device songs and setUpDevice the storage and player; both are in
        // place before any editor opens a song.
        store = DeviceMediaStore.setUpStorage();
        Editors.setUpDevice();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
    }

    /** TrimActivity on the song, once its waveform is loaded. */
    static TrimActivity open(Intent intent) throws Exception {
        TrimActivity editor = Robolectric.buildActivity(TrimActivity.class, intent).setup().get();
        // Waits until the loaded waveform gives totalFrames a positive count.
        new StartedServices().runUntil(() -> editor.totalFrames > 0);
        // Then the main looper runs 300 ms of posted and delayed work, so markers and texts
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return editor;
    }

    static TrimActivity open(File song) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class).putExtra("song_path", song.getPath()));
    }

    @Test
    public void trimsTheMovedSelectionOfADeviceSongIntoTrimmed() throws Exception {
        File song = store.addTone(new File(music, "tone.mp3"), 20);
        // The list is reached from the main screen's Trim button, and the tap starts TrimActivity
        // with an intent taken here from the list's shadow.
        ListActivity list = ListActivityTest.openList(R.id.main_trim);
        ListActivityTest.tap(list, song);
        TrimActivity editor = open(shadowOf(list).getNextStartedActivity());

        assertTrue(editor.waveform.isPlayable());
        assertEquals(20.0, editor.waveform.framesToSeconds(editor.totalFrames), 0.1);
        // A 20 s song opens with the end marker at 15 s.
        assertEquals(editor.waveform.secondsToFrame(15), editor.endFrame);

        // Dragging the start marker by 3 s moves the whole selection: 3 s to 18 s.
        int shift = editor.waveform.secondsToFrame(3);
        // The drag covers shift pixels and the start frame is expected to land exactly on shift,
        // so at the opening zoom one pixel counts as one frame.
        drag(editor.startMarker, 40, 40 + shift);
        assertEquals(shift, editor.startFrame);
        assertEquals(editor.waveform.secondsToFrame(18), editor.endFrame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        editor.findViewById(R.id.trim_layout).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.merge_filename)).setText("cut");
        save.findViewById(R.id.merge_ok).performClick();
        // runJob runs the started services until the job reports and returns its code; 2 is what a
        // finished trim reports.
        assertEquals(2, StartedServices.runJob());

        File out = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter/Trimmed/cut.mp3");
        // The output lasts as long as the selection, 18 s minus 3 s, to within 0.1 s.
        assertEquals(editor.waveform.framesToSeconds(editor.endFrame - editor.startFrame), TestMedia.duration(out), 0.1);
        assertEquals("Music", TrimActivity.selectedTypeName);
        // Saving also records the song's folder type and closes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void soundFileIsNullForANameItDoesNotOpen() throws Exception {
        // create returns null for a name it will not open: an .ogg tone, and a file with no
        // extension even though it holds mp3 data.
        assertNull(SoundFile.create(TestMedia.tone(new File(music, "tone.ogg"), 1).getPath(), null));
        assertNull(SoundFile.create(TestMedia.make(new File(music, "tone"), "-f", "lavfi", "-i", "sine=duration=1", "-f", "mp3").getPath(), null));
    }

    @Test
    public void typedTimesPastTheEndOrWithStartAfterEndAreRefused() throws Exception {
        TrimActivity editor = open(TestMedia.tone(new File(music, "tone.mp3"), 20));
        int start = editor.startFrame;
        int end = editor.endFrame;

        // 25 s is past the 20 s song: the picker stays open, the start is unchanged and a toast
        // gives the reason.
        Dialog picker = typeTime(editor, R.id.starttext, 25);
        assertTrue(picker.isShowing());
        assertEquals(start, editor.startFrame);
        assertEquals(editor.getString(R.string.start_time_larger_s_len), ShadowToast.getTextOfLatestToast());

        // An end of 21 s is refused the same way, with its own message.
        picker = typeTime(editor, R.id.endtext, 21);
        assertTrue(picker.isShowing());
        assertEquals(end, editor.endFrame);
        assertEquals(editor.getString(R.string.end_time_larger_s_len), ShadowToast.getTextOfLatestToast());

        // A start of 16 s fits the song but lies after the end (15 s): Save refuses it.
        assertFalse(typeTime(editor, R.id.starttext, 16).isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 16 s was accepted and closed the picker, so only Save can catch that it lies after the
        // 15 s end; no dialog newer than this one may appear.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.trim_layout).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // Save opens no filename dialog and shows the start-after-end message instead.
        assertEquals(editor.getString(R.string.start_greater_end_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frameAndTimeConversionsFollowTheSampleRate() throws Exception {
        // A common and a low sample rate, so the conversions are checked where one frame spans
        // different lengths of time.
        for (int rate : new int[]{44100, 8000}) {
            File song = TestMedia.make(new File(music, "tone" + rate + ".wav"), "-f", "lavfi", "-i",
                    "sine=sample_rate=" + rate + ":duration=12");
            SoundFile sound = SoundFile.create(song.getPath(), null);
            assertEquals(rate, sound.getSampleRate());
            // Frames times samples per frame, over the rate, gives 12 s to within one frame's
            // length.
            assertEquals(12.0, sound.getNumFrames() * (double) sound.getSamplesPerFrame() / rate, (double) sound.getSamplesPerFrame() / rate);

            WaveformView view = new WaveformView(RuntimeEnvironment.getApplication(), null);
            view.setSoundFile(sound);
            // Frames per second is the sample rate divided by samples per frame, so a frame at
            // 8000 Hz covers more time than one at 44100 Hz.
            double framesPerSecond = (double) rate / sound.getSamplesPerFrame();
            // frameForSeconds rounds 5 s times that rate to the nearest frame.
            assertEquals(Math.round(5 * framesPerSecond), view.frameForSeconds(5));
            // A round trip through frames may lose at most one frame of time, in seconds or in
            // milliseconds.
            assertEquals(5.0, view.framesToSeconds(view.secondsToFrame(5)), 1 / framesPerSecond);
            assertEquals(7000, view.frameToMillis(view.millisToFrame(7000)), 1000 / framesPerSecond);
            int atFourSeconds = view.secondsToFrame(4);
            // After one zoom out, the same time maps to half the position, within one for
            // rounding.
            view.zoomOut();
            assertEquals(atFourSeconds / 2.0, view.secondsToFrame(4), 1);
        }
    }

    /** Opens the time picker of the label, types the seconds and presses OK; returns the picker. */
    private static Dialog typeTime(TrimActivity editor, int label, int seconds) {
        // The label opens the time picker; all four fields are filled so the typed seconds alone
        // set the time.
        editor.findViewById(label).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.hour)).setText("0");
        ((EditText) picker.findViewById(R.id.minute)).setText("0");
        ((EditText) picker.findViewById(R.id.second)).setText("" + seconds);
        ((EditText) picker.findViewById(R.id.millisecond)).setText("0");
        // OK is pressed whether or not the value is accepted; the caller checks isShowing to tell
        // which.
        picker.findViewById(R.id.pick_ok).performClick();
        return picker;
    }

    /**
     * A down, a move and an up at the same height, 50 ms apart, make one drag from fromX to toX.
     */
    static void drag(MarkerView marker, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
