/*
 * Unlike CancelClickListener's play branch, this handler shows no ad and always finishes the
 * activity after opening the player.
 */
package com.dorsalia.ffmpeg;

import android.content.Intent;
import android.view.View;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.data.PlayerState;

// "Play Song" shortcut: starts the service, routes into the audio player on the saved file.
class PlaySongClickListener implements View.OnClickListener {

    private final ProgressShowActivity activity;

    PlaySongClickListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String fullPath = AppState.currentFilePath;
        try {
            PlayerState.playQueue = MediaUtils.loadTracks(activity);
            // If no track's path matches the output, PlayerState.position is left as it was; a
            // failed load is logged and the player still opens.
            for (int i = 0; i < PlayerState.playQueue.size(); i++) {
                if (fullPath.equals(PlayerState.playQueue.get(i).getPath())) {
                    PlayerState.position = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlayerState.playRequested = false;
        PlayerState.shuffleOn = false;
        if (MediaUtils.isServiceRunning(SongService.class.getName(), activity)) {
            // A failure in playCurrentSong is swallowed so the player activity still opens.
            try {
                SongService.instance.playCurrentSong();
            } catch (Exception e) {
            }
        } else {
            activity.startService(new Intent(activity, SongService.class));
        }
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        intent.putExtra("videofilename", fullPath);
        activity.startActivity(intent);
        // Finishing last means Back from the player skips the progress screen.
        activity.finish();
    }
}
