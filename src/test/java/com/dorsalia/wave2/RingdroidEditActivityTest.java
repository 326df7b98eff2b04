/*
 * Opens RingdroidEditActivity on a thirty-second tone, waits for its waveform, selects ten to
 * twenty seconds and runs Cut from the Edit dialog through the started services. The editor is
 * expected to reload with the twenty-second result, with the progress and loading dialogs closed.
 */
package com.dorsalia.wave2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.dorsalia.waveformseekbar.Editors;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other editor, as TrimActivity hands a song to it: it loads the waveform, and a cut from its
 * Edit dialog leaves it showing the song without the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {

    @Test
    public void cutLeavesTheSongWithoutTheSelectionInTheEditor() throws Exception {
        // Gives the device free storage and a MediaPlayer that can open the tone.
        Editors.setUpDevice();
        File song = TestMedia.tone(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"), 30);
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class)
                        .putExtra("song_path", song.getPath())).setup().get();
        // Waits until the loaded waveform gives totalFrames a positive count.
        new StartedServices().runUntil(() -> editor.totalFrames > 0);
        assertTrue(editor.waveform.isInitialized());
        assertEquals(30.0, editor.waveform.pixelsToSeconds(editor.totalFrames), 0.1);

        // This editor's waveform maps positions in pixels, so the markers are set from seconds
        // through secondsToPixels.
        editor.startFrame = editor.waveform.secondsToPixels(10);
        editor.endFrame = editor.waveform.secondsToPixels(20);
        editor.updateDisplay();
        String before = editor.infoText.getText().toString();
        editor.findViewById(R.id.edit_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cut_liner).performClick();
        // A changed, non-empty info text marks that the edited song has been loaded; comparing
        // with the earlier text avoids stopping on the original.
        new StartedServices().runUntil(() -> !editor.infoText.getText().toString().equals(before)
                && editor.infoText.getText().length() > 0);

        assertFalse(MediaFiles.progressDialog.isShowing());
        // 30 s minus the 10 s selection leaves 20 s, both in the file and in the reloaded
        // waveform.
        assertEquals(20.0, TestMedia.duration(new File(editor.audioPath)), 0.15);
        assertEquals(20.0, editor.waveform.pixelsToSeconds(editor.totalFrames), 0.15);
        assertFalse(editor.loadingDialog.isShowing());
    }
}
