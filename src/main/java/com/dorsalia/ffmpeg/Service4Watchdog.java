/*
 * Polls without end for a servicestart service until a conversion ends. Each pass feeds the log
 * file to parseProgressFile, then reads the success flag. On 2, it kills the worker, scans the
 * output four times, refreshes the track list, clears the log, resets the counters, sets the flag
 * to 1, stops the service and leaves. Otherwise, from the second pass on, it records the PID of a
 * running service whose process name contains "service4", sleeps 700 ms, and on 3 kills that PID,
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

class Service4Watchdog implements Runnable {

    final servicestart service;

    Service4Watchdog(servicestart service) {
        this.service = service;
    }

    @Override
    public void run() {

        // The break in the flag-2 branch is the only way out of this loop.
        while (true) {
            try {
                servicestart.parseProgressFile(servicestart.getLogFilePath());
            } catch (Exception e1) {
            }

            // flag 2: conversion finished
            if (service.progressHelper.getSuccessFlag() == 2) {
                // workerPid is 0 until a PID has been found, and killProcess(0) then does nothing
                // useful.
                android.os.Process.killProcess(service.workerPid);
                service.sequence = 0;

                // counts only successful scans
                int i = 0;
                // i goes up only after a scan returns normally. If the scan keeps throwing, the
                // loop never ends.
                while (i < 4) {
                    try {
                        service.scanMediaFile(service.outputPath);
                        i++;
                    } catch (Exception e) {
                    }
                }
                // There is no try around this refresh. An exception here ends run before the log
                // is cleared and the flag reset.
                MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
                servicestart.clearLogFile();
                ProgressShowActivity.activeCount = 0;
                // Setting the flag to 1 stops later reads from seeing 2.
                service.progressHelper.setSuccessFlag(1);
                service.outputPath = null;
                service.stopSelf();
                break;
            } else {
                try {
                    service.sequence++;

                    // The lookup is skipped on the first pass, while sequence is 1. From then on,
                    // the last matching entry sets workerPid.
                    if (service.sequence > 1) {
                        ActivityManager manager2 = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningList2 = manager2.getRunningServices(1000);

                        for (int i = 0; i < runningList2.size(); i++) {

                            if (runningList2.get(i).process.contains("service4")) {
                                service.workerPid = runningList2.get(i).pid;
                            }
                        }
                    }

                    // A 700 ms sleep between passes here, against 100 ms in the service1 to
                    // service3 watchdogs.
                    Thread.sleep(700L);

                    // flag 3: conversion failed
                    if (service.progressHelper.getSuccessFlag() == 3) {
                        android.os.Process.killProcess(service.workerPid);
                        service.sequence = 0;
                        servicestart.audioExtension = "mp3";
                        // Writing 2 after a failure makes the next pass run the finish branch,
                        // including the four scans.
                        service.progressHelper.setSuccessFlag(2);
                        ((Activity)ProgressShowActivity.appContext).finish();
                        // If the cast above throws, the catch skips this call, and the next pass
                        // still sees 2.
                        service.stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
