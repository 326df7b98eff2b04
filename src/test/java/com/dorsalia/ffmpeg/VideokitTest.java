/*
 * Calls the native ffmpeg entry point through Videokit's shared instance and reads only its
 * boolean result. A stream-copy cut of a generated ten-second tone must succeed and last three
 * seconds, and a run on an absent input must return false and write nothing.
 */
package com.dorsalia.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under Robolectric like the other tests: the JVM lets only one class loader load the native library. */
@RunWith(RobolectricTestRunner.class)
public class VideokitTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void runFfmpegCutsATone() throws Exception {
        File tone = TestMedia.tone(folder.newFile("tone.wav"), 10);
        File cut = new File(folder.getRoot(), "cut.wav");

        // -ss 2 -t 3 keeps the part from 2 s to 5 s, and -y overwrites an existing output instead
        // of stopping to ask.
        boolean done = Videokit.getInstance().runFfmpeg(new String[]{"-y", "-i", tone.getPath(),
                "-ss", "2", "-t", "3", "-c", "copy", cut.getPath()});

        assertTrue(done);
        assertEquals(3.0, TestMedia.duration(cut), 0.05);
    }

    @Test
    public void runFfmpegFailsForAMissingInput() {
        File out = new File(folder.getRoot(), "out.wav");

        assertFalse(Videokit.getInstance().runFfmpeg(new String[]{"-y", "-i",
                new File(folder.getRoot(), "missing.wav").getPath(), out.getPath()}));
        assertFalse(out.exists());
    }
}
