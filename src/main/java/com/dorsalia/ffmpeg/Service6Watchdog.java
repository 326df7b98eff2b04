/*
 * Polls without end for a servicestart service until a conversion ends. Each pass feeds the log
 * file to parseProgressFile, then reads the success flag. On 2, it kills the worker, makes one
 * scan and track refresh, clears the log, resets the counters, sets the flag to 1, stops the
 * service and leaves. Otherwise, from the second pass on, it records the PID of a running service
 * whose process name contains "service6", sleeps 700 ms, and on 3 kills that PID, finishes the
 * progress activity and sets the flag to 2, so the next pass runs the finish branch.
 */
package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.util.List;

class Service6Watchdog implements Runnable {

    final servicestart service;

    Service6Watchdog(servicestart service) {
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

                // workerPid may still be 0 if the lookup never ran.
                android.os.Process.killProcess(service.workerPid);
                service.sequence = 0;
                // There is one scan attempt, sharing a try with the refresh. If the scan throws,
                // the refresh is skipped and cleanup goes on.
                try {
                    service.scanMediaFile(service.outputPath);
                    MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
                } catch (Exception e) {
                }
                servicestart.clearLogFile();
                ProgressShowActivity.activeCount = 0;
                service.progressHelper.setSuccessFlag(1);
                service.outputPath = null;
                service.stopSelf();
                break;
            } else {

                try {
                    service.sequence++;

                    // No lookup happens on the first pass. Afterwards, the last entry whose
                    // process name contains "service6" sets workerPid.
                    if (service.sequence > 1) {
                        ActivityManager manager2 = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningList2 = manager2.getRunningServices(1000);

                        for (int i = 0; i < runningList2.size(); i++) {

                            if (runningList2.get(i).process.contains("service6")) {
                                service.workerPid = runningList2.get(i).pid;
                            }
                        }
                    }

                    // A 700 ms sleep between passes.
                    Thread.sleep(700L);

                    // flag 3: conversion failed
                    if (service.progressHelper.getSuccessFlag() == 3) {

                        android.os.Process.killProcess(service.workerPid);
                        service.sequence = 0;
                        servicestart.audioExtension = "mp3";
                        // Writing 2 makes the next pass run the finish branch for a failed run as
                        // well.
                        service.progressHelper.setSuccessFlag(2);
                        ((Activity)ProgressShowActivity.appContext).finish();
                        // If the Activity cast above throws, the catch skips this call, but the
                        // next pass still reads 2.
                        service.stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
