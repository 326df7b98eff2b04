/*
 * Handles the progress screen's main button, whose behaviour depends on its tag, and
 * CompletionNotifier switches that tag to "play" once the output exists. The cancel branch kills
 * the worker processes found by name, stops every conversion service and sets the success flag to
 * 2, which also ends ProgressPollTask's polling loop. The play branch rebuilds the player queue,
 * points it at the output file and opens the audio player. Both branches end the same way: they
 * show an ad when the permission check passes and otherwise finish the activity.
 */
package com.dorsalia.ffmpeg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.service.SongService;
import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.data.PlayerState;
import com.mp3.converter.audioeditor.ads.AdManager;
import com.mp3.converter.audioeditor.ads.PermissionHelper;

import java.util.List;

// While tagged "cancel": aborts the conversion by killing the worker processes and stopping
// the services. Once tagged "play": opens the finished file in the audio player.
class CancelClickListener implements View.OnClickListener {

    private final ProgressShowActivity activity;

    CancelClickListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any tag other than "cancel" takes the playback branch.
        if (activity.cancelButton.getTag().equals("cancel")) {
            activity.isCreated = true;
            activity.deleteAudioFile(AppState.currentFilePath);
            activity.cancelButton.setVisibility(View.GONE);
            AppState.statusText = "";
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Lists up to 1000 running services; each one whose process name contains a serviceN
            // substring records its pid, and a later match for the same N overwrites an earlier
            // one.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(1000);
            for (int i = 0; i < services.size(); i++) {
                if ((services.get(i)).process.contains("service1")) {
                    activity.service1Pid = (services.get(i)).pid;
                }
                if ((services.get(i)).process.contains("service2")) {
                    activity.service2Pid = (services.get(i)).pid;
                }
                if ((services.get(i)).process.contains("service3")) {
                    activity.service3Pid = (services.get(i)).pid;
                }
                if ((services.get(i)).process.contains("service4")) {
                    activity.service4Pid = (services.get(i)).pid;
                }
                if ((services.get(i)).process.contains("service5")) {
                    activity.service5Pid = (services.get(i)).pid;
                }
                if ((services.get(i)).process.contains("service6")) {
                    activity.service6Pid = (services.get(i)).pid;
                }
            }
            // Kills every recorded pid, then asks each of the seven conversion services to stop.
            android.os.Process.killProcess(activity.service1Pid);
            android.os.Process.killProcess(activity.service2Pid);
            android.os.Process.killProcess(activity.service3Pid);
            android.os.Process.killProcess(activity.service4Pid);
            android.os.Process.killProcess(activity.service5Pid);
            android.os.Process.killProcess(activity.service6Pid);
            activity.stopService(new Intent(activity, servicestart.class));
            activity.stopService(new Intent(activity, MixAudioWithVolume.class));
            activity.stopService(new Intent(activity, MergeAudioWithDiffrentCodec.class));
            activity.stopService(new Intent(activity, mergeAudiosamecodec.class));
            activity.stopService(new Intent(activity, convertAudioFormat.class));
            activity.stopService(new Intent(activity, TrimSegments.class));
            activity.stopService(new Intent(activity, ChangeAudioMetaData.class));
            activity.mainHandler.removeCallbacks(null);
            // Flag 2 is the value ProgressPollTask's loop waits for, so setting it ends polling
            // and moves that task on to temp-file cleanup.
            activity.notificationHelper.setSuccessFlag(2);
            ProgressShowActivity.activeCount = 0;
            try {
                // The same ad-or-finish tail closes both branches; any exception from the check or
                // the ad also finishes the activity.
                if (PermissionHelper.hasPermission(activity)) {
                    activity.returningFromList = true;
                    AdManager.showAd(activity, "ProgressActivity");
                } else {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.finish();
            }
        } else {
            String fullPath = AppState.currentFilePath;
            try {
                // Reloads the track list and selects the output file's index; if no track matches,
                // PlayerState.position keeps its previous value.
                PlayerState.playQueue = MediaUtils.loadTracks(activity);
                for (int i = 0; i < PlayerState.playQueue.size(); i++) {
                    if (fullPath.equals(PlayerState.playQueue.get(i).getPath())) {
                        PlayerState.position = i;
                        break;
                    }
                }
            } catch (Exception e2) {
                Log.e("Exeption Accure=", "Exception");
                e2.printStackTrace();
            }
            try {
                PlayerState.playRequested = false;
                PlayerState.shuffleOn = false;
                // A running SongService is told to play the newly selected position; otherwise it
                // is started fresh.
                if (MediaUtils.isServiceRunning(SongService.class.getName(), activity)) {
                    SongService.instance.playCurrentSong();
                } else {
                    activity.startService(new Intent(activity, SongService.class));
                }
                Intent audioPlayerIntent = new Intent(activity, AudioPlayerActivity.class);
                // The output path reaches the player under the "videofilename" extra, the same key
                // PlaySongClickListener uses.
                audioPlayerIntent.putExtra("videofilename", fullPath);
                activity.startActivity(audioPlayerIntent);
            } catch (Exception e3) {
                Log.e("Exeption Accure=", "Exception");
            }
            try {
                if (PermissionHelper.hasPermission(activity)) {
                    activity.returningFromList = true;
                    AdManager.showAd(activity, "ProgressActivity");
                } else {
                    activity.finish();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
                activity.finish();
            }
        }
    }
}
