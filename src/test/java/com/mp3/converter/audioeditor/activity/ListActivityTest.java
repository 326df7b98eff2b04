/*
 * Exercises ListActivity under Robolectric for each of its actions. setUp adds two 1-second tones,
 * first.mp3 and second.wav, to the media store, and openList reaches the list the way a user
 * would, through a MainActivity button. row and tap find and click a song by its path and are
 * shared with ConvertFormatTest. The tests check the two mix slots, the file picker's result
 * leading into the trim screen, refused and allowed deletes, and that tag editing takes only mp3
 * files.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.ads.PrefsStore;
import com.mp3.converter.audioeditor.entity.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The song list behind Trim, Mix, Edit tags and Merge's "add", and the file picker. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private File music;
    private File mp3;
    private File wav;

    @Before
    public void setUp() {
        DeviceMediaStore store = DeviceMediaStore.register();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        mp3 = store.addTone(new File(music, "first.mp3"), 1);
        wav = store.addTone(new File(music, "second.wav"), 1);
        // trackList is static and outlives a test, so it is emptied here; the delete test fills it
        // as Merge's list.
        MediaFiles.trackList.clear();
    }

    /** Opens the list with one of MainActivity's buttons. */
    public static ListActivity openList(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The click sets the static ListActivity.action, and building the list from the started
        // intent runs its real start path.
        return Robolectric.buildActivity(ListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The row of the file, as the list shows it. */
    static int row(ListActivity list, File file) {
        // Rows are matched by the Track's song path rather than by position, and a file with no
        // row fails the test.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (file.getAbsolutePath().equals(((Track) list.adapter.getItem(i)).getSongPath())) {
                return i;
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    public static void tap(ListActivity list, File file) {
        int row = row(list, file);
        // With a null view, the row serves as both the position and the id.
        list.listView.performItemClick(null, row, row);
        // Idling delivers what the click posted, such as the dialog ConvertFormatTest reads next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mixingShowsTheDeviceSongsAndFillsTheFirstThenTheSecondSlot() {
        ListActivity list = openList(R.id.main_mix);
        assertEquals(2, list.adapter.getCount());

        tap(list, wav);
        assertEquals(wav.getAbsolutePath(), ListActivity.firstTrack.getSongPath());
        assertNull(ListActivity.secondTrack);
        // The slot shows the title stored by addAudio, the file name without its extension.
        assertEquals("second", list.firstSongName.getText().toString());
        tap(list, mp3);
        assertEquals(mp3.getAbsolutePath(), ListActivity.secondTrack.getSongPath());
        assertEquals("first", list.secondSongName.getText().toString());

        list.startMixingButton.performClick();
        Intent mix = shadowOf(list).getNextStartedActivity();
        assertEquals(MixActivity.class.getName(), mix.getComponent().getClassName());
        // s1 and s2 follow the order of tapping, wav first, not the order of the list.
        assertEquals(wav.getAbsolutePath(), mix.getStringExtra("s1"));
        assertEquals(mp3.getAbsolutePath(), mix.getStringExtra("s2"));
    }

    @Test
    public void aFilePickedInThePickerGetsTheListsAction() {
        File folder = new File(music, "more");
        File picked = TestMedia.tone(new File(folder, "third.mp3"), 1);
        // Robolectric's MediaMetadataRetriever reads no real file, so a 1000 ms duration is
        // registered for the picked path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(picked.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ListActivity list = openList(R.id.main_trim);

        list.findViewById(R.id.list_browse).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(11, request.requestCode);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class,
                new Intent(request.intent).putExtra("file_path", music.getAbsolutePath())).setup().get();
        ListView files = (ListView) picker.findViewById(R.id.file_listview);

        // Tapping a folder enters it and saves it in PrefsStore as the last path.
        files.performItemClick(null, picker.displayedFiles.indexOf(folder), 0);
        assertEquals(folder, picker.currentDir);
        assertEquals(folder.getAbsolutePath(), PrefsStore.getInstance(picker).getFilePath());
        // The back button goes up one level, from more to Music.
        picker.findViewById(R.id.back_from_file).performClick();
        assertEquals(music, picker.currentDir);
        files.performItemClick(null, picker.displayedFiles.indexOf(folder), 0);
        files.performItemClick(null, picker.displayedFiles.indexOf(picked), 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Handing the picker's result back makes the list act on the picked file with its action,
        // trim, which opens TrimActivity with the path.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent trim = shadowOf(list).getNextStartedActivity();
        assertEquals(TrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(picked.getAbsolutePath(), trim.getStringExtra("song_path"));
    }

    @Test
    public void deletingASongTheMixOrTheMergeListHoldsIsRefused() {
        ListActivity mixing = openList(R.id.main_mix);
        tap(mixing, mp3);
        // While the mp3 fills a mix slot, its delete is refused with a toast and the file stays.
        openOptions(mixing, mp3).findViewById(R.id.list_dialog_delete).performClick();
        assertEquals(mixing.getString(R.string.slect_mix_after_delete_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(mp3.exists());

        // Merge's "add" list: the song already in the merge list stays, another one goes.
        MergeActivity merge = MergeActivityTest.openMerge();
        merge.findViewById(R.id.merge_add_button).performClick();
        ListActivity add = Robolectric.buildActivity(ListActivity.class,
                shadowOf(merge).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("add", ListActivity.action);
        // Adding the mp3's Track to the static merge list makes it a song the merge list holds.
        MediaFiles.trackList.add((Track) add.adapter.getItem(row(add, mp3)));

        tap(add, mp3);
        ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_delete).performClick();
        assertEquals(add.getString(R.string.slect_merge_after_delete_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(mp3.exists());
        tap(add, wav);
        ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_delete).performClick();
        // The wav is in no list, so its file is deleted and its row removed, leaving one row.
        assertFalse(wav.exists());
        assertEquals(1, add.adapter.getCount());
    }

    @Test
    public void editTagsTakesMp3Only() {
        ListActivity list = openList(R.id.main_tag);

        tap(list, wav);
        // Tapping the wav starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(list, mp3);
        Intent tags = shadowOf(list).getNextStartedActivity();
        assertEquals(TagChangeActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(mp3.getAbsolutePath(), tags.getStringExtra("key"));
        assertEquals(mp3.getAbsolutePath(), ListActivity.tagTrack.getSongPath());

        // ListActivity.action is still "metadata" from openList, so the picker in Music lists the
        // mp3 but not the wav.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class,
                new Intent().putExtra("file_path", music.getAbsolutePath())).setup().get();
        List<File> shown = new ArrayList<>(picker.displayedFiles);
        assertTrue(shown.contains(mp3));
        assertFalse(shown.contains(wav));
    }

    /** Opens the option dialog of the song's row through its option button. */
    private static Dialog openOptions(ListActivity list, File file) {
        int row = row(list, file);
        // The row's view is built from the adapter and its option button is clicked; the dialog
        // must then show that song's title.
        list.adapter.getView(row, null, list.listView).findViewById(R.id.up).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(((Track) list.adapter.getItem(row)).getSongTitle(),
                ((TextView) dialog.findViewById(R.id.list_dialog_title)).getText().toString());
        return dialog;
    }
}
