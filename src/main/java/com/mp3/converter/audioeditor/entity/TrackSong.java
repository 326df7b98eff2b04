/*
 * Reads device audio through MediaStore. Its static getItems stores the context in a static field
 * and returns Track objects rather than TrackSong. It keeps only files with the extension mp3 that
 * last at least 3 seconds. The two TrackSong constructors follow Track's name-based and
 * position-based cursor constructors. The position-based one and getAlbumart depend on the static
 * context that getItems sets.
 */
package com.mp3.converter.audioeditor.entity;

import android.content.ContentResolver;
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

public class TrackSong {

    public static final String[] COLUMNS = new String[]{BaseColumns._ID, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ARTIST_ID, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.TRACK};
    static int ringtonr_stating_position, notification_stating_position, alarm_stating_position;
    /**
     * Assigned by getItems. The position constructor passes it to Track.getRealPathFromURI, and
     * getAlbumart opens art through it.
     */
    static Context context;
    private long id;
    @Nullable
    private String path;
    private String title;
    private String album;
    private String artist;
    private long albumId;
    private long artistId;
    private long duration;
    private int trackNo;
    private Uri uri;
    /**
     * Package-visible group tag, set only by the two-argument constructor; it is null for entries
     * built by name.
     */
    String song_ckeak;

    /**
     * Looks up each column by name, so the cursor must project all of COLUMNS; the URI is the
     * external media URI with the id appended.
     */
    public TrackSong(@NonNull Cursor cursor) {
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
     * Reads a RingtoneManager-style cursor by position (0 id, 1 title, 2 base URI). It resolves
     * the path with Track.getRealPathFromURI rather than this class's copy, using the static
     * context, which must already be set. The path stays null when no row matches.
     */
    public TrackSong(@NonNull Cursor cursor, String song_ckeak) {
        this.id = cursor.getLong(0);
        this.title = cursor.getString(1);
        this.path = cursor.getString(2);
        this.path = Track.getRealPathFromURI(context, Uri.parse(this.path), this.id);
        this.song_ckeak = song_ckeak;

    }


    /**
     * Queries all external audio with no filter or sort order. It keeps rows lasting at least 3000
     * ms whose extension is exactly 'mp3', so a 2.5-second mp3 or a '.MP3' file is dropped. Each
     * kept row becomes a Track built with the flag false.
     */
    @NonNull
    public static ArrayList<Track> getItems(@NonNull Context context) {
        TrackSong.context = context;
        ArrayList<Track> items = new ArrayList<>();
        items.clear();

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor;
        // Projects Track.COLUMNS because the rows are handed to Track's name-based constructor;
        // loadInBackground runs synchronously on the calling thread.
        cursor = new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Track.COLUMNS, null, null, null).loadInBackground();
        while (cursor.moveToNext()) {
            long duration2 = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            if (duration2 >= 3000) {
                Track item = new Track(cursor,false);
                String songPath = item.getSongPath();
                // Starts empty so that a failed parse, such as one on a null path, leaves the row
                // out instead of ending the loop.
                String extension = "";
                try {
                    // Takes the text after the last dot; '/sdcard/a.b.mp3' gives 'mp3'.
                    extension = songPath.trim().substring(songPath.trim().lastIndexOf(".") + 1,
                            songPath.trim().length());
                } catch (Exception e) {

                }

                if (extension.equals("mp3")) {
                    items.add(item);
                }
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Performs the same lookup as Track.getRealPathFromURI: it scans every row and keeps the _data
     * of the last one whose _id equals song_id. It returns null when there is no cursor, when
     * nothing matches, or when an exception occurs.
     */
    public static String getRealPathFromURI(@NonNull Context context, @NonNull Uri uri, long song_id) {
        Cursor cursor = null;
        String result = null;
        try {
            String column = "_data";
            String[] projection2 = {"_data", BaseColumns._ID};
            cursor = context.getContentResolver().query(uri, projection2, null, null, null);
            if (cursor == null)
                return result;
            int column_index = cursor.getColumnIndexOrThrow(column);

            while (cursor.moveToNext()) {
                // Comparing the boxed Long with the primitive song_id unboxes it, so values are
                // compared, not references.
                Long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                if (id == song_id)
                    result = cursor.getString(column_index);
            }

            cursor.close();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }
        return result;
    }


    public long getSongId() {
        return this.id;
    }

    @Nullable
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
     * Returns the tag from the two-argument constructor, or null.
     */
    public String getSongCheak() {
        return song_ckeak;
    }

    /**
     * Uses the album_id argument, not this entry's albumId, and opens it through the static
     * context. Catches only Exception, and returns null on failure or when no descriptor opens.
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

}
