package com.mp3.converter.audioeditor;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

/**
 * The device's MediaStore for tests: the provider of the authority "media", backed by SQLite.
 * Uris are content://media/(external|internal)/(audio|video|images)/media[/id].
 */
public class DeviceMediaStore extends ContentProvider {

    /**
     * One table for all media: volume and kind come from the Uri path and the rest are MediaStore
     * column names; columns left out of an insert take their DEFAULT, so an added audio row has
     * is_music 1 and zero ids, track and flags.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT, kind TEXT,"
            + " _data TEXT, title TEXT, title_key TEXT, _display_name TEXT, album TEXT, artist TEXT, album_id INTEGER DEFAULT 0,"
            + " artist_id INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, track INTEGER DEFAULT 0, _size INTEGER DEFAULT 0,"
            + " date_added INTEGER DEFAULT 0, datetaken INTEGER DEFAULT 0, mime_type TEXT,"
            + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
            + " is_notification INTEGER DEFAULT 0, bucket_id TEXT, bucket_display_name TEXT";

    /**
     * Made by SQLiteDatabase.create(null), an in-memory database, so each registered provider
     * starts empty.
     */
    private SQLiteDatabase db;

    /** Registers the provider for the running test and returns it. */
    public static DeviceMediaStore register() {
        return Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    }

    /**
     * The device as the screens that read and save files need it: the storage permissions
     * granted, free space on the external storage, and the provider registered (returned).
     */
    public static DeviceMediaStore setUpStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Total, free and available block counts of 100000 each for the external storage root, so
        // StatFs free-space checks find room to write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        return register();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        return true;
    }

    /** Adds an audio file of the external volume, as the media scanner would. */
    public Uri addAudio(File file, long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // The title drops only the last extension: "first.mp3" gives "first" and "my.song.wav"
        // gives "my.song"; a name with no dot stays whole.
        values.put(MediaStore.MediaColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.Audio.AudioColumns.DURATION, durationMs);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // DATE_ADDED is in seconds, so 12345678 ms of modification time becomes 12345.
        values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        return insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Makes a sine tone of that length with ffmpeg (TestMedia.tone) and adds it as an audio file. */
    public File addTone(File file, double seconds) {
        // The length is rounded to milliseconds, so 3 s gives 3000 and 0.2 s gives 200; the row's
        // Uri is dropped and the file is returned for the caller to use.
        addAudio(TestMedia.tone(file, seconds), Math.round(seconds * 1000));
        return file;
    }

    /** Adds a video file of the external volume, in the bucket of its folder. */
    public Uri addVideo(File file, long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.Video.VideoColumns.DURATION, durationMs);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // Every file of one folder gets the same bucket id, the hash of its parent path as a
        // string, and the folder's own name as bucket name.
        values.put(MediaStore.Video.VideoColumns.BUCKET_ID, String.valueOf(file.getParent().hashCode()));
        values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, file.lastModified());
        return insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static String scope(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String where = "volume = '" + segments.get(0) + "' AND kind = '" + segments.get(1) + "'";
        if (segments.size() > 3) {
            where += " AND _id = " + Long.parseLong(segments.get(3));
        }
        return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // scope adds no placeholders, so selectionArgs bind only the ? marks in the caller's
        // selection.
        return db.query("files", projection, scope(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> segments = uri.getPathSegments();
        // Copied first, so adding volume and kind leaves the caller's values unchanged.
        ContentValues row = new ContentValues(values);
        row.put("volume", segments.get(0));
        row.put("kind", segments.get(1));
        long id = db.insert("files", null, row);
        // The AUTOINCREMENT id becomes the Uri's last segment, e.g. .../audio/media/1 for the
        // first row, which scope later reads back as segment 3.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", scope(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, scope(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
