/*
 * Polls without end for a servicestart service until a conversion ends. Each pass feeds the log
 * file to parseProgressFile, then reads the success flag. On 2, it kills the worker, repeats scan
 * plus track refresh until four pairs succeed, refreshes once more, clears the log, resets the
 * counters, sets the flag to 1, stops the service and leaves. Otherwise, from the second pass on,
 * it records the PID of a running service whose process name contains "service3", sleeps 100 ms,
 * and on 3 kills that PID, finishes the progress activity and sets the flag to 2, so the next pass
 * runs the finish branch.
 */
package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.util.List;

class Service3Watchdog implements Runnable {

    final servicestart service;

    Service3Watchdog(servicestart service) {
        this.service = service;
    }

    @Override
    public void run() {

        // The loop is left only through the break in the flag-2 branch.
        while (true) {
            try {
                servicestart.parseProgressFile(servicestart.getLogFilePath());
            } catch (Exception e1) {
            }

            // flag 2: conversion finished
            if (service.progressHelper.getSuccessFlag() == 2) {
                // If no PID has been found, workerPid may be 0.
                android.os.Process.killProcess(service.workerPid);
                service.sequence = 0;

                // counts only successful scans
                int i = 0;
                // i goes up only when both calls in the try return normally. A throw from either
                // call repeats the scan, and a call that always throws keeps the loop running.
                while (i < 4) {
                    try {
                        service.scanMediaFile(service.outputPath);
                        MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
                        i++;
                    } catch (Exception e) {
                    }
                }
                // This refresh has no try. If it throws, the exception leaves run before the log
                // is cleared, the flag is reset or the service is stopped.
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

                    // sequence is 1 on the first pass, so the running-service lookup starts on the
                    // second. The last match in the list sets workerPid.
                    if (service.sequence > 1) {
                        ActivityManager manager2 = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningList2 = manager2.getRunningServices(1000);

                        for (int i = 0; i < runningList2.size(); i++) {

                            if (runningList2.get(i).process.contains("service3")) {
                                service.workerPid = runningList2.get(i).pid;
                            }
                        }
                    }

                    // A 100 ms sleep between passes. An interrupt lands in the catch and the loop
                    // goes on.
                    Thread.sleep(100L);

                    // flag 3: conversion failed
                    if (service.progressHelper.getSuccessFlag() == 3) {
                        android.os.Process.killProcess(service.workerPid);
                        service.sequence = 0;
                        servicestart.audioExtension = "mp3";
                        // Writing 2 here sends the next pass into the finish branch, so a failed
                        // run is also scanned four times.
                        service.progressHelper.setSuccessFlag(2);
                        ((Activity)ProgressShowActivity.appContext).finish();

                        // If the Activity cast above throws, the catch skips this call, but the
                        // flag already reads 2.
                        service.stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
