/*
 * Checks that TrackFile.getItems, given the folder name "Trimmed", lists only the tones under
 * AudioEditorCutter/Trimmed on external storage. The mix in Mixed is left out, and so is the
 * 0.05-second tone even though it sits in Trimmed.
 */
package com.mp3.converter.audioeditor.entity;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.mp3.converter.audioeditor.DeviceMediaStore;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackFileTest {

    @Test
    public void getItemsListsTheOutputFolderOnly() {
        DeviceMediaStore store = DeviceMediaStore.register();
        File root = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter");
        File trimmed = store.addTone(new File(root, "Trimmed/cut.wav"), 1);
        store.addTone(new File(root, "Mixed/mix.wav"), 1);
        // This tone is in the right folder but lasts only 0.05 s; the size check below expects it
        // to be missing from the list.
        store.addTone(new File(root, "Trimmed/short.wav"), 0.05);

        ArrayList<TrackFile> items = TrackFile.getItems(RuntimeEnvironment.getApplication(), "Trimmed");

        assertEquals(1, items.size());
        assertEquals(trimmed.getAbsolutePath(), items.get(0).getSongPath());
        // The title is the file name without its extension: "cut.wav" gives "cut".
        assertEquals("cut", items.get(0).getSongTitle());
    }
}
