/*
 * Static helpers that carry out a track menu choice for any fragment: setting the default
 * ringtone, playing a file through the shared player state, deleting a file and its MediaStore
 * entry, and sharing a file. playTrack rebuilds the queue in PlayerState from
 * MediaUtils.loadTracks and points position at the chosen path. It then either starts SongService
 * or signals the existing UI handler, and opens AudioPlayerActivity. Apart from shareTrack,
 * failures are caught and only logged.
 */
package com.dorsalia.swipetab;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.ArrayAdapter;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.service.SongService;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.entity.TrackFile;

import java.io.File;

public class TrackActions {

    /**
     * setActualDefaultRingtoneUri needs permission to write system settings; any Throwable,
     * including a SecurityException, is caught and logged.
     */
    public static void setRingtone(Context context, Uri uri) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_RINGTONE, uri);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void playTrack(Context context, String selectedPath) {
        try {
            // Build the playlist from all songs
            PlayerState.playQueue.clear();
            // The queue is replaced by a new load of all tracks, so the selected file is found
            // only if loadTracks includes it.
            PlayerState.playQueue = MediaUtils.loadTracks(context);
            // Defaults to 0 when no path matches; the loop does not break, so with duplicate paths
            // the last match wins. For example, a queue of [a, b, c] and path b gives position 1.
            PlayerState.position = 0;
            PlayerState.playRequested = false;
            for (int i = 0; i < PlayerState.playQueue.size(); i++) {
                if (PlayerState.playQueue.get(i).getPath().equals(selectedPath)) {
                    PlayerState.position = i;
                }
            }
            // An empty queue starts nothing and opens no player.
            if (PlayerState.playQueue.size() > 0) {
                boolean serviceRunning = MediaUtils.isServiceRunning(
                        SongService.class.getName(), context);
                // When SongService is not running it is started; otherwise an empty message is
                // sent to uiHandler, and only if one is set.
                if (!serviceRunning) {
                    context.startService(new Intent(context,
                            SongService.class));
                } else {
                    // Send a message to the UI handler
                    if (PlayerState.uiHandler != null)
                        PlayerState.uiHandler.sendMessage(PlayerState.uiHandler
                                .obtainMessage());
                }

                // Launch the player activity
                Intent playerIntent = new Intent(context,
                        AudioPlayerActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(playerIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteTrack(Context context, @NonNull String selectedPath, ArrayAdapter<TrackFile> adapter) {
        try {
            File file = new File(selectedPath);
            // The boolean result is ignored; the MediaStore row is deleted whether or not the file
            // removal succeeded.
            file.delete();

            // Removes the media entry whose DATA column equals the exact path passed in.
            context.getContentResolver().delete(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{selectedPath});
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareTrack(Context context, String selectedPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent
                .putExtra(Intent.EXTRA_TEXT,
                        context.getString(R.string.share_intent_text)
                                + " ");
        // Below Android N, a plain file URI is shared.
        Uri uri = Uri.parse("file:///" + selectedPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File newFile = new File(selectedPath);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", newFile);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, context
                .getString(R.string.share_to_text)));
    }
}
