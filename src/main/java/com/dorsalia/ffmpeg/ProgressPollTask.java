/*
 * Runs off the UI thread, since it sleeps: every 100 ms it posts a ProgressUiUpdater to
 * mainHandler until the success flag reaches 2 or servicestart.conversionDone is set. It then
 * deletes the temporary trim, list and log files, each in its own try so one failure does not skip
 * the rest, and rescans each path. CompletionNotifier is posted to uiHandler only if the output
 * file exists, and finishRequested is set either way.
 */
package com.dorsalia.ffmpeg;

import android.provider.MediaStore;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.activity.MergeActivity;

import java.io.File;

// Polls the conversion until it ends, then deletes the temporary files and
// announces the result if the output file exists.
class ProgressPollTask implements Runnable {

    final ProgressShowActivity activity;

    ProgressPollTask(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.notificationHelper.getSuccessFlag() != 2 && !servicestart.conversionDone) {
            activity.mainHandler.post(new ProgressUiUpdater(this));
            try {
                Thread.sleep((long) 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            File trimFile = new File(MainActivity.getAppFolderPath());
            trimFile.delete();
            // Also removes the trim path's row from the MediaStore images table.
            ProgressShowActivity.appContext.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "_data=?",
                    new String[]{trimFile.toString()}
            );
            activity.scanMediaFile(trimFile.toString());
        } catch (Exception e) {

        }
        try {
            File jsonFile = new File(MergeActivity.getListFilePath());
            jsonFile.delete();
            activity.scanMediaFile(jsonFile.toString());
        } catch (Exception e) {

        }
        try {
            File logFile = new File(servicestart.getLogFilePath());
            // AudEditor.txt is looked up beside the log file; each of the two is deleted and
            // rescanned only if it exists.
            File textFile = new File(logFile.getParent() + "/AudEditor.txt");
            if (logFile.exists()) {
                logFile.delete();
                activity.scanMediaFile(logFile.toString());
            }
            if (textFile.exists()) {
                textFile.delete();
                activity.scanMediaFile(textFile.toString());
            }
        } catch (Exception e) {

        }
        try {
            if (new File(AppState.currentFilePath).exists()) {
                activity.uiHandler.post(new CompletionNotifier(this));
            }
        } catch (Exception e) {

        }
        activity.finishRequested = true;
        System.gc();
    }
}
