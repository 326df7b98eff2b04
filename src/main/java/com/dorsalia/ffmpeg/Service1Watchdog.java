/*
 * Polls without end for a servicestart service until a conversion ends. Each pass feeds the log
 * file to parseProgressFile, then reads the success flag. On 2, it kills the worker process, scans
 * the output, refreshes the track list, clears the log, resets the counters, sets the flag to 1,
 * stops the service and leaves. Otherwise, from the second pass on, it records the PID of a
 * running service whose process name contains "service1", sleeps 100 ms, and on 3 kills that PID,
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

class Service1Watchdog implements Runnable {

    final servicestart service;

    Service1Watchdog(servicestart service) {
        this.service = service;
    }

    @Override
    public void run() {

        // The only way out is the break in the flag-2 branch. Parse errors are swallowed, so a
        // missing or partial log does not stop the polling.
        while (true) {
            try {
                servicestart.parseProgressFile(servicestart.getLogFilePath());
            } catch (Exception e1) {
            }

            // flag 2: conversion finished
            if (service.progressHelper.getSuccessFlag() == 2) {

                // If the PID was never looked up, workerPid may be 0.
                android.os.Process.killProcess(service.workerPid);
                service.sequence = 0;
                try {
                    // The scan and the track refresh share one try, so if the scan throws, the
                    // refresh is skipped.
                    service.scanMediaFile(service.outputPath);
                    MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
                } catch (Exception e) {
                }
                servicestart.clearLogFile();
                ProgressShowActivity.activeCount = 0;
                // Setting 1 means later reads of the key no longer see 2.
                service.progressHelper.setSuccessFlag(1);
                // This is cleared only after scanMediaFile has used it.
                service.outputPath = null;
                service.stopSelf();
                break;
            } else {

                try {
                    service.sequence++;

                    // sequence becomes 1 on the first pass, so the lookup starts on the second.
                    // When several entries match, the last one in the list wins. At most 1000
                    // running services are returned.
                    if (service.sequence > 1) {
                        ActivityManager manager2 = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> runningList2 = manager2.getRunningServices(1000);

                        for (int i = 0; i < runningList2.size(); i++) {

                            if (runningList2.get(i).process.contains("service1")) {
                                service.workerPid = runningList2.get(i).pid;
                            }
                        }
                    }

                    // An InterruptedException from the sleep lands in the catch below, and the
                    // loop carries on.
                    Thread.sleep(100L);

                    // flag 3: conversion failed
                    if (service.progressHelper.getSuccessFlag() == 3) {

                        android.os.Process.killProcess(service.workerPid);
                        service.sequence = 0;
                        servicestart.audioExtension = "mp3";
                        // Writing 2 after a failure sends the next pass into the finish branch,
                        // which kills the PID again, scans outputPath, clears the log, sets 1,
                        // stops and breaks.
                        service.progressHelper.setSuccessFlag(2);

                        ((Activity)ProgressShowActivity.appContext).finish();
                        // If appContext is not an Activity, or is null, the cast above throws and
                        // the catch skips stopSelf here. The flag is already 2 by then, so the
                        // next pass still finishes.
                        service.stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
