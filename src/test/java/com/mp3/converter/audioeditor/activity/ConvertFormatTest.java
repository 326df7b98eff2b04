/*
 * Drives format conversion end to end: setUp adds a 3-second WAV tone to the media store,
 * openDialog reaches its convert dialog through MainActivity's Convert button and the song list,
 * and convert fills the dialog and confirms it. The first test runs the started jobs through
 * StartedServices and checks each output with ffprobe. The second checks that a blank name starts
 * nothing, and that a name already in the output folder starts the job only after its question is
 * confirmed.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Convert format: MainActivity's Convert button, a song of the list, the dialog, the job. */
@RunWith(RobolectricTestRunner.class)
public class ConvertFormatTest {
    private File song;
    private File converted;

    @Before
    public void setUp() {
        DeviceMediaStore store = DeviceMediaStore.register();
        File storage = Environment.getExternalStorageDirectory();
        song = store.addTone(new File(storage, "Music/tone.wav"), 3);
        // The folder that conversion outputs are looked for in, each as its name plus the format's
        // extension.
        converted = new File(storage, "AudioEditorCutter/Format Conversion");
    }

    /** Opens the convert dialog of the song from MainActivity's Convert button. */
    private Dialog openDialog() {
        ListActivity list = ListActivityTest.openList(R.id.main_convert);
        ListActivityTest.tap(list, song);
        // Tapping the song in the convert list opens the dialog, so the latest dialog is this one.
        return ShadowDialog.getLatestDialog();
    }

    /** Names the output, picks the format row and presses the dialog's OK. */
    private static void convert(Dialog dialog, String name, int format) {
        ((EditText) dialog.findViewById(R.id.convert_filename)).setText(name);
        ((Spinner) dialog.findViewById(R.id.convert_format_spinner)).setSelection(format);
        // Spinner selection reaches its listener through the main looper, so idling here delivers
        // the chosen rows before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.convert_ok).performClick();
    }

    @Test
    public void convertsAWavToMp3At22050HzAndToM4aOfTheSameLength() throws Exception {
        Dialog dialog = openDialog();
        ((Spinner) dialog.findViewById(R.id.convert_sample_spinner)).setSelection(3); // 22050 Hz
        // Format row 0 gives mp3 and row 1 m4a, as the codec probes below confirm.
        convert(dialog, "as mp3", 0);
        // Flag 2 means the job finished; only after that is the output file complete enough to
        // probe.
        assertEquals(2, StartedServices.runJob());
        File mp3 = new File(converted, "as mp3.mp3");
        assertEquals("mp3", TestMedia.probe(mp3, "stream=codec_name").trim());
        assertEquals("22050", TestMedia.probe(mp3, "stream=sample_rate").trim());
        // The 0.1 s tolerance allows for encoder padding around the 3-second tone.
        assertEquals(3.0, TestMedia.duration(mp3), 0.1);

        // A fresh dialog leaves the sample spinner on its first row, so the m4a keeps the tone's
        // 44100 Hz.
        convert(openDialog(), "as m4a", 1); // sample rate "Original"
        assertEquals(2, StartedServices.runJob());
        File m4a = new File(converted, "as m4a.m4a");
        assertEquals("aac", TestMedia.probe(m4a, "stream=codec_name").trim());
        assertEquals("44100", TestMedia.probe(m4a, "stream=sample_rate").trim());
        assertEquals(3.0, TestMedia.duration(m4a), 0.1);
    }

    @Test
    public void anEmptyNameIsRefusedAndAnExistingNameAsksBeforeOverwriting() {
        Application app = RuntimeEnvironment.getApplication();
        // A 0.2-second mp3 named taken already sits in the output folder, so the name "taken" with
        // format mp3 collides.
        TestMedia.tone(new File(converted, "taken.mp3"), 0.2);
        Dialog dialog = openDialog();
        StartedServices.dropStarted(); // the services MainActivity starts at launch

        // A name of only spaces counts as empty: the alert toast shows and no service starts.
        convert(dialog, "  ", 0);
        assertEquals(app.getString(R.string.filename_input_alert), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        convert(dialog, "taken", 0);
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, question);
        assertNull(shadowOf(app).getNextStartedService());
        // Confirming overwrite starts the conversion service, whose extras carry the job kind, the
        // song's path, the format and the name as typed.
        question.findViewById(R.id.cf_ok).performClick();
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(servicestart.class.getName(), job.getComponent().getClassName());
        assertEquals("convertformate", job.getStringExtra("flag"));
        assertEquals(song.getAbsolutePath(), job.getStringExtra("audiopath"));
        assertEquals("mp3", job.getStringExtra("formate"));
        assertEquals("taken", job.getStringExtra("title"));
    }
}
