package com.dorsalia.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;

import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;
import java.io.FileWriter;
import java.util.function.Predicate;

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
    /**
     * Output folder the pipeline writes into, under the shared external storage.
     */
    private File root;

    @Before
    public void setUp() {
        root = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter");
    }

    /** A job as the OS would run it: its started services, its progress screen, its reports. */
    private static final class Job extends StartedServices {
        ProgressShowActivity progress;

        /**
         * Opens the progress screen once the pipeline has started it; true once the job has
         * reported, its watchdog has ended it (success flag 1 again) and the screen shows its end.
         */
        boolean ended(Predicate<ProgressShowActivity> screenShowsEnd) {
            Intent next;
            // getNextStartedActivity consumes the queue, so this drains every activity started
            // since the last poll and keeps the latest progress screen among them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(ProgressShowActivity.class.getName())) {
                    progress = Robolectric.buildActivity(ProgressShowActivity.class, next).setup().get();
                }
            }
            // A non-empty flags() means the job has reported at least once. The success flag back
            // at 1 means the watchdog has ended it.
            return !flags().isEmpty() && PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getSuccessFlag() == 1
                    && progress != null && screenShowsEnd.test(progress);
        }
    }

    /** Starts a trim job of the input as the editors do, and runs it until it has ended. */
    private static Job trim(File input, String startMs, String endMs, Predicate<ProgressShowActivity> screenShowsEnd)
            throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), servicestart.class)
                .putExtra("flag", "trim")
                .putExtra("audioUrl", input.getPath())
                .putExtra("song_name", "part")
                .putExtra("startTime", startMs)
                .putExtra("endTime", endMs);
        RuntimeEnvironment.getApplication().startService(intent);
        Job job = new Job();
        job.runUntil(() -> job.ended(screenShowsEnd));
        return job;
    }

    @Test
    public void trimJobWritesTheSelectionAndTheProgressScreenShowsItDone() throws Exception {
        File tone = TestMedia.tone(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"), 10);
        // Robolectric's retriever knows no duration unless one is registered; 10000 ms matches the
        // 10 s tone.
        ShadowMediaMetadataRetriever.addMetadata(tone.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");

        // The finished screen is recognised by its cancel button being tagged "play".
        Job job = trim(tone, "2000", "5000", screen -> "play".equals(screen.cancelButton.getTag()));

        // Exactly one report, 2; the failed run below reports 3 instead.
        assertEquals("[2]", job.flags().toString());
        File out = new File(root, "Trimmed/part.mp3");
        // 5000 - 2000 ms = a 3 s selection, within 0.1 s.
        assertEquals(3.0, TestMedia.duration(out), 0.1);
        assertEquals(out.getPath(), AppState.currentFilePath);
        assertEquals(View.GONE, job.progress.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, job.progress.playButton.getVisibility());
        assertTrue(shadowOf(job.service(servicestart.class)).isStoppedBySelf());
    }

    @Test
    public void failedFfmpegRunReportsThreeAndClosesTheProgressScreen() throws Exception {
        File notAudio = new File(Environment.getExternalStorageDirectory(), "Music/broken.mp3");
        notAudio.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(notAudio)) {
            writer.write("not audio");
        }

        // A failed job ends by finishing the progress screen, not by offering play.
        Job job = trim(notAudio, "0", "3000", ProgressShowActivity::isFinishing);

        assertEquals("[3]", job.flags().toString());
        assertFalse(new File(root, "Trimmed/part.mp3").exists());
    }

    @Test
    public void progressScreenShowsThePartOfTheTotalTimeInTheProgressFile() throws Exception {
        // Static state shared with other tests, so it is set here and set back to true at the end.
        servicestart.conversionDone = false;
        // 1 is the same value ended() treats as the job being over.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setSuccessFlag(1);
        // totaltime 8000 ms is the whole against which progress is measured.
        Robolectric.buildService(progressService.class, new Intent().putExtra("totaltime", "8000"))
                .create().startCommand(0, 1);
        ProgressShowActivity screen = Robolectric.buildActivity(ProgressShowActivity.class).setup().get();
        try (FileWriter writer = new FileWriter(servicestart.getLogFilePath())) {
            // ffmpeg's -progress block: out_time_ms is in microseconds despite its name.
            writer.write("out_time_ms=2000000\nprogress=continue\n");
        }

        // 2000000 us = 2 s, and 2 s of the 8000 ms total gives 25%.
        servicestart.parseProgressFile(servicestart.getLogFilePath());
        // The screen's poll thread posts the progress to the main thread every 100 ms.
        StartedServices.idleUntil(() -> "25%".equals(screen.statusText.getText().toString()));
        servicestart.conversionDone = true;

        assertEquals("25%", screen.statusText.getText().toString());
        assertEquals(25, ProgressShowActivity.progressBar.getProgress());
    }
}
