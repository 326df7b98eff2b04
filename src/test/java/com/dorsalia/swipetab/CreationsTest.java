/*
 * Drives the My creations screen as a user would: output files are registered in the device media
 * store under AudioEditorCutter's folders, the screen is opened from MainActivity or built
 * directly, the pager is swiped to a tab and a row's options dialog is used. The static helpers
 * keep that order, open, swipe, tap, then idle, so each check sees the main thread's posted work
 * already done. The checks cover which files each tab lists, the ringtone, share and delete
 * actions, and how the tab count depends on an installed sound recorder.
 */
package com.dorsalia.swipetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.TrackFile;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My creations: one tab per output folder, and the track options of a row. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    private DeviceMediaStore store;
    private File root;

    @Before
    public void setUp() {
        store = DeviceMediaStore.register();
        root = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter");
    }

    /**
     * Writes a one-second tone into the named output folder under root and registers it with the
     * store; the returned file is what a tab is expected to list.
     */
    private File output(String folder, String name) {
        return store.addTone(new File(root, folder + "/" + name), 1);
    }

    /** Opens My creations with MainActivity's button. */
    public static CreationActivity openCreations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_creations).performClick();
        // The click only queues the start; the intent is taken from the shadow and checked to name
        // CreationActivity before that activity is built from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreationActivity.class, intent).setup().get();
    }

    /** Swipes the pager to a page and returns that page's fragment. */
    public static <T extends Fragment> T page(CreationActivity activity, int index, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index);
        // Idling the main looper lets the pager attach the page's fragment before the fragment
        // manager is searched; the first fragment of the wanted type is returned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Taps a row of the tab and one button of the track options dialog. */
    public static void choose(Fragment tab, int row, int button) {
        ListView list = (ListView) tab.getView().findViewById(R.id.trimfile_list);
        // Position and id are both the row index; the click is expected to open the track options
        // dialog, which the next line takes as the latest dialog.
        list.performItemClick(null, row, row);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Runs what the button posted to the main thread, so list and file changes are visible to
        // the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCreationsListsTheOutputsAndActsOnOne() {
        File trimmed = output("Trimmed", "cut.wav");
        File mixed = output("Mixed", "mix.wav");
        CreationActivity activity = openCreations();

        // Tab 0 lists only the Trimmed file, even though a Mixed file exists too.
        TrimmedFragment trimTab = page(activity, 0, TrimmedFragment.class);
        assertEquals(1, trimTab.listView.getAdapter().getCount());
        assertEquals(trimmed.getAbsolutePath(), trimTab.tracks.get(0).getSongPath());
        MixFragment mixTab = page(activity, 2, MixFragment.class);
        ActionBar bar = activity.getSupportActionBar();
        // Swiping the pager also selects the matching action bar tab.
        assertEquals(2, bar.getSelectedNavigationIndex());
        assertEquals(activity.getString(R.string.mixed_tab_text), bar.getTabAt(2).getText());
        assertEquals(1, mixTab.listView.getAdapter().getCount());
        Uri mixUri = mixTab.tracks.get(0).getSongUri();

        choose(mixTab, 0, R.id.trim_dialog_useas);
        // Use as sets the row's media URI as the default ringtone.
        assertEquals(mixUri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        choose(mixTab, 0, R.id.trim_dialog_share);
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the file as its stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The app's FileProvider hands out the file itself.
        try (Cursor shared = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(mixed.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(mixed.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Delete removes the file from disk, from the list and from the store's Mixed items, and
        // leaves the Trimmed file in place.
        choose(mixTab, 0, R.id.trim_dialog_delete);
        assertFalse(mixed.exists());
        assertEquals(0, mixTab.listView.getAdapter().getCount());
        assertTrue(TrackFile.getItems(activity, "Mixed").isEmpty());
        assertTrue(trimmed.exists());
    }

    @Test
    public void deleteAllEmptiesOnlyThatTabsFolder() {
        File first = output("Trimmed", "one.wav");
        File second = output("Trimmed", "two.wav");
        File mixed = output("Mixed", "mix.wav");
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        TrimmedFragment trimTab = page(activity, 0, TrimmedFragment.class);
        assertEquals(2, trimTab.listView.getAdapter().getCount());

        // Delete all is chosen from row 1, yet it empties every row of the tab's folder, not just
        // the tapped one.
        choose(trimTab, 1, R.id.trim_dialog_deleteall);

        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(0, trimTab.listView.getAdapter().getCount());
        assertTrue(TrackFile.getItems(activity, "Trimmed").isEmpty());
        // Files of other folders keep existing and stay listed.
        assertTrue(mixed.exists());
        assertEquals(1, TrackFile.getItems(activity, "Mixed").size());
    }

    @Test
    public void theRecordingsTabNeedsASoundRecorder() {
        CreationActivity without = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // With nothing resolving RECORD_SOUND_ACTION there are six tabs, and index 5 is the
        // Converted tab.
        assertEquals(6, without.getSupportActionBar().getTabCount());
        page(without, 5, ConvertedFragment.class);

        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        recorder.activityInfo.packageName = "com.example.recorder";
        recorder.activityInfo.name = "com.example.recorder.RecordActivity";
        // Registering an activity for the record intent is what adds the tab; a new
        // CreationActivity is built afterwards to see it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), recorder);
        CreationActivity with = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // The Recordings tab is inserted at index 5, which pushes Converted to index 6 and the
        // count to seven.
        assertEquals(7, with.getSupportActionBar().getTabCount());
        assertEquals(with.getString(R.string.record_tab_text), with.getSupportActionBar().getTabAt(5).getText());
        page(with, 5, RecordingsFragment.class);
        page(with, 6, ConvertedFragment.class);
    }
}
