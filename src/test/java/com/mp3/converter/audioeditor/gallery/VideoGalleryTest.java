/*
 * Drives the video gallery under Robolectric, on real videos made with ffmpeg and registered in
 * the device MediaStore set up for the test. Each video's duration, and whether it has audio, is
 * also registered with the shadow MediaMetadataRetriever, so the app reads them as it would on a
 * device. Helpers click MainActivity's Video to MP3 button, tap a folder row, then tap a video's
 * open button, idling the main looper after each step so posted work runs. The result the gallery
 * sets is handed back to MainActivity through its shadow, and the activity MainActivity starts
 * next is checked. The multi-select tests open the gallery with clip extras, tap thumbnails, and
 * drag one cell over another in the dynamic grid.
 */
package com.mp3.converter.audioeditor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.TestMedia;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.activity.VideoToMp3Activity;
import com.mp3.converter.audioeditor.dynamicgrid.Ig_DynamicGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * The gallery that picks a video for Video to MP3 (folders of the device's videos, a video with
 * audio handed back), and the clip strip of its multi-select mode.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGalleryTest {

    private DeviceMediaStore store;

    @Before
    public void setUp() {
        // Assigned before each test, so each test adds its videos to the store it gets here.
        store = DeviceMediaStore.setUpStorage();
    }

    /** A video made with ffmpeg, in the device's MediaStore, its metadata readable as on a device. */
    public static File deviceVideo(DeviceMediaStore store, String folder, String name, double seconds, boolean withAudio) {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // A lavfi test pattern of 160x120 at 10 frames per second; seconds 1.5 gives
        // "duration=1.5".
        String video = "testsrc=size=160x120:rate=10:duration=" + seconds;
        if (withAudio) {
            // Adds a sine tone as AAC audio; -shortest ends the file when the shorter of the two
            // streams ends.
            TestMedia.make(file, "-f", "lavfi", "-i", video, "-f", "lavfi", "-i", "sine=duration=" + seconds,
                    "-c:v", "mpeg4", "-c:a", "aac", "-shortest");
        } else {
            TestMedia.make(file, "-f", "lavfi", "-i", video, "-c:v", "mpeg4");
        }
        // The duration is measured on the made file rather than taken from the request, so the
        // registered metadata matches the real file: 3.0 s gives 3000 ms.
        long durationMs = Math.round(TestMedia.duration(file) * 1000);
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // HAS_AUDIO is registered only when ffprobe reports an audio stream, so a silent video has
        // no such key at all.
        if (TestMedia.probe(file, "stream=codec_type").contains("audio")) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        store.addVideo(file, durationMs);
        return file;
    }

    static void idle() {
        // Runs every task already queued on the main looper, so work posted by a click is done
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity's Video to MP3 button, and the gallery it opens for a result. */
    static Ig_GalleryActivityNew openGalleryFromMain(MainActivity main) {
        main.findViewById(R.id.main_video_mp3).performClick();
        // The intent MainActivity started is reused to build the gallery, so the gallery sees
        // MainActivity's extras.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Ig_GalleryActivityNew gallery = Robolectric.buildActivity(Ig_GalleryActivityNew.class, intent).setup().get();
        idle();
        return gallery;
    }

    /** Taps the row of the folder with that name. */
    static void openFolder(Ig_GalleryActivityNew gallery, String name) {
        for (int i = 0; i < gallery.bucketAdapter.getItemCount(); i++) {
            // Folders are matched by bucket name; a video in "Movies/Holiday" lists under
            // "Holiday". No match fails the test.
            if (gallery.bucketAdapter.buckets.get(i).name.equals(name)) {
                holder(gallery.recyclerView, i).itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Measuring and laying the list out at 480x4000 creates its view holders; without a
        // layout, findViewHolderForAdapterPosition returns null. The 4000 height leaves room for
        // every row in these tests.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the "open" button of the row whose size label is the video's (the test's videos differ in size). */
    static void pickVideo(Ig_GalleryActivityNew gallery, File video) {
        // The size is formatted with the same FileSizeFormatter the rows use, so the label
        // compares equal as text. If two videos had the same label, the first row would be taken.
        String size = new FileSizeFormatter().formatSize(video.length());
        for (int i = 0; i < gallery.mediaAdapter.getItemCount(); i++) {
            GalleryViewHolder row = (GalleryViewHolder) holder(gallery.recyclerView, i);
            if (row.sizeText.getText().toString().equals(size)) {
                row.openButton.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no video " + video);
    }

    /**
     * MainActivity's Video to MP3 button, the folder, the video: the gallery's answer goes back to
     * MainActivity, and the screen that MainActivity then starts is returned.
     */
    public static Intent pickFromMain(MainActivity main, String folder, File video) {
        Ig_GalleryActivityNew gallery = openGalleryFromMain(main);
        openFolder(gallery, folder);
        pickVideo(gallery, video);
        // The pick must finish the gallery; otherwise there is no result to deliver.
        assertTrue(gallery.isFinishing());
        ShadowActivity shadowGallery = shadowOf(gallery);
        // The gallery's own starting intent stands in as the request, and its result code and data
        // go back to MainActivity as Android would deliver them.
        shadowOf(main).receiveResult(gallery.getIntent(), shadowGallery.getResultCode(), shadowGallery.getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void videoWithAudioFromAFolderOpensVideoToMp3() {
        File holiday = deviceVideo(store, "Movies/Holiday", "beach.mp4", 3, true);
        deviceVideo(store, "Movies/Holiday", "silent.mp4", 2, false);
        deviceVideo(store, "DCIM/Camera", "cat.mp4", 2, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        Ig_GalleryActivityNew gallery = openGalleryFromMain(main);
        // Two buckets: Holiday, which holds two videos, and Camera.
        assertEquals(2, gallery.bucketAdapter.getItemCount());
        openFolder(gallery, "Holiday");
        assertEquals("Holiday", gallery.label.getText().toString());
        // The silent video is listed too; it is refused only when picked.
        assertEquals(2, gallery.mediaAdapter.getItemCount());
        pickVideo(gallery, holiday);

        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        shadowOf(main).receiveResult(gallery.getIntent(), Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoToMp3Activity.class.getName(), started.getComponent().getClassName());
        // The chosen video reaches VideoToMp3Activity as its absolute path in the "videouri"
        // extra.
        assertEquals(holiday.getAbsolutePath(), started.getStringExtra("videouri"));
    }

    @Test
    public void videoWithoutAudioIsRefusedAndBackLeaves() {
        File silent = deviceVideo(store, "Movies/Holiday", "silent.mp4", 2, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        Ig_GalleryActivityNew gallery = openGalleryFromMain(main);
        openFolder(gallery, "Holiday");
        pickVideo(gallery, silent);

        // A video without audio leaves the gallery open and shows the no_audio_txt toast instead.
        assertFalse(gallery.isFinishing());
        assertEquals(main.getString(R.string.no_audio_txt), ShadowToast.getTextOfLatestToast());

        // The view with id btn closes the gallery without a result.
        gallery.findViewById(R.id.btn).performClick();
        idle();
        assertTrue(gallery.isFinishing());
    }

    /** The full gallery with its clip strip, every video of the device listed flat. */
    private Ig_GalleryActivityNew clipGallery() {
        // The extras galleryType "Clips", inputType "video" and flag "multy" open the flat list
        // with the clip strip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ig_GalleryActivityNew.class)
                .putExtra("galleryType", "Clips").putExtra("inputType", "video").putExtra("flag", "multy");
        Ig_GalleryActivityNew gallery = Robolectric.buildActivity(Ig_GalleryActivityNew.class, intent).setup().get();
        idle();
        return gallery;
    }

    /**
     * Taps the thumbnail image, not the open button; in this mode each tap adds that video as a
     * clip.
     */
    private static void tapThumbnail(Ig_GalleryActivityNew gallery, int position) {
        ((GalleryViewHolder) holder(gallery.recyclerView, position)).imageView.performClick();
        idle();
    }

    @Test
    public void multiSelectKeepsAtMostTenClips() {
        deviceVideo(store, "Movies", "a.mp4", 1.5, true);
        Ig_GalleryActivityNew gallery = clipGallery();

        // Eleven taps on the same video: the first ten each add a clip, so the same video may
        // repeat. The eleventh is refused with the ig_max_video_alert toast.
        for (int i = 0; i < 11; i++) {
            tapThumbnail(gallery, 0);
        }

        assertEquals(10, gallery.clips.size());
        // The counter text keeps its leading space: " 10 Clip".
        assertEquals(" 10 Clip", gallery.videoCounterText.getText().toString());
        assertEquals(gallery.getString(R.string.ig_max_video_alert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draggingAClipOverItsNeighbourMovesItOnce() {
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            deviceVideo(store, "Movies", name, 1.5, true);
        }
        Ig_GalleryActivityNew gallery = clipGallery();
        // Tapping positions 0, 1 and 2 selects each video once, in list order.
        for (int i = 0; i < 3; i++) {
            tapThumbnail(gallery, i);
        }
        String first = gallery.clips.get(0).getPath();
        String second = gallery.clips.get(1).getPath();
        String third = gallery.clips.get(2).getPath();
        assertEquals(3, gallery.dynamicAdapter.getCount());

        Ig_DynamicGridView grid = gallery.dynamicGrid;
        View cell0 = grid.getChildAt(0);
        View cell1 = grid.getChildAt(1);
        // The centres of cells 0 and 1 on the same row; the touch starts on the first cell and
        // ends on the second.
        float y = cell0.getTop() + cell0.getHeight() / 2f;
        float x0 = cell0.getLeft() + cell0.getWidth() / 2f;
        float x1 = cell1.getLeft() + cell1.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        // One second of looper time after the down runs any delayed work the grid posted on touch
        // before the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The first two clips swap and the third stays: dragging clip 0 over cell 1 moves it one
        // place, not further.
        assertEquals(Arrays.asList(second, first, third), Arrays.asList(gallery.clips.get(0).getPath(),
                gallery.clips.get(1).getPath(), gallery.clips.get(2).getPath()));
        for (int i = 0; i < 3; i++) {
            // The grid's adapter holds the same clip objects as clips, in the same order, after
            // the move.
            assertEquals(gallery.clips.get(i), gallery.dynamicAdapter.getItem(i));
        }
        // selectedPosition is expected to be 1, the place where the dragged clip landed.
        assertEquals(1, gallery.selectedPosition);
    }
}
