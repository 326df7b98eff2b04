/*
 * Reads audio data from the device media store and turns it into TrackInfo objects, album art
 * bitmaps, art URIs and display times. loadTracks runs one query per editor folder and appends
 * each folder's rows in folder order, newest first within a folder. loadAlbumArt chooses by path
 * between a file's embedded picture and the media store's album art. isServiceRunning checks the
 * system's running services by class name. Failures in art loading are swallowed and reported as
 * null.
 */
package com.dorsalia.audioplayer.data;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mp3.converter.audioeditor.entity.TrackFile;

import java.util.ArrayList;

/**
 * static methods for querying and interacting with media data in local database
 */
public class MediaUtils {
    @NonNull
     static String tag="UtilFunctions";
    /**
     * Folder names that loadTracks searches under AudioEditorCutter/, in this order; the order of
     * this array sets the order of the returned list.
     */
    public static @NonNull
    String[] EDITOR_FOLDERS = new String[]{"Trimmed", "Merged","Mixed", "Format Conversion", "MetadataChange", "Recordings", "VideoToAudio"};

    /**
     * load Album Art for given Album Id
     */
    @SuppressWarnings("deprecation")
    @Nullable
    public static Bitmap loadAlbumArt(@NonNull Context context, Long albumId, @NonNull String path) {
        Bitmap bitmap = null;
       // For paths inside the MetadataChange folder, the picture embedded in the file of the
       // current queue entry (playQueue at PlayerState.position) is decoded; bitmap stays null if
       // that file has none.
       if(path.contains("AudioEditorCutter/MetadataChange")){
           try {
               MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
               mediaMetadataRetriever.setDataSource(PlayerState.playQueue.get(PlayerState.position).getPath());
               byte[] artwork = mediaMetadataRetriever.getEmbeddedPicture();
               if (artwork != null) {
                   bitmap = BitmapFactory.decodeByteArray(artwork, 0, artwork.length);
               }

           } catch (Exception e) {
           }
       }else {
           // Both Errors, such as running out of memory while decoding, and Exceptions, such as a
           // missing art file, leave bitmap null.
           try {
               BitmapFactory.Options options = new BitmapFactory.Options();
               // Other paths use album art from the media store, addressed as the album art
               // content URI with albumId appended.
               Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
               Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
               @SuppressWarnings("ConstantConditions") ParcelFileDescriptor parcelFileDescriptor =
                       context.getContentResolver().openFileDescriptor(uri, "r");

               // The descriptor is closed in finally even if decoding throws.
               if (parcelFileDescriptor != null) {
                   try {
                       bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                   } finally {
                       parcelFileDescriptor.close();
                   }
               }
           } catch (Error f) {
           } catch (Exception e) {
           }
       }
        return bitmap;

    }

    @Nullable
    public static Uri getAlbumArtUri(Context context, Long albumId) {
      // Returns null if building the URI fails, for example when a null albumId cannot be unboxed
      // to long.
      Uri uri=null;
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            uri = ContentUris.withAppendedId(sArtworkUri, albumId);
        } catch (Error f) {
        } catch (Exception e) {
        }
        return uri;
    }

    /**
     * time to string
     */
    @NonNull
    public static String formatDuration(long millis) {
        // Splits millis into fields, and hours are not wrapped. Example: 3725000 gives 5 s, 2 min
        // and 1 h, so "1:02:05". 65000 gives "01:05" because the hour part is dropped at 0.
        long seconds=(millis/1000)%60;
        long minutes=(millis/(1000*60))%60;
        long hours=(millis/(1000*60*60));
        String seconds_string=seconds<10?"0"+seconds:""+seconds;
        String minutes_String=minutes<10?"0"+minutes:""+minutes;
        String hours_String=""+hours;
        if(hours>0) hours_String+=":";
        else hours_String="";
        String time=hours_String+minutes_String+":"+seconds_string;
        return time;
    }
    @NonNull
    public static ArrayList<TrackInfo> loadTracks(@NonNull Context context) {
        ArrayList<TrackInfo> tracks_list=new ArrayList<>();
        for (String editor_folder : EDITOR_FOLDERS) {
            String f = editor_folder + "%";
            // Matches rows with a size above 0 whose file path contains AudioEditorCutter/
            // followed by a name starting with the folder, e.g. "%AudioEditorCutter/Trimmed%".
            // Calling loadInBackground directly runs the query on the calling thread.
            final Cursor mCursor = new CursorLoader(context,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TrackFile.COLUMNS,  "_data like ? AND _size > ?",  new String[] {"%AudioEditorCutter/" + f, "0"}, "date_added DESC").loadInBackground();
            try {
            // A null or empty cursor adds nothing for that folder.
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    final TrackInfo _TrackInfo = new TrackInfo();
                    final String title = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    final String artist = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    final String album = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    final long duration = mCursor.getLong(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    final String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    final long albumId = mCursor.getLong(mCursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    final long duration_SEC = mCursor
                            .getLong(mCursor
                                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    // MediaStore duration is in milliseconds, so tracks shorter than 100 ms are
                    // skipped. duration and duration_SEC read the same column.
                    if (duration_SEC >= 100) {
                        _TrackInfo.setTitle(title);
                        _TrackInfo.setAlbum(album);
                        _TrackInfo.setArtist(artist);
                        _TrackInfo.setDuration(duration);
                        _TrackInfo.setPath(path);
                        _TrackInfo.setAlbumId(albumId);
                        tracks_list.add(_TrackInfo);
                    }
                } while (mCursor.moveToNext());
            }
            } finally {
                // The cursor is closed whether or not it had rows.
                if (mCursor != null) mCursor.close();
            }
        }
        return tracks_list;
    }

    /**
     * check if service is running
     */
    public static boolean isServiceRunning(@NonNull String service, @NonNull Context context){
        // Scans every service the ActivityManager reports and compares class names exactly, so the
        // caller must pass the fully qualified class name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
