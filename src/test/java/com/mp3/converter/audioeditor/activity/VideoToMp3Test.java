/*
 * Drives VideoToMp3Activity. A video is opened either from the gallery through MainActivity or
 * directly with a videouri extra. Its codec probe service is run until the progress dialog closes,
 * and the screen's video view is handed a prepared player of the video's real length. A range is
 * typed into the time picker, and saving starts a job whose output lands in VideoToAudio under the
 * chosen name and extension. The codec and the start and end times are static, so setUp resets the
 * codec before each test.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorsalia.ffmpeg.CheckAudioCodecInsideVideo;
import com.dorsalia.ffmpeg.VideoAudioCodecBroadcast;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.gallery.VideoGalleryTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Video to MP3: the audio of a range of a video, probed for its codec, saved as mp3 or copied.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoToMp3Test {

    private DeviceMediaStore store;

    @Before
    public void setUp() {
        store = DeviceMediaStore.setUpStorage();
        // The probed codec is static; clearing it means the "aac" asserted later comes from this
        // test's own probe.
        VideoAudioCodecBroadcast.audioCodec = null;
    }

    /** The screen opened on the video, its codec probe run, and its player prepared. */
    private VideoToMp3Activity open(Intent intent, File video) throws Exception {
        VideoToMp3Activity screen = Robolectric.buildActivity(VideoToMp3Activity.class, intent).setup().get();
        StartedServices probe = new StartedServices();
        // Runs started services until the CheckAudioCodecInsideVideo probe has run and the
        // progress dialog is no longer showing.
        probe.runUntil(() -> probe.hasRun(CheckAudioCodecInsideVideo.class) && !MediaFiles.progressDialog.isShowing());
        // The player info uses the real file's length: a 12 s video becomes 12000 ms.
        long durationMs = Math.round(TestMedia.duration(video) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getAbsolutePath());
        player.prepare();
        // Calls the screen's own prepared listener with that player, then idles so whatever the
        // listener posts runs before the test goes on.
        shadowOf(screen.videoView).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private VideoToMp3Activity open(File video) throws Exception {
        // Direct launch with the file path as the videouri extra, without the gallery.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoToMp3Activity.class)
                .putExtra("videouri", video.getAbsolutePath());
        return open(intent, video);
    }

    /** Types the range into the time picker ("hh", "mm", "ss" each) and confirms it. */
    private Dialog typeRange(VideoToMp3Activity screen, String start, String end) {
        screen.findViewById(R.id.accurateBtn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] startIds = {R.id.start_time_hh, R.id.start_time_mm, R.id.start_time_ss};
        int[] endIds = {R.id.end_time1, R.id.end_time2, R.id.end_time3};
        // Each time splits into three fields, so "00:00:02" fills hh with 00, mm with 00 and ss
        // with 02.
        String[] starts = start.split(":");
        String[] ends = end.split(":");
        for (int i = 0; i < 3; i++) {
            ((EditText) picker.findViewById(startIds[i])).setText(starts[i]);
            ((EditText) picker.findViewById(endIds[i])).setText(ends[i]);
        }
        // The picker is returned so callers can check whether it stayed open after a refused
        // range.
        picker.findViewById(R.id.pick_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** The save button and its dialog, filled with the name and format row, then confirmed. */
    private Dialog save(VideoToMp3Activity screen, String name, int format) {
        screen.findViewById(R.id.trim_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles after the dialog opens, before the name and format are set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.cf_filename)).setText(name);
        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(format, false);
        // Idles again so the spinner's selection is handled before OK.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.cf_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static File output(String name) {
        return new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter/VideoToAudio/" + name);
    }

    @Test
    public void rangeOfAVideoFromTheGallerySavedAsMp3() throws Exception {
        File video = VideoGalleryTest.deviceVideo(store, "Movies/Trip", "trip.mp4", 12, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = VideoGalleryTest.pickFromMain(main, "Trip", video);
        VideoToMp3Activity screen = open(opened, video);
        assertEquals("aac", VideoAudioCodecBroadcast.audioCodec);

        typeRange(screen, "00:00:02", "00:00:08");
        // The first confirmed range sets endTimeMs to 8000.
        assertEquals(8000L, VideoToMp3Activity.endTimeMs);
        typeRange(screen, "00:00:02", "00:00:12"); // up to the video's end
        // Row 1 of the format spinner is the mp3 output; row 0 is the copy entry checked next.
        Dialog saveDialog = save(screen, "trip_audio", 1);
        // For aac audio the copy row names m4a.
        assertEquals(" Copy  (m4a)", ((Spinner) saveDialog.findViewById(R.id.spinner1)).getItemAtPosition(0));
        assertTrue(screen.isFinishing());
        StartedServices.runJob();

        File mp3 = output("trip_audio.mp3");
        assertEquals("mp3", TestMedia.probe(mp3, "stream=codec_name").trim());
        // From 2 s to the end of a 12 s video leaves about 10 s of mp3, within 0.15 s.
        assertEquals(TestMedia.duration(video) - 2, TestMedia.duration(mp3), 0.15);
    }

    @Test
    public void copyKeepsTheVideosAudioCodec() throws Exception {
        File video = VideoGalleryTest.deviceVideo(store, "Movies", "clip.mp4", 3, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        VideoToMp3Activity screen = open(video);

        // Row 0 copies the audio stream instead of converting it.
        save(screen, "clip_audio", 0);
        StartedServices.runJob();

        File m4a = output("clip_audio.m4a");
        // The copy keeps the video's aac codec in an m4a file.
        assertEquals("aac", TestMedia.probe(m4a, "stream=codec_name").trim());
        // After the copy, TrimActivity's static selectedTypeName reads "Music".
        assertEquals("Music", TrimActivity.selectedTypeName);
    }

    @Test
    public void timesPastTheVideoOrOutOfOrderAndAnEmptyNameAreRefused() throws Exception {
        File video = VideoGalleryTest.deviceVideo(store, "Movies", "short.mp4", 4, true);
        VideoToMp3Activity screen = open(video);

        // An end of 5 s on a 4 s video is refused and the picker stays open.
        Dialog picker = typeRange(screen, "00:00:01", "00:00:05");
        assertEquals(screen.getString(R.string.end_time_larger_video_len), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        // Equal start and end are refused with their own message, as is a start after the end.
        picker = typeRange(screen, "00:00:03", "00:00:03");
        assertEquals(screen.getString(R.string.start_equal_end_time), ShadowToast.getTextOfLatestToast());
        picker = typeRange(screen, "00:00:03", "00:00:02");
        assertEquals(screen.getString(R.string.start_greater_end_time), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        // No refused range changed the start time, which stays 0.
        assertEquals(0L, VideoToMp3Activity.startTimeMs);

        // A name of two spaces counts as empty.
        Dialog saveDialog = save(screen, "  ", 0);
        assertEquals(screen.getString(R.string.filename_input_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(saveDialog.isShowing());
        assertFalse(screen.isFinishing());
        Intent next;
        // Drains every started service; none may be servicestart, so no save job was queued.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertFalse(next.getComponent().getClassName().endsWith("servicestart"));
        }
    }
}
