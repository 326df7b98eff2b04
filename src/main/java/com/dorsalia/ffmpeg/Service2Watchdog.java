/*
 * Polls without end for a servicestart service until a conversion ends. Each pass feeds the log
 * file to parseProgressFile, then reads the success flag. On 2, it kills the worker, scans the
 * output four times, clears both the progress log and the merge log, resets the counters, sets the
 * flag to 1, refreshes the track list, stops the service and leaves. Otherwise, from the second
 * pass on, it records the PID of a running service whose process name contains "service2", sleeps
 * 100 ms, and on 3 kills that PID, finishes the progress activity and sets the flag to 2, so the
 * next pass runs the finish branch.
 */
package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.util.List;

class Service2Watchdog implements Runnable {

    final servicestart service;

    Service2Watchdog(servicestart service) {
        this.service = service;
    }

    @Override
    public void run() {

        // The only exit is the break in the flag-2 branch. Exceptions from parsing the log are
        // swallowed.
        while (true) {
            try {
                servicestart.parseProgressFile(servicestart.getLogFilePath());
            } catch (Exception e1) {
            }

            // flag 2: conversion finished
            if (service.progressHelper.getSuccessFlag() == 2) {

                // workerPid is still 0 if the lookup never ran.
                android.os.Process.killProcess(service.workerPid);
                service.sequence = 0;

                // counts only successful scans
                int i = 0;
                // i goes up only after scanMediaFile returns normally. If the scan keeps throwing,
                // this loop never ends.
                while (i < 4) {
                    try {
                        service.scanMediaFile(service.outputPath);
                        i++;
                    } catch (Exception e) {
                    }
                }

                servicestart.clearLogFile();
                ProgressShowActivity.activeCount = 0;
                service.progressHelper.setSuccessFlag(1);
                service.outputPath = null;
                // This is the only watchdog shown that also clears the merge log, and it does so
                // after the flag has gone back to 1.
                servicestart.clearMergeLog();
                try {
                    // The refresh runs after the flag reset in its own try, so if it fails,
                    // stopSelf and the break still happen.
                    MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
                } catch (Exception e) {
                }
                service.stopSelf();
                break;
            } else {

                try {
                    service.sequence++;

                    // The first pass only raises sequence to 1; the lookup starts on the second
                    // pass. The last matching entry sets workerPid.
                    if (service.sequence > 1) {
                        ActivityManager manager2 = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningList2 = manager2.getRunningServices(1000);

                        for (int i = 0; i < runningList2.size(); i++) {

                            if (runningList2.get(i).process.contains("service2")) {
                                service.workerPid = runningList2.get(i).pid;
                            }
                        }
                    }

                    // A 100 ms sleep between passes.
                    Thread.sleep(100L);

                    // flag 3: conversion failed
                    if (service.progressHelper.getSuccessFlag() == 3) {

                        android.os.Process.killProcess(service.workerPid);
                        service.sequence = 0;
                        servicestart.audioExtension = "mp3";
                        // Writing 2 after a failure makes the next pass run the finish branch,
                        // including the four scans of outputPath.
                        service.progressHelper.setSuccessFlag(2);
                        ((Activity)ProgressShowActivity.appContext).finish();
                        // If the Activity cast above throws, the catch skips this call. The flag
                        // is already 2, so the loop still finishes on the next pass.
                        service.stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
