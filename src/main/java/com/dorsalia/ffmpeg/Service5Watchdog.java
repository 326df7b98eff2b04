/*
 * Polls without end for a servicestart service until a conversion ends. Each pass feeds the log
 * file to parseProgressFile, then reads the success flag. On 2, it kills the worker, scans the
 * output twice, refreshes the track list, clears the log, resets the counters, sets the flag to 1,
 * stops the service and leaves. Otherwise, from the second pass on, it records the PID of a
 * running service whose process name contains "service5", sleeps 700 ms, and on 3 kills that PID,
 * finishes the progress activity and sets the flag to 2, so the next pass runs the finish branch.
 */
package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.util.List;

class Service5Watchdog implements Runnable {

    final servicestart service;

    Service5Watchdog(servicestart service) {
        this.service = service;
    }

    @Override
    public void run() {

        // The loop ends only through the break after a flag of 2.
        while (true) {
            try {
                servicestart.parseProgressFile(servicestart.getLogFilePath());
            } catch (Exception e1) {
            }

            // flag 2: conversion finished
            if (service.progressHelper.getSuccessFlag() == 2) {
                // With no PID found yet, workerPid may still be 0.
                android.os.Process.killProcess(service.workerPid);
                service.sequence = 0;
                // counts only successful scans
                int i = 0;
                // Two successful scans are needed here, not four. A scan that always throws keeps
                // this loop running.
                while (i < 2) {
                    try {
                        service.scanMediaFile(service.outputPath);
                        i++;
                    } catch (Exception e) {
                    }
                }
                // This refresh sits outside any try. If it throws, run ends before the cleanup
                // below.
                MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
                servicestart.clearLogFile();
                ProgressShowActivity.activeCount = 0;
                service.progressHelper.setSuccessFlag(1);
                service.outputPath = null;
                service.stopSelf();
                break;
            } else {
                try {
                    service.sequence++;

                    // sequence becomes 1 on the first pass, so the lookup starts on the second.
                    // The last matching entry sets workerPid.
                    if (service.sequence > 1) {
                        ActivityManager manager2 = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningList2 = manager2.getRunningServices(1000);

                        for (int i = 0; i < runningList2.size(); i++) {

                            if (runningList2.get(i).process.contains("service5")) {
                                service.workerPid = runningList2.get(i).pid;
                            }
                        }
                    }

                    // A 700 ms sleep between passes. An interrupt lands in the catch and the loop
                    // continues.
                    Thread.sleep(700L);

                    // flag 3: conversion failed
                    if (service.progressHelper.getSuccessFlag() == 3) {
                        android.os.Process.killProcess(service.workerPid);
                        service.sequence = 0;
                        servicestart.audioExtension = "mp3";
                        // Writing 2 after a failure sends the next pass into the finish branch, so
                        // the two scans of outputPath still run.
                        service.progressHelper.setSuccessFlag(2);
                        ((Activity)ProgressShowActivity.appContext).finish();
                        // If the Activity cast above throws, the catch skips this call. The flag
                        // already reads 2.
                        service.stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
