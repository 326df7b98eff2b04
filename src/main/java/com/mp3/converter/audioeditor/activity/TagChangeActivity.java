package com.mp3.converter.audioeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.monetization.AdManager;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Edits an mp3's tags and cover art. It receives the file's path as "key" (and the Track in
 * ListActivity.tagTrack), fills the fields from the file's tags, and SaveTagClickListener hands
 * the edited tags to servicestart ("changemetadata"), which writes MetadataChanged/&lt;title&gt;.
 */
public class TagChangeActivity extends Activity {

    /**
     * Request code of the image picker started by PickImageClickListener.
     */
    static final int PICK_IMAGE_REQUEST = 71;

    /**
     * File path of the picked cover image; "" when none is picked or it was cleared.
     */
    String imageUrl = "";
    ImageView artworkView;
    /**
     * Set by validateFields(): true when the tags may be saved.
     */
    boolean canSave = false;
    EditText titleInput, albumInput, artistInput, genreInput, composerInput, yearInput, trackInput, discInput;
    RelativeLayout adContainer;
    /**
     * Non-null once a banner has been made; loadAd checks it so that it adds at most one.
     */
    com.facebook.ads.n facebookAd;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_change);
        artworkView = (ImageView) findViewById(R.id.tag_artwork);
        titleInput = (EditText) findViewById(R.id.tag_title);
        albumInput = (EditText) findViewById(R.id.tag_album);
        artistInput = (EditText) findViewById(R.id.tag_artist);
        genreInput = (EditText) findViewById(R.id.tag_genre);
        composerInput = (EditText) findViewById(R.id.tag_composer);
        yearInput = (EditText) findViewById(R.id.tag_year);
        trackInput = (EditText) findViewById(R.id.tag_track);
        discInput = (EditText) findViewById(R.id.tag_disc);
        adContainer = (RelativeLayout) findViewById(R.id.tag_ad_container);
        findViewById(R.id.tag_pick_image).setOnClickListener(new PickImageClickListener(this));
        findViewById(R.id.tag_clear_image).setOnClickListener(new ClearImageClickListener(this));
        findViewById(R.id.tag_save).setOnClickListener(new SaveTagClickListener(this));
        findViewById(R.id.tag_close).setOnClickListener(new CloseTagActivityClickListener(this));
        // The extra wins over the shared tagTrack's path. With neither, setDataSource fails inside
        // fillFields's try, and the fields stay empty or take the Track's values.
        String path = getIntent().getStringExtra("key");
        if (path == null && ListActivity.tagTrack != null) {
            path = ListActivity.tagTrack.getSongPath();
        }
        // This runs only after every field has been found, because fillFields writes into them.
        fillFields(path);
        loadAd();
    }

    /**
     * Fills the eight fields and the cover from the file's tags. Title, album and artist fall
     * back to the Track's values when the file has none; the other fields stay empty.
     */
    private void fillFields(@Nullable String path) {
        // These are kept outside the try so the Track fallback below can still fill them when
        // reading the file fails part way.
        String title = null, album = null, artist = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            // extractMetadata returns null for a missing tag, and setText(null) shows an empty
            // field.
            genreInput.setText(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE));
            composerInput.setText(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_COMPOSER));
            yearInput.setText(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR));
            trackInput.setText(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER));
            discInput.setText(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER));
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                // decodeByteArray gives null for bytes it cannot decode, and that leaves the view
                // without an image.
                artworkView.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release has its own try, so a failure there cannot undo the fields already filled.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ListActivity.tagTrack != null) {
            // Only a missing tag falls back; an empty string from the file is kept.
            if (title == null) {
                title = ListActivity.tagTrack.getSongTitle();
            }
            if (album == null) {
                album = ListActivity.tagTrack.getSongAlbum();
            }
            if (artist == null) {
                artist = ListActivity.tagTrack.getSongArtist();
            }
        }
        titleInput.setText(title);
        albumInput.setText(album);
        artistInput.setText(artist);
    }

    /**
     * Adds at most one Facebook banner to the ad container; FacebookAdListener2 swaps in an AdMob
     * banner when it fails.
     */
    private void loadAd() {
        // The second check keeps a repeated call from adding a second banner to the container.
        if (!AdConfig.getInstance().isBannerEnabled() || facebookAd != null) {
            return;
        }
        facebookAd = AdManager.getInstance().createFacebookBanner(this);
        if (facebookAd != null) {
            adContainer.addView(facebookAd);
            // The listener is attached before the call that follows, so no result arrives without
            // it.
            facebookAd.setAdListener(new FacebookAdListener2(this));
            facebookAd.a();
        }
    }

    /**
     * Sets canSave. The title names the output file, so an empty one, or one starting with '.',
     * is refused with a toast; with 30 MiB or less free, the memory dialog is shown instead.
     */
    void validateFields() {
        // Reset first, so that every refusal below leaves canSave false.
        canSave = false;
        // Trimmed, so a title of only spaces counts as empty and leading spaces cannot hide a
        // leading '.'.
        String title = titleInput.getText().toString().trim();
        if (title.length() == 0) {
            Toast.makeText(this, R.string.tag_title_input_alert, Toast.LENGTH_SHORT).show();
        } else if (title.charAt(0) == '.') {
            Toast.makeText(this, R.string.filename_special_char_alert, Toast.LENGTH_SHORT).show();
        } else if (!hasEnoughSpace()) {
            showMemoryDialog();
        } else {
            canSave = true;
        }
    }

    /**
     * True when more than 30 MiB are free on the external storage.
     */
    private boolean hasEnoughSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Both factors are longs, because blocks times block size passes the int range above 2
            // GiB. The division rounds down: 10000 blocks of 4096 bytes is 40960000 bytes, or 39
            // MiB, which passes. 30.9 MiB counts as 30 and fails.
            return ((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize()) / 1048576 > 30;
        } catch (Exception e) {
            // Storage that cannot be read counts as full, so the memory dialog is shown.
            return false;
        }
    }

    /**
     * The no-space dialog: cancel closes it, "create space" opens the storage settings.
     */
    private void showMemoryDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and taps outside do not close the dialog; only its two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.memory_alert_dialog);
        dialog.findViewById(R.id.cancel_memory_aleart).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.findViewById(R.id.create_space).setOnClickListener(new StorageSettingsDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Writes the cover as JPEG to the temporary cover file MainActivity.getAppFolderPath(), which
     * the job removes when it ends, and returns that path. albumId is the album the art belongs
     * to; the file name does not depend on it.
     */
    String saveAlbumArt(Bitmap bitmap, long albumId) {
        // Every call writes to this same path whatever albumId is, so a second cover replaces the
        // first.
        String path = MainActivity.getAppFolderPath();
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                // JPEG quality 90 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed in finally, so the stream closes even when compress throws.
                out.close();
            }
        } catch (Exception e) {
            // A failed write is only printed; the path is still returned, and the file there may
            // be missing or partial.
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Hands the file to the media scanner; TagMediaScanListener gets the completion.
     */
    void scanMediaFile(String path) {
        // With no MIME types given, the scanner infers the type from the file extension.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new TagMediaScanListener(this));
    }

    /**
     * A picked image comes back as a Uri; its file path goes to imageUrl and the image is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty result leaves imageUrl and the shown
        // cover as they were.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getImagePath(data.getData());
        if (path != null) {
            imageUrl = path;
            artworkView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /**
     * The file path of an image Uri: a file Uri's own path, or the MediaStore "_data" column of a
     * content Uri; null when it cannot be resolved.
     */
    @Nullable
    private String getImagePath(Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // A provider without the "_data" column gives a null string or throws; both end in
            // null.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The column is index 0 because the projection holds only that column.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
