/*
 * Represents audio files that MediaStore lists under an 'AudioEditorCutter/<folder>' path.
 * getCreations runs one query per name in folder and concatenates the results. getItems runs the
 * same query for a single folder chosen by the caller. Both keep only non-empty files lasting at
 * least 100 ms and build each entry with the cursor constructor. getAlbumart reads the static
 * context field, which must be set before it is called.
 */
package com.mp3.converter.audioeditor.entity;

import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class TrackFile {


    /**
     * Package-visible and read here only by getAlbumart; neither query method assigns it.
     */
    static Context context;
    /**
     * Same column set as Track.COLUMNS; the cursor constructor reads each column by name, so none
     * can be removed without breaking it.
     */
    public static final String[] COLUMNS = new String[]{BaseColumns._ID, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ARTIST_ID, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.TRACK};

    /**
     * Subfolder names searched by getCreations, in this order; the returned list is grouped by
     * folder in the same order.
     */
    @NonNull
    public static String[] folder = new String[]{
            "Trimmed",

            "Merged",

            "Mixed",

            "MetadataChange",

            "Format Conversion",

            "Recordings",

            "VideoToAudio"
    };

    /**
     * Public fields filled by the cursor constructor; the object constructor leaves them all at
     * their defaults.
     */
    public long id;
    public String path;
    public String title;
    public String album;
    public String artist;
    public long albumId;
    public long artistId;
    public long duration;
    public int trackNo;
    public Uri uri;
    private boolean check_ad_ornot = false;
    private Object ob;

    /**
     * The cursor must project every COLUMNS entry. The URI is the external media URI with the id
     * appended, so id 7 gives one ending in /7.
     */
    public TrackFile(@NonNull Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        this.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
        this.title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
        this.album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
        this.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
        this.albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
        this.artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));
        this.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
        this.trackNo = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TRACK));
        this.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.id);
    }

    /**
     * Wraps an arbitrary object; every track field stays at its default, with a null path and a
     * zero id.
     */
    public TrackFile(Object ob, boolean check_ad_ornot) {
        this.ob = ob;
        this.check_ad_ornot = check_ad_ornot;
    }

    /**
     * Orders results by folder first, then by DATE_ADDED with the newest first within each folder.
     * A folder with no matches adds nothing.
     */
    @NonNull
    public static ArrayList<TrackFile> getCreations(Context context) {

        ArrayList<TrackFile> items = new ArrayList<>();

        for (int i = 0; i < folder.length; i++) {
            Cursor cursor;
            String f = "%";
            // Selects rows whose file path matches the LIKE pattern and whose size is greater than
            // 0, so empty files are excluded.
            String where = MediaStore.Audio.Media.DATA + " like ? AND " + MediaStore.Audio.Media.SIZE + " > ?";
            // For 'Merged' the pattern is '%AudioEditorCutter/Merged%'. The leading % allows any
            // storage prefix, and the trailing % lets any file name below the folder match.
            String[] args = new String[]{"%AudioEditorCutter/" + folder[i] + f, "0"};
            // loadInBackground runs the query synchronously on the calling thread and returns the
            // cursor directly.
            cursor = new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TrackFile.COLUMNS, where, args, MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC").loadInBackground();
            while (cursor.moveToNext()) {
                long duration2 = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                // Rows shorter than 100 ms are dropped, so a 99 ms recording is skipped.
                if (duration2 >= 100) {
                    items.add(new TrackFile(cursor));
                }
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Runs the same query as one round of getCreations, but for the folder name given in path. A
     * row that throws while being read is logged and skipped instead of ending the scan.
     */
    @NonNull
    public static ArrayList<TrackFile> getItems(Context context, String path) {
        ArrayList<TrackFile> items = new ArrayList<>();
        Cursor cursor;
        String f = "%";
        String where = MediaStore.Audio.Media.DATA + " like ? AND " + MediaStore.Audio.Media.SIZE + " > ?";
        String[] args = new String[]{"%AudioEditorCutter/" + path + f, "0"};
        cursor = new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TrackFile.COLUMNS, where, args, MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC").loadInBackground();
        while (cursor.moveToNext()) {
            try {
                long duration2 = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                if (duration2 >= 100) {
                    items.add(new TrackFile(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Uses the album_id argument, not this entry's albumId. Decodes with default options and
     * returns null when no descriptor opens or an Exception is thrown; Errors are not caught here,
     * unlike in Track.getAlbumart.
     */
    @Nullable
    public Bitmap getAlbumart(Long album_id) {
        Bitmap bm = null;
        try {

            final Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(uri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd);
            }
        } catch (Exception e) {
        }
        return bm;
    }

    public long getSongId() {
        return this.id;
    }

    public String getSongPath() {
        return this.path;
    }

    public String getSongTitle() {
        return this.title;
    }

    public String getSongAlbum() {
        return this.album;
    }

    public String getSongArtist() {
        return this.artist;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public long getArtistId() {
        return this.artistId;
    }

    public long getSongDuration() {
        return this.duration;
    }

    public int getSongTrackNo() {
        return this.trackNo;
    }

    public Uri getSongUri() {
        return this.uri;
    }

    /**
     * Returns the flag from the object constructor; entries built from a cursor always report
     * false.
     */
    public boolean getFlag() {
        return this.check_ad_ornot;
    }

    /**
     * Returns the object given to the object constructor; it is null for cursor-built entries.
     */
    public Object getObj() {
        return ob;
    }
}
