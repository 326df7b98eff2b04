/*
 * Exercises the Edit dialog's cut, copy and paste on a thirty-second tone opened through
 * TrimActivityTest.open. edit() places the markers and presses a dialog item, the started service
 * is checked by its class, and edited() runs the services until the editor has switched to the
 * produced file. MediaFiles.lastPath carries the copied part from copy to paste, so it is cleared
 * before each test; a failing edit and a paste with nothing copied must leave the editor's song
 * untouched.
 */
package com.dorsalia.waveformseekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.dorsalia.ffmpeg.AudioCopyProcess;
import com.dorsalia.ffmpeg.AudioCutProcess;
import com.dorsalia.ffmpeg.AudioPasteProcess;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cut, copy and paste from TrimActivity's Edit dialog: the services edit the song in the .Temp
 * folder and the editor shows the result; a failed edit or a paste without a copy leaves the song.
 */
@RunWith(RobolectricTestRunner.class)
public class CutCopyPasteTest {
    private File song;

    @Before
    public void setUp() {
        Editors.setUpDevice();
        // lastPath is static and would otherwise carry a copy from an earlier test into the paste
        // checks.
        MediaFiles.lastPath = null;
        song = TestMedia.tone(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"), 30);
    }

    /** Selects from..to seconds and presses the item of the Edit dialog. */
    static void edit(TrimActivity editor, double from, double to, int item) {
        editor.startFrame = editor.waveform.secondsToFrame(from);
        editor.endFrame = editor.waveform.secondsToFrame(to);
        // Frames are assigned directly, so updatePositions is needed for the markers to follow the
        // new values.
        editor.updatePositions();
        editor.findViewById(R.id.edit_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** Runs the edit until the editor shows another song; returns its length in seconds. */
    static double edited(TrimActivity editor) throws Exception {
        String before = editor.infoText.getText().toString();
        new StartedServices().runUntil(() -> !editor.infoText.getText().toString().equals(before)
                && editor.infoText.getText().length() > 0);
        assertFalse(MediaFiles.progressDialog.isShowing());
        // The reloaded waveform must agree with the file on disk within 0.1 s, which shows the
        // editor loaded the result and did not only change its text.
        assertEquals(TestMedia.duration(new File(editor.filePath)), editor.waveform.framesToSeconds(editor.totalFrames), 0.1);
        return TestMedia.duration(new File(editor.filePath));
    }

    @Test
    public void cutLeavesTheSongWithoutTheSelectionInTheEditor() throws Exception {
        TrimActivity editor = TrimActivityTest.open(song);
        edit(editor, 10, 20, R.id.cut_liner);
        // Peeking does not consume the intent, so the services can still be run afterwards.
        assertEquals(AudioCutProcess.class.getName(), peekService().getComponent().getClassName());

        assertEquals(20.0, edited(editor), 0.15);
        // The editor moves to a new file instead of keeping the source path.
        assertFalse(song.getPath().equals(editor.filePath));
    }

    @Test
    public void copyThenPasteInsertsTheCopiedPartAtTheStartMarker() throws Exception {
        TrimActivity editor = TrimActivityTest.open(song);
        edit(editor, 10, 20, R.id.copy_liner);
        assertEquals(AudioCopyProcess.class.getName(), peekService().getComponent().getClassName());
        new StartedServices().runUntil(() -> MediaFiles.lastPath != null);
        // Copy writes the 10 s selection to its own file and does not change which song the editor
        // shows.
        assertEquals(10.0, TestMedia.duration(new File(MediaFiles.lastPath)), 0.1);
        assertEquals(song.getPath(), editor.filePath);

        edit(editor, 5, 20, R.id.paste_liner);
        assertEquals(AudioPasteProcess.class.getName(), peekService().getComponent().getClassName());
        // The 10 s copy is inserted at the 5 s start marker of the 30 s song, giving 40 s; the
        // selection up to 20 s is not replaced.
        assertEquals(40.0, edited(editor), 0.2);
    }

    @Test
    public void failedEditReportsFailAndTheEditorKeepsItsSong() throws Exception {
        TrimActivity editor = TrimActivityTest.open(song);
        int frames = editor.totalFrames;
        // The song is spoiled only after it has loaded, so the editor still holds its frames while
        // the edit fails on the file.
        try (FileWriter writer = new FileWriter(song)) {
            writer.write("not audio any more");
        }
        edit(editor, 10, 20, R.id.cut_liner);
        new StartedServices().runUntil(() -> !MediaFiles.progressDialog.isShowing());

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast carries the service's status, here fail.
        assertEquals("fail", broadcasts.get(broadcasts.size() - 1).getStringExtra("status"));
        assertEquals(editor.getString(R.string.edit_failed_text), ShadowToast.getTextOfLatestToast());
        assertEquals(song.getPath(), editor.filePath);
        assertEquals(frames, editor.totalFrames);
    }

    @Test
    public void pasteWithoutACopyIsRefused() throws Exception {
        TrimActivity editor = TrimActivityTest.open(song);
        edit(editor, 5, 20, R.id.paste_liner);

        // With lastPath null, paste starts no service and only shows a toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        assertEquals(editor.getString(R.string.paste_without_copy_text), ShadowToast.getTextOfLatestToast());
    }

    private static Intent peekService() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
    }
}
