/*
 * Static helpers for audio files on external storage: they read tag data into Track objects, pick
 * a temp folder, format times and sizes, and keep the MediaStore index in step with changes on
 * disk. The delete helpers remove each file, drop the MediaStore row whose _data column equals its
 * path, and in the folder-wide variants request a rescan through scanMediaFile. setAudioType and
 * setContactRingtone both find the media row by path, rewrite its four type flags, then point a
 * system default or a contact at that row's content URI. scanMediaFile and setContactRingtone
 * reach the app through MainActivity.instance, so it must be set before they run.
 */
package com.mp3.converter.audioeditor.ads;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFiles {

    @NonNull
    public static List pendingList = new ArrayList();
    public static boolean isRunning = false;
    @NonNull
    public static ArrayList<Track> trackList = new ArrayList();
    public static ProgressDialog progressDialog;
    public static short defaultMode = (short) 1;
    public static short defaultIndex = (short) 0;
    @Nullable
    public static String lastPath;
    public static ArrayList<Track> selectedTracks;
    @NonNull
    public static String[] ringtoneTypeNames = new String[]{"Music", "Default Ringtone", "Default Alarm", "Default Notification"};


    /**
     * Builds a Track with id 0 from the file's metadata and fills any gap with a fallback; the
     * duration is a string of milliseconds, or null when neither source yields one.
     */
    @Nullable
    public static Track loadTrack(@NonNull String path) {
        Track track;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // setDataSource runs outside the try, so a bad path throws to the caller instead of
        // producing placeholder values.
        mediaMetadataRetriever.setDataSource(path);
        String title;
        String album;
        String artist;
        String duration = null;
        try {
            title = mediaMetadataRetriever.extractMetadata(7);
            if (title == null) {
                // With no title tag, the last path segment is used and, when longer than five
                // characters, loses its last four, so "/music/song.mp3" becomes "song" while
                // "a.mp3" stays whole.
                String[] split = path.split("/");
                title = split[split.length - 1];
                if (title.length() > 5) {
                    title = title.substring(0, title.length() - 4);
                }
            }
            album = mediaMetadataRetriever.extractMetadata(1);
            if (album == null) {
                album = "unknown albume";
            }
            artist = mediaMetadataRetriever.extractMetadata(2);
            if (artist == null) {
                artist = "unknown artist";
            }
            duration = mediaMetadataRetriever.extractMetadata(9);
            if (duration == null) {
                // No duration in the metadata: play the file muted to read it
                MediaPlayer mediaPlayer = new MediaPlayer();
                // A failure here leaves duration null, and release runs on both the normal and the
                // failing path so the player's native resources are freed.
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    mediaPlayer.start();
                    duration = ""+mediaPlayer.getDuration();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception duration1) {
                    duration1.printStackTrace();
                    mediaPlayer.release();
                }
            }
        } catch (Exception duration1) {
            // An exception from any metadata call replaces all three text fields with
            // placeholders, while duration keeps whatever value it held before the failure.
            artist = "unknow artiest";
            duration1.printStackTrace();

            title = "unknown title";
            album = "unknown albume";
        }
        track = new Track(0, path, title, album, artist, duration);
        return track;
    }

    /**
     * Returns the absolute path of the AudioEditorCutter/.Temp folder and creates the folder when
     * it is missing.
     */
    @NonNull
    public static String getTempDir() {
        File fileOrDirectory;
        // On API 19 and up the primary external storage is used; below that SECONDARY_STORAGE is
        // preferred unless that volume reports under 150 bytes free or its folder can't be
        // created.
        if (Build.VERSION.SDK_INT >= 19) {
            fileOrDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
            if (!fileOrDirectory.exists()) {
                fileOrDirectory.mkdirs();
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {
            fileOrDirectory = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/.Temp");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150) {
                fileOrDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
                if (!fileOrDirectory.exists()) {
                    fileOrDirectory.mkdirs();
                }
            } else if (!fileOrDirectory.exists() && !fileOrDirectory.mkdirs()) {
                fileOrDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
                if (!fileOrDirectory.exists()) {
                    fileOrDirectory.mkdirs();
                }
            }
        } else {
            fileOrDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
            if (!fileOrDirectory.exists()) {
                fileOrDirectory.mkdirs();
            }
        }
        return fileOrDirectory.getAbsolutePath();
    }

    @Nullable
    public static String formatDuration(long millis) {
        // Each unit is split off by division and remainder, so 3723456 ms gives 1 h, then 2 min,
        // then 3 s, then 456 ms, printed as "01:02:03.456"; hours are padded to two digits but
        // never cut, so 100 hours prints as "100".
        int hours = (int) (millis / 3600000);
        millis %= 3600000;
        int minutes = (int) (millis / 60000);
        millis %= 60000;
        int seconds = (int) (millis / 1000);
        String text = hours < 10 ? "0" + hours : hours + "";
        if (minutes < 10) {
            text = text + ":0" + minutes;
        } else {
            text += ":" + minutes;
        }
        if (seconds < 10) {
            text = text + ":0" + seconds;
        } else {
            text += ":" + seconds;
        }
        // The remaining milliseconds are padded to three digits, so 5 becomes ".005" and 45
        // becomes ".045".
        millis %= 1000;
        if (millis < 10) {
            return text + ".00" + millis;
        } else if (millis < 100) {
            return text + ".0" + millis;
        } else {
            return text + "." + millis;
        }
    }

    /**
     * Sizes under 1 MiB are shown in KiB, larger ones in MiB. For example, 2048 bytes gives
     * "2.00kb".
     */
    @NonNull
    public static String formatFileSize(@NonNull File file) {
        // String.format uses the default locale here, so the decimal separator can be a comma.
        if (file.length() < 1048576) {
            return String.format("%.02f", new Object[]{Float.valueOf(((float) file.length()) / 1024.0f)}) + "kb";
        }
        // A 3145728-byte file gives 3145728 / 1048576 = 3, printed as "3.00mb".
        return String.format("%.02f", new Object[]{Float.valueOf(((float) file.length()) / 1048576.0f)}) + "mb";
    }

    /**
     * Picks the folder by the same rules as getTempDir, except that the secondary volume is
     * skipped when it reports under 150000000 bytes free.
     */
    @NonNull
    public static String getTempFilePath(String fileName, String extention) {
        String strPath;
        File file;
        if (Build.VERSION.SDK_INT >= 19) {
            strPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp";
            file = new File(strPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {
            strPath = System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/.Temp";
            file = new File(strPath);
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else if (!file.exists() && !file.mkdirs()) {
                strPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp";
                file = new File(strPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } else {
            strPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp";
            file = new File(strPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // The name and extension are joined with a dot, so ("cut", "mp3") gives
        // ".../AudioEditorCutter/.Temp/cut.mp3".
        strPath = file.getAbsolutePath() + "/" + fileName + "." + extention;
        return strPath;
    }

    /**
     * Deletes the file on disk, then removes every MediaStore audio row whose _data equals the
     * same path; neither result is checked.
     */
    public static void deleteAudioFile(@NonNull Context context, @NonNull String file_name) {
        (new File(file_name)).delete();
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file_name});
    }

    /**
     * Type codes: 0 marks the file as music only, 1 as alarm, 2 as notification and 3 as ringtone;
     * other values leave the flags unset and no default is changed.
     */
    public static void setAudioType(String audiPath, int type, Context context) {
        ContentValues values = new ContentValues();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(audiPath);
        // The row is matched by its file path, and the first column of the first match is taken as
        // its numeric row id.
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{audiPath}, null);
        if(cursor.moveToFirst() && cursor.getCount() > 0) {
            String id = cursor.getString(0);
            switch(type) {
                case 0:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true);
                    break;
                case 1:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                case 2:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                case 3:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                default:
                    break;
            }

            // The update is matched by path again, so every row with this path gets the same
            // flags.
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{audiPath});

            Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));

            // Type 0 only rewrites the flags; types 1 to 3 also make the row's content URI the
            // system default for that sound type.
            switch(type) {
                case 0:
                    return;
                case 1:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                    break;
                case 2:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case 3:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            }
        }
    }

    /**
     * The contact's _ID is read from the first row of contactUri; the file's media row is then
     * flagged as a ringtone only, and its content URI is stored as that contact's custom ringtone.
     */
    public static void setContactRingtone(String file_name, Context context, Uri contactUri) {
        Cursor c = context.getContentResolver().query(contactUri, null, null, null, null);
        if(c != null) {
            if(c.moveToFirst()) {
                String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                ContentValues values = new ContentValues();
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file_name);
                c = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{file_name}, null);
                if(c.moveToFirst() && c.getCount() > 0) {
                    String id2 = c.getString(0);
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{file_name});
                    Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id2));
                    // The contact URI is rebuilt from the contact id, and the ringtone is saved as
                    // the media URI's string form through MainActivity.instance's resolver.
                    Uri contact = Uri.withAppendedPath(Uri.parse("content://com.android.contacts/contacts"), id);
                    ContentValues values2 = new ContentValues();
                    values2.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                    MainActivity.instance.getContentResolver().update(contact, values2, null, null);
                }
            }
            c.close();
        }
    }

    /**
     * Empties only the folder's direct children; a non-empty subfolder stays, since File.delete
     * removes only empty folders.
     */
    public static void deleteDirectoryContents(@NonNull Context context, @NonNull String file_name) {
        File file = new File(file_name);
        if (file.isDirectory()) {
            // Each child is deleted, dropped from MediaStore and rescanned on its own, and any
            // exception is swallowed so one failure doesn't stop the rest.
            for (String child : file.list()) {
                try {
                    File file2 = new File(file, child);
                    file2.delete();
                    context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file2.toString()});
                    scanMediaFile(file2.toString());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Requests a rescan of the trimmed path with MainActivity.instance as the context; no MIME
     * type is given, and any exception is swallowed.
     */
    public static void scanMediaFile(@NonNull String file_name) {
        try {
            MediaScannerConnection.scanFile(MainActivity.instance, new String[]{file_name.trim()}, null, new ScanListener());
        } catch (Exception e) {
        }
    }

    /**
     * Works on the parent folder of the given path, so the named file is removed along with every
     * other file beside it.
     */
    public static void deleteSiblingFiles(@NonNull Context context, @NonNull String file_name) {
        File file = (new File(file_name)).getParentFile();
        if (file.isDirectory()) {
            for (String child : file.list()) {
                try {
                    File file2 = new File(file, child);
                    file2.delete();
                    context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file2.toString()});
                    scanMediaFile(file2.toString());
                } catch (Exception e) {
                }
            }
        }
    }

}
