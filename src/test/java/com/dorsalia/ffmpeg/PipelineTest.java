package com.dorsalia.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The job pipeline: servicestart hands a job to its worker, the worker runs ffmpeg and reports
 * through SucessFlagGetService, the watchdog ends the job and the progress screen follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
    private File root;

    @Before
    public void setUp() {
        root = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter");
    }

    /** A job as the OS would run it: its started services, its progress screen, its reports. */
    public static final class Job {
        public ProgressShowActivity progress;
        public final List<Integer> flags = new ArrayList<>();
        public final Map<Class<?>, Service> services = new HashMap<>();

        public int successFlag() {
            return PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getSuccessFlag();
        }

        /**
         * Starts every recorded service and the progress screen, idling the main looper while
         * the worker threads run, until {@code done} holds (at most 60 s).
         */
        @SuppressWarnings("unchecked")
        public Job runUntil(BooleanSupplier done) throws Exception {
            long end = System.currentTimeMillis() + 60000;
            int id = 1;
            while (!done.getAsBoolean()) {
                assertTrue("job did not end in time, flags " + flags, System.currentTimeMillis() < end);
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                    if (type == SucessFlagGetService.class) {
                        flags.add(next.getIntExtra("flag", 0));
                    }
                    services.put(type, Robolectric.buildService(type, next).create().startCommand(0, id++).get());
                }
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent().getClassName().equals(ProgressShowActivity.class.getName())) {
                        progress = Robolectric.buildActivity(ProgressShowActivity.class, next).setup().get();
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    private Job trim(File input, String startMs, String endMs) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), servicestart.class)
                .putExtra("flag", "trim")
                .putExtra("audioUrl", input.getPath())
                .putExtra("song_name", "part")
                .putExtra("startTime", startMs)
                .putExtra("endTime", endMs);
        RuntimeEnvironment.getApplication().startService(intent);
        return new Job();
    }

    @Test
    public void trimJobWritesTheSelectionAndTheProgressScreenShowsItDone() throws Exception {
        File tone = TestMedia.tone(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"), 10);
        ShadowMediaMetadataRetriever.addMetadata(tone.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");

        final Job job = trim(tone, "2000", "5000");
        job.runUntil(() -> !job.flags.isEmpty() && job.successFlag() == 1
                && job.progress != null && "play".equals(job.progress.cancelButton.getTag()));

        assertEquals("[2]", job.flags.toString());
        File out = new File(root, "Trimmed/part.mp3");
        assertEquals(3.0, TestMedia.duration(out), 0.1);
        assertEquals(out.getPath(), AppState.currentFilePath);
        assertEquals(View.GONE, job.progress.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, job.progress.playButton.getVisibility());
        assertTrue(shadowOf(job.services.get(servicestart.class)).isStoppedBySelf());
    }

    @Test
    public void failedFfmpegRunReportsThreeAndClosesTheProgressScreen() throws Exception {
        File notAudio = new File(Environment.getExternalStorageDirectory(), "Music/broken.mp3");
        notAudio.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(notAudio)) {
            writer.write("not audio");
        }

        final Job job = trim(notAudio, "0", "3000");
        job.runUntil(() -> !job.flags.isEmpty() && job.successFlag() == 1
                && job.progress != null && job.progress.isFinishing());

        assertEquals("[3]", job.flags.toString());
        assertFalse(new File(root, "Trimmed/part.mp3").exists());
    }

    @Test
    public void progressScreenShowsThePartOfTheTotalTimeInTheProgressFile() throws Exception {
        servicestart.conversionDone = false;
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setSuccessFlag(1);
        Robolectric.buildService(progressService.class, new Intent().putExtra("totaltime", "8000"))
                .create().startCommand(0, 1);
        ProgressShowActivity screen = Robolectric.buildActivity(ProgressShowActivity.class).setup().get();
        try (FileWriter writer = new FileWriter(servicestart.getLogFilePath())) {
            // ffmpeg's -progress block: out_time_ms is in microseconds despite its name.
            writer.write("out_time_ms=2000000\nprogress=continue\n");
        }

        servicestart.parseProgressFile(servicestart.getLogFilePath());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        servicestart.conversionDone = true;

        assertEquals("25%", screen.statusText.getText().toString());
        assertEquals(25, ProgressShowActivity.progressBar.getProgress());
    }
}
