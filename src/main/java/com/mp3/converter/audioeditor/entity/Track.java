/*
 * Represents one audio entry built from MediaStore data, from RingtoneManager data or from an
 * arbitrary wrapped object. getItems sets the static context, then builds one combined list in
 * four blocks: media audio, ringtones, notifications and alarms. It records the index where each
 * system-sound block starts in static fields. The position-based cursor constructor,
 * getRealPathFromURI and getAlbumart all rely on that static context having been set first.
 */
package com.mp3.converter.audioeditor.entity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class Track {


    /**
     * Start indexes into the list last built by getItems, each taken as the list size just before
     * that group is appended; for example, 40 media tracks and then 5 kept ringtones give a
     * ringtone start of 40 and a notification start of 45.
     */
    public static int notification_stating_position, ringtonr_stating_position, alarm_stating_position;
    /**
     * Projection for the MediaStore query; the name-based cursor constructor looks up each of
     * these columns, so every column it reads must be listed here.
     */
    public static final String[] COLUMNS = new String[]{BaseColumns._ID, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ARTIST_ID, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.TRACK};
    /**
     * Assigned at the start of getItems before any tracks that need it are built; the position
     * constructor and getAlbumart read it.
     */
    public static Context context;
    private boolean check_ad_ornot = false;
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
    private String song_ckeak;
    private Object ob;
    private int typeSong;


    /**
     * Parses the duration with Long.parseLong, so a null or non-numeric string throws
     * NumberFormatException.
     */
    public Track(long id, String path, String title, String album, String artist, String duration) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.duration = Long.parseLong(duration);
    }

    /**
     * Reads a RingtoneManager cursor by position: 0 is the id, 1 the title and 2 the base content
     * URI string. The path is then resolved through getRealPathFromURI with the static context and
     * stays null when no row matches the id. Only id, title, path, the tag and the flag are set
     * here.
     */
    public Track(@NonNull Cursor cursor, String song_ckeak, boolean check_ad_ornot) {
        this.id = cursor.getLong(0);
        this.title = cursor.getString(1);
        this.path = cursor.getString(2);
        this.path = getRealPathFromURI(context, Uri.parse(this.path), this.id);
        this.song_ckeak = song_ckeak;
        this.check_ad_ornot = check_ad_ornot;
    }

    /**
     * Looks up every column by name, so the cursor must project all of COLUMNS. The content URI is
     * rebuilt from the id; for example, id 42 gives the external media URI ending in /42.
     */
    public Track(@NonNull Cursor cursor, boolean check_ad_ornot) {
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
        this.check_ad_ornot = check_ad_ornot;
    }

    /**
     * Wraps an arbitrary object instead of track data, so every track field keeps its default
     * value and the path is null.
     */
    public Track(Object ob, boolean check_ad_ornot) {
        this.ob = ob;
        this.check_ad_ornot = check_ad_ornot;
    }

    /**
     * Opens the album-art entry for the given id under the media album-art URI and decodes it.
     * Returns null when no descriptor opens, or when any Exception or Error is thrown, such as a
     * missing art file or an out-of-memory error.
     */
    @Nullable
    public static Bitmap getAlbumart(Long album_id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bm = null;
        try {
            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }

    /**
     * Returns media audio newest first, then ringtones, notifications and alarms. Each start-index
     * field is set just as its block begins, so callers can split the list by those indexes.
     */
    public static ArrayList<Track> getItems(@NonNull Context context) {
        Track.context = context;
        ArrayList<Track> items = new ArrayList<>();
        items.clear();

        ContentResolver resolver = context.getContentResolver();
        Track item;
        // Sorts by DATE_ADDED descending, so the newest files come first in the media block.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            long duration2 = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
            // Drops entries shorter than 100 ms; a 50 ms clip is left out.
            if (duration2 >= 100) {
                item = new Track(cursor, false);
                String songPath = item.getSongPath();
                // The extension is the text after the last dot; without a dot, lastIndexOf gives
                // -1, so the whole trimmed path is taken. For example, '/music/a.mp3' yields
                // 'mp3'.
                String extension = songPath.trim().substring(songPath.trim().lastIndexOf(".") + 1, songPath.trim().length());
                // Files with the extension ogg or m4v are left out of the media block only.
                if (!extension.equals("ogg") && !extension.equals("m4v")) {
                    items.add(item);
                }
            }
        }
        cursor.close();

        long currentTime = System.currentTimeMillis();
        ringtonr_stating_position = items.size();
        // Each RingtoneManager is built from the static context assigned at the start of this
        // method.
        RingtoneManager ringtoneManager = new RingtoneManager(Track.context);
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor2 = ringtoneManager.getCursor();
        while (cursor2.moveToNext()) {
            Track tra = new Track(cursor2, "R", false);
            String songPath = tra.getSongPath();
            // Entries whose path could not be resolved are skipped and do not count toward the
            // next start index.
            if (songPath == null) {
                continue;
            }
            String extension = songPath.trim().substring(songPath.trim().lastIndexOf(".") + 1, songPath.trim().length());
            // Only ogg is excluded among system sounds, so an m4v entry passes here.
            if (!extension.equals("ogg")) {
                items.add(tra);
            }
        }
        cursor2.close();

        notification_stating_position = items.size();
        RingtoneManager notificationManager = new RingtoneManager(Track.context);
        notificationManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        cursor2 = notificationManager.getCursor();
        while (cursor2.moveToNext()) {
            Track tra = new Track(cursor2, "N", false);
            String songPath = tra.getSongPath();
            if (songPath == null) {
                continue;
            }
            String extension = songPath.trim().substring(songPath.trim().lastIndexOf(".") + 1, songPath.trim().length());
            if (!extension.equals("ogg")) {
                items.add(tra);
            }
        }
        cursor2.close();

        alarm_stating_position = items.size();
        RingtoneManager alarmManager = new RingtoneManager(Track.context);
        alarmManager.setType(RingtoneManager.TYPE_ALARM);
        cursor2 = alarmManager.getCursor();
        while (cursor2.moveToNext()) {
            Track tra = new Track(cursor2, "A", false);
            String songPath = tra.getSongPath();
            if (songPath == null) {
                continue;
            }
            String extension = songPath.trim().substring(songPath.trim().lastIndexOf(".") + 1, songPath.trim().length());
            if (!extension.equals("ogg")) {
                items.add(tra);
            }
        }
        cursor2.close();
        return items;
    }

    /**
     * Queries the URI for _data and _id and scans every row, keeping the _data of the last row
     * whose id equals song_id. Returns null when the query gives no cursor, when no row matches,
     * or when an exception is thrown. The finally block closes any cursor that was opened.
     */
    public static String getRealPathFromURI(@NonNull Context context, @NonNull Uri uri, long song_id) {
        Cursor cursor = null;
        String result = null;
        try {
            String column = "_data";
            String[] projection2 = {"_data", BaseColumns._ID};
            cursor = context.getContentResolver().query(uri, projection2, null, null, null);
            if (cursor == null) {
                return result;
            } else {
                int column_index = cursor.getColumnIndexOrThrow(column);
                while (cursor.moveToNext()) {
                    Long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                    // The boxed Long is unboxed when compared with the long song_id, so values are
                    // compared, not references.
                    if (id == song_id)
                        result = cursor.getString(column_index);
                }
            }
        } catch (Exception e) {
            if (cursor == null) {
                return result;
            } else {
                cursor.close();
                return result;
            }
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
     * Returns the group tag ('R', 'N' or 'A') given to the position constructor; it is null for
     * other tracks.
     */
    public String getSongCheak() {
        return this.song_ckeak;
    }

    /**
     * Returns the flag passed to the constructor; the String-based constructor leaves it false.
     */
    public boolean getFlag() {
        return this.check_ad_ornot;
    }


    /**
     * Returns the object from the object constructor; it is null for entries built from data.
     */
    public Object getObj() {
        return ob;
    }
}
