/*
 * Picks an audio extraction job from a video file's extension and runs it on a worker thread.
 * onStartCommand reads the "videopath" extra and records the pid of a running service whose
 * process name contains "video_audio_codec". It then takes the text after the last dot as the
 * extension and calls one of the private convert methods. Each convert method builds a fresh
 * output path with createTempFilePath and starts one task on a new thread, handing it this service
 * and both paths. finishWithStatus broadcasts a status and an audio_codec value, kills a given
 * process and stops this service.
 */
package com.dorsalia.ffmpeg;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.List;

public class CheckAudioCodecInsideVideo extends Service {

    /**
     * Set by onCreate's scan in onStartCommand; it stays 0 when no running service's process name
     * contains "video_audio_codec".
     */
    int videoCodecPid = 0;
    /**
     * Both are set from the start intent; a start that arrives with a null intent leaves the
     * values from the previous start in place.
     */
    private String videoExtension = null, videoPath = null;

    /**
     * Used for 3gp input. The output name is the current time in milliseconds with an .amr
     * extension, and AudioCodecCheckTask runs on its own thread with this service and both paths.
     * The other convert methods follow the same steps with a different extension and task class.
     */
    private void convertThreeGpToAmr(String videoPath) {
        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "amr");
        Thread thread = new Thread(new AudioCodecCheckTask(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));
        thread.start();
    }

    /**
     * mp4 and m4v input: .aac output, run by ExtractAudioAacAmrTask.
     */
    private void convertMp4ToAac(String videoPath) {
        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "aac");
        Thread thread = new Thread(new ExtractAudioAacAmrTask(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));

        thread.start();
    }

    /**
     * mov input: .aac output, run by ExtractAudioAacAmrRetryTask.
     */
    private void convertMovToAac(String videoPath) {

        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "aac");
        Thread thread = new Thread(new ExtractAudioAacAmrRetryTask(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));

        thread.start();
    }

    /**
     * mkv input: .aac output, run by ExtractAudioAacMp3WavTask.
     */
    private void convertMkvToAac(String videoPath) {

        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "aac");
        Thread thread = new Thread(new ExtractAudioAacMp3WavTask(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));

        thread.start();
    }

    /**
     * mpeg input: .aac output, run by ExtractAudioAacMp3WavRetryTask.
     */
    private void convertMpegToAac(String videoPath) {
        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "aac");
        Thread thread = new Thread(new ExtractAudioAacMp3WavRetryTask(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));

        thread.start();
    }

    /**
     * asf input: .wma output, run by ExtractAudioWmaTask.
     */
    private void convertAsfToWma(String videoPath) {

        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "wma");
        Thread thread = new Thread(new ExtractAudioWmaTask(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));

        thread.start();

    }

    /**
     * avi input: .mp3 output, run by ExtractAudioMp3Task.
     */
    private void convertAviToMp3(String videoPath) {

        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "mp3");
        Thread thread = new Thread(new ExtractAudioMp3Task(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));

        thread.start();

    }

    /**
     * wmv input: .wma output, run by ExtractAudioWmaRetryTask.
     */
    private void convertWmvToWma(String videoPath) {
        String finalOutPutPath = createTempFilePath("" + System.currentTimeMillis(), "wma");
        Thread thread = new Thread(new ExtractAudioWmaRetryTask(CheckAudioCodecInsideVideo.this, videoPath, finalOutPutPath));

        thread.start();
    }

    /**
     * Returns folder + "/" + name + "." + extension, where the folder is AudioEditorCutter/.Temp
     * on one of the external volumes and is created when absent. For example, name "1234" and
     * extension "aac" give ".../AudioEditorCutter/.Temp/1234.aac".
     */
    @NonNull
    public String createTempFilePath(String name, String extension) {

        File appDirectory;

        // From API 19 (KitKat) on, primary external storage is always used; SECONDARY_STORAGE is
        // consulted only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            appDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
            if (!appDirectory.exists()) {
                appDirectory.mkdirs();
            }
        } else {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                /***
                 * check sd card free space is available or not
                 * */
                appDirectory = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/.Temp");
                File f = new File(System.getenv("SECONDARY_STORAGE"));
                // With under 150,000,000 bytes free on the secondary volume, the folder moves to
                // primary external storage.
                if (f.getFreeSpace() < 150000000) {
                    appDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
                    if (!appDirectory.exists()) {
                        appDirectory.mkdirs();
                    }
                } else {
                    if (!appDirectory.exists()) {
                        // If the folder on secondary storage can't be created, primary external
                        // storage is used instead.
                        if (!appDirectory.mkdirs()) {
                            appDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
                            if (!appDirectory.exists()) {
                                appDirectory.mkdirs();
                            }
                        }
                    }
                }

            } else {
                appDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/.Temp");
                if (!appDirectory.exists()) {
                    appDirectory.mkdirs();
                }
            }
        }
        return appDirectory.getAbsolutePath() + "/" + name + "." + extension;
    }

    /**
     * Broadcasts an intent whose action is name, with extension under "status" and name1 under
     * "audio_codec". It then kills pid and stops this service through thisContext. The broadcast
     * comes first so that it is sent before the process is killed.
     */
    public void finishWithStatus(int pid, String name, String extension, String name1, @NonNull Context thisContext) {

        Intent intent = new Intent();
        intent.setAction(name);
        intent.putExtra("status", extension);
        intent.putExtra("audio_codec", name1);
        thisContext.sendBroadcast(intent);
        android.os.Process.killProcess(pid);
        thisContext.stopService(new Intent(thisContext, CheckAudioCodecInsideVideo.class));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Scans up to 1000 running services; when several processes match, the last one in the
        // list sets the pid.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(1000);
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            if ((runningServiceInfos.get(i).process).contains("video_audio_codec")) {
                videoCodecPid = runningServiceInfos.get(i).pid;
            }
        }

        if (intent != null) {
            videoPath = intent.getStringExtra("videopath");
            // The extension is the text after the last dot of the trimmed path, so "
            // Movies/clip.MP4 " gives "MP4", which equalsIgnoreCase matches to mp4. A path with no
            // dot gives lastIndexOf -1 and a start index of 0, so the whole path becomes the
            // extension and no branch matches.
            videoExtension = videoPath.trim().substring(videoPath.trim().lastIndexOf(".") + 1, videoPath.trim().length());
        }

        // Extensions outside this list start no task.
        if (videoExtension.equalsIgnoreCase("3gp")) {
            convertThreeGpToAmr(videoPath);
        } else if (videoExtension.equalsIgnoreCase("mp4") || videoExtension.equalsIgnoreCase("m4v")) {
            convertMp4ToAac(videoPath);
        } else if (videoExtension.equalsIgnoreCase("avi")) {
            convertAviToMp3(videoPath);
        } else if (videoExtension.equalsIgnoreCase("mkv")) {
            convertMkvToAac(videoPath);
        } else if (videoExtension.equalsIgnoreCase("mov")) {
            convertMovToAac(videoPath);
        } else if (videoExtension.equalsIgnoreCase("mpeg")) {
            convertMpegToAac(videoPath);
        } else if (videoExtension.equalsIgnoreCase("wmv")) {
            convertWmvToWma(videoPath);
        } else if (videoExtension.equalsIgnoreCase("asf")) {
            convertAsfToWma(videoPath);
        }
        // If the process is killed, the system does not recreate this service unless new start
        // requests are pending.
        return START_NOT_STICKY;
    }
}
