/*
 * Drives tag editing. setUp makes a 3 s mp3 tagged with title, artist, album and genre and a 64x64
 * red image, and registers both the storage entry and the retriever's view of the same tags.
 * openTags reaches TagChangeActivity from the main screen's Edit tags button through ListActivity.
 * Tests edit the inputs, answer the image picker with a file Uri, save, run the job with
 * StartedServices.runJob, and probe the copy in MetadataChanged, which is named after the title.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import com.mp3.converter.audioeditor.DeviceMediaStore;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.StartedServices;
import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Edit tags: an mp3's tags and cover edited and saved as a copy in MetadataChanged/. */
@RunWith(RobolectricTestRunner.class)
public class TagChangeActivityTest {

    private File root;
    private File song;
    private File cover;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // The tags written into the file here are the same four values the retriever is given
        // below.
        song = TestMedia.make(new File(root, "Music/song.mp3"), "-f", "lavfi", "-i", "sine=duration=3",
                "-metadata", "title=Old Title", "-metadata", "artist=Old Artist", "-metadata", "album=Old Album",
                "-metadata", "genre=Jazz");
        // 3000 ms matches the 3 s sine.
        DeviceMediaStore.setUpStorage().addAudio(song, 3000);
        // The device's retriever reads the same tags from the file.
        DataSource source = DataSource.toDataSource(song.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Old Title");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Old Artist");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, "Old Album");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_GENRE, "Jazz");
        // A single-frame image; as a cover it shows up as a video stream in the saved file.
        cover = TestMedia.make(new File(root, "Pictures/cover.jpg"), "-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1");
    }

    /** Main screen's Edit tags button, then the song's row in the list. */
    private TagChangeActivity openTags() {
        ListActivity list = ListActivityTest.openList(R.id.main_tag);
        ListActivityTest.tap(list, song);
        return Robolectric.buildActivity(TagChangeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The image picker answers with the image file. */
    private static void pickImage(TagChangeActivity tags, File image) {
        tags.findViewById(R.id.tag_pick_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tags).getNextStartedActivityForResult();
        // Answers whatever request the pick button started with RESULT_OK and the image's file Uri
        // as data.
        shadowOf(tags).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private File saved(String title) {
        // The output is named after the title, so "New Title" is saved as New Title.mp3.
        return new File(root, "AudioEditorCutter/MetadataChanged/" + title + ".mp3");
    }

    @Test
    public void savesTheEditedTagsWithThePickedCover() throws Exception {
        TagChangeActivity tags = openTags();
        assertEquals("Old Title", tags.titleInput.getText().toString());
        assertEquals("Old Artist", tags.artistInput.getText().toString());
        assertEquals("Old Album", tags.albumInput.getText().toString());
        assertEquals("Jazz", tags.genreInput.getText().toString());

        // Only title and artist change, so the copy keeps "Old Album".
        tags.titleInput.setText("New Title");
        tags.artistInput.setText("New Artist");
        pickImage(tags, cover);
        tags.findViewById(R.id.tag_save).performClick();

        assertEquals(2, StartedServices.runJob());
        File out = saved("New Title");
        assertEquals("New Title", TestMedia.probe(out, "format_tags=title").trim());
        assertEquals("New Artist", TestMedia.probe(out, "format_tags=artist").trim());
        assertEquals("Old Album", TestMedia.probe(out, "format_tags=album").trim());
        // An attached cover is reported by the probe as a stream of type video.
        assertTrue(TestMedia.probe(out, "stream=codec_type").contains("video"));
        assertTrue(tags.isFinishing());
    }

    @Test
    public void anEmptyTitleIsRefusedAndAClearedImageSavesNoCover() throws Exception {
        TagChangeActivity tags = openTags();
        pickImage(tags, cover);
        // A title of one space is refused like an empty one: toast, and the screen stays open.
        tags.titleInput.setText(" ");
        tags.findViewById(R.id.tag_save).performClick();
        assertEquals(tags.getString(R.string.tag_title_input_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());

        tags.titleInput.setText("Plain");
        // Clearing drops the picked cover, so the copy has no video stream.
        tags.findViewById(R.id.tag_clear_image).performClick();
        tags.findViewById(R.id.tag_save).performClick();

        assertEquals(2, StartedServices.runJob());
        File out = saved("Plain");
        assertEquals("Plain", TestMedia.probe(out, "format_tags=title").trim());
        assertFalse(TestMedia.probe(out, "stream=codec_type").contains("video"));
    }
}
