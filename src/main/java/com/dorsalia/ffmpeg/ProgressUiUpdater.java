/*
 * Runs on the UI thread for each poll tick and refreshes the file name, path, percentage and
 * progress bar from servicestart.getProgressFraction. On success flag 3 it first stops all seven
 * conversion services and finishes the activity, yet still completes the update for that tick.
 */
package com.dorsalia.ffmpeg;

import android.content.Intent;

import java.io.File;

// The per-tick UI update runnable posted to the UI loop by ProgressPollTask.
class ProgressUiUpdater implements Runnable {

    private final ProgressPollTask pollTask;

    ProgressUiUpdater(ProgressPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void run() {
        if (pollTask.activity.notificationHelper.getSuccessFlag() == 3) {
            pollTask.activity.stopService(new Intent(pollTask.activity, servicestart.class));
            pollTask.activity.stopService(new Intent(pollTask.activity, ChangeAudioMetaData.class));
            pollTask.activity.stopService(new Intent(pollTask.activity, convertAudioFormat.class));
            pollTask.activity.stopService(new Intent(pollTask.activity, mergeAudiosamecodec.class));
            pollTask.activity.stopService(new Intent(pollTask.activity, MergeAudioWithDiffrentCodec.class));
            pollTask.activity.stopService(new Intent(pollTask.activity, MixAudioWithVolume.class));
            pollTask.activity.stopService(new Intent(pollTask.activity, TrimSegments.class));
            pollTask.activity.finish();
        }
        pollTask.activity.statusMessage = "";
        pollTask.activity.clickCount++;
        // Cycles from zero to three dots: clickCount 7 gives 7 % 4 = 3, so statusMessage becomes
        // "...".
        int type = pollTask.activity.clickCount % 4;
        while (type > 0) {
            pollTask.activity.statusMessage = pollTask.activity.statusMessage + ".";
            type--;
        }
        pollTask.activity.videoNameText.setText(new File(AppState.currentFilePath).getName());
        pollTask.activity.progressTitleText.setText(AppState.currentFilePath);
        // The fraction is truncated to an int, so 42.9 shows as 42%; activeCount mirrors the bar's
        // value.
        pollTask.activity.retryCount = (int) servicestart.getProgressFraction();
        ProgressShowActivity.progressBar.setProgress(pollTask.activity.retryCount);
        ProgressShowActivity.activeCount = ProgressShowActivity.progressBar.getProgress();
        pollTask.activity.statusText.setText(ProgressShowActivity.progressBar.getProgress() + "%");
    }
}
