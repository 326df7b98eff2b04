/*
 * Checks MainActivity under Robolectric with native graphics on a 360x640 dp screen, after
 * setUpStorage has granted storage access and registered the media store. The first test brings
 * the screen up, saves a screenshot, then clicks each button and reads the next started activity
 * to check where it leads, including the mini-player and the gallery round trip for video to MP3.
 * The other tests make real files with ffmpeg under AudioEditorCutter and check how
 * outputFileExists matches names and what start-up deletes.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.swipetab.CreationActivity;
import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.gallery.Ig_GalleryActivityNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: MainActivity comes up with its menu (its screenshot goes to the build folder as
 * MainActivity.png), each button opens its screen, and the start-up rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    private File root;

    @Before
    public void setUp() {
        DeviceMediaStore.setUpStorage();
        root = new File(Environment.getExternalStorageDirectory(), "AudioEditorCutter");
    }

    @Test
    public void startsWithItsMenuAndEachButtonOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity.instance is static and must point at the screen just set up.
        assertSame(main, MainActivity.instance);
        // The screenshot needs the laid-out decor view, so it comes after setup and idling.
        screenshot(main);

        assertOpens(main, R.id.main_trim, ListActivity.class);
        assertEquals("trim", ListActivity.action);
        assertOpens(main, R.id.main_mix, ListActivity.class);
        assertEquals("mixing", ListActivity.action);
        assertOpens(main, R.id.main_convert, ListActivity.class);
        assertEquals("convertformate", ListActivity.action);
        assertOpens(main, R.id.main_tag, ListActivity.class);
        assertEquals("metadata", ListActivity.action);
        assertOpens(main, R.id.main_merge, MergeActivity.class);
        assertOpens(main, R.id.main_creations, CreationActivity.class);

        // The mini-player: a loaded, paused background player shows the paused view, which opens it.
        SongService.mediaPlayer = new MediaPlayer();
        // try/finally resets the static player so that later code and tests never see a loaded
        // one.
        try {
            main.updatePlayerViews();
            // With a loaded player that is not playing, the main play button is hidden.
            assertEquals(View.GONE, MainActivity.playButton.getVisibility());
            assertOpens(main, R.id.main_play_button_secondary, AudioPlayerActivity.class);
        } finally {
            SongService.mediaPlayer = null;
        }

        // Video to MP3: the gallery picks one video, which then opens the video-to-audio screen.
        main.findViewById(R.id.main_video_mp3).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Ig_GalleryActivityNew.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals("VidMp3", gallery.intent.getStringExtra("galleryType"));
        assertEquals("video", gallery.intent.getStringExtra("inputType"));
        assertEquals("single", gallery.intent.getStringExtra("flag"));
        // The gallery's result carries the video path under "videouri", and MainActivity passes it
        // on unchanged.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("videouri", "/sdcard/clip.mp4"));
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoToMp3Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("/sdcard/clip.mp4", video.getStringExtra("videouri"));
    }

    @Test
    public void outputFileExistsComparesBaseNamesInTheJobsFolder() {
        TestMedia.tone(new File(root, "Format Conversion/my.song.mp3"), 0.2);
        TestMedia.tone(new File(root, "Trimmed/cut.wav"), 0.2);

        // The job key "FormateConversion" maps to the "Format Conversion" folder, and names
        // compare without extension: "my.song" matches my.song.mp3, while "my.song.mp3" and the
        // prefix "my" do not.
        assertTrue(MainActivity.outputFileExists("FormateConversion", "my.song"));
        assertFalse(MainActivity.outputFileExists("FormateConversion", "my.song.mp3"));
        assertFalse(MainActivity.outputFileExists("FormateConversion", "my"));
        assertTrue(MainActivity.outputFileExists("Trimmed", "cut"));
        // Each key looks only in its own folder, so cut.wav in Trimmed does not count for
        // "Merged".
        assertFalse(MainActivity.outputFileExists("Merged", "cut"));
    }

    @Test
    public void startUpEmptiesTheTempFolderAndLeavesTheOutputs() {
        File temp = TestMedia.tone(new File(root, ".Temp/part.wav"), 0.2);
        File output = TestMedia.tone(new File(root, "Trimmed/keep.wav"), 0.2);
        File cover = new File(MainActivity.getAppFolderPath());
        // A file is put at the path getAppFolderPath returns by renaming a tone there; start-up
        // must remove it.
        TestMedia.tone(new File(root, "x.wav"), 0.2).renameTo(cover);
        // Set to null so the last assert shows that start-up fills it.
        MediaFiles.selectedTracks = null;

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(temp.exists());
        // .Temp is emptied but kept as a folder, while the Trimmed output survives.
        assertTrue(new File(root, ".Temp").isDirectory());
        assertFalse(cover.exists());
        assertTrue(output.exists());
        assertNotNull(MediaFiles.selectedTracks);
    }

    private static void assertOpens(MainActivity main, int button, Class<? extends Activity> screen) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Draws the screen into MainActivity.png in the build folder. */
    private static void screenshot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Properties config = new Properties();
        try (InputStream in = MainActivityTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // Robolectric's test_config.properties on the classpath names the resource APK, and that
        // file's folder is taken as the build folder for the PNG.
        File buildDir = new File(config.getProperty("android_resource_apk")).getParentFile();
        try (OutputStream out = new FileOutputStream(new File(buildDir, "MainActivity.png"))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
