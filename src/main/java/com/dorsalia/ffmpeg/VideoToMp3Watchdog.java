/*
 * Polls without end for a servicestart service until a video-to-mp3 run ends. Each pass feeds the
 * log file to parseProgressFile, then reads the success flag. On 2, it kills the worker, scans the
 * output twice, logs the track-list size before and after a refresh, clears the log, resets the
 * counters, sets the flag to 1, stops the service and leaves. Otherwise, from the second pass on,
 * it records the PID of a running service whose process name contains "video_to_mp3_process",
 * sleeps 700 ms, and on 3 kills that PID, finishes the progress activity and sets the flag to 2,
 * so the next pass runs the finish branch.
 */
package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.util.List;

class VideoToMp3Watchdog implements Runnable {

    final servicestart service;

    VideoToMp3Watchdog(servicestart service) {
        this.service = service;
    }

    @Override
    public void run() {

        // The loop is left only through the break in the flag-2 branch. Parse errors are
        // swallowed.
        while (true) {
            try {
                servicestart.parseProgressFile(servicestart.getLogFilePath());
            } catch (Exception e1) {
            }

            // flag 2: conversion finished
            if (service.progressHelper.getSuccessFlag() == 2) {
                // workerPid may be 0 if no PID has been found yet.
                android.os.Process.killProcess(service.workerPid);
                service.sequence = 0;
                // counts only successful scans
                int i = 0;
                // Two successful scans are required. If scanMediaFile keeps throwing, the loop
                // never ends.
                while (i < 2) {
                    try {
                        service.scanMediaFile(service.outputPath);
                        i++;
                    } catch (Exception e) {
                    }
                }
                // This reads the list before the refresh. A null list throws here, outside any
                // try, which ends run before the cleanup.
                Log.e("size=","list size"+ MediaFiles.selectedTracks.size());
                MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
                // Comparing the two logged sizes shows whether the refresh picked up the new file.
                Log.e("size=","list size"+ MediaFiles.selectedTracks.size());
                servicestart.clearLogFile();
                ProgressShowActivity.activeCount = 0;
                service.progressHelper.setSuccessFlag(1);
                service.outputPath = null;
                service.stopSelf();
                break;
            } else {
                try {
                    service.sequence++;

                    // sequence is 1 on the first pass, so the lookup starts on the second. The
                    // last matching entry sets workerPid.
                    if (service.sequence > 1) {
                        ActivityManager manager2 = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningList2 = manager2.getRunningServices(1000);

                        for (int i = 0; i < runningList2.size(); i++) {

                            if (runningList2.get(i).process.contains("video_to_mp3_process")) {
                                service.workerPid = runningList2.get(i).pid;
                            }
                        }
                    }

                    // A 700 ms sleep between passes. An interrupt lands in the catch and polling
                    // goes on.
                    Thread.sleep(700L);

                    // flag 3: conversion failed
                    if (service.progressHelper.getSuccessFlag() == 3) {

                        android.os.Process.killProcess(service.workerPid);
                        service.sequence = 0;
                        servicestart.audioExtension = "mp3";
                        // Writing 2 after a failure makes the next pass run the finish branch,
                        // including both scans and the size logging.
                        service.progressHelper.setSuccessFlag(2);

                        ((Activity)ProgressShowActivity.appContext).finish();
                        // If the cast above throws, the catch skips this call, and the flag
                        // already reads 2 for the next pass.
                        service.stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
