/*
 * Foreground service that prepares and starts an audio merge. onStartCommand reads the output
 * path, list string, count and file list from its intent, and mergeAudioFiles sums the files'
 * durations, hands the total to progressService, then starts AudioMergeTask on a new thread. The
 * static runningService lets stopMergeService reach the live instance.
 */
package com.dorsalia.ffmpeg;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.mp3.converter.audioeditor.R;

import java.util.ArrayList;
import java.util.List;

public class mergeAudiosamecodec extends Service {
    static List<String> audioPaths = new ArrayList();
    /**
     * Sum of input durations in milliseconds.
     */
    static long totalDuration = 0;
    private static mergeAudiosamecodec runningService;
    Notification notification;

    public static void stopMergeService() {
        // This calls stopSelf on the running service instance, if there is one.
        if (runningService != null) {
            runningService.finishService();
        }
    }

    public static void notifyMergeResult(@NonNull Context bp, int flag) {
        Intent intent = new Intent(bp, SucessFlagGetService.class);
        intent.putExtra("flag", flag);
        intent.putExtra("intent", "audio");
        bp.startService(intent);
    }

    public static void mergeAudioFiles(String outputFilePath, @NonNull Context bp, String concat_List, String audio_count) {
        int i;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String d = "";
        totalDuration = 0;
        for (i = 0; i < audioPaths.size(); i++) {
            try {
                mmr.setDataSource(audioPaths.get(i));
                // Key 9 is the duration key; the value is milliseconds as a string, or null when
                // the file has none.
                d = mmr.extractMetadata(9);
                if (d == null) {
                    // No duration in the metadata: play the file silently to read it
                    MediaPlayer mp = new MediaPlayer();
                    mp.setDataSource(audioPaths.get(i));
                    mp.prepare();
                    mp.setVolume(0.0f, 0.0f);
                    mp.start();
                    // The duration is in milliseconds; stop and release follow at once, and their
                    // failures are ignored.
                    d = "" + mp.getDuration();
                    try {
                        mp.stop();
                        mp.release();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                // A value that won't parse, such as the initial empty string, adds nothing; for
                // example, durations 60000 and 90000 give 150000.
                totalDuration += Long.parseLong(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // totalDuration is reset at the start of each merge, so it covers only this merge's inputs.
        Intent intent = new Intent(bp, progressService.class);
        // progressService only keeps this string in its static totalTime, handed over before the
        // merge thread starts.
        intent.putExtra("totaltime", totalDuration + "");
        bp.startService(intent);
        new Thread(new AudioMergeTask(servicestart.getLogFilePath(), outputFilePath, audio_count, concat_List, bp)).start();
    }

    public void finishService() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance keeps its
        // slot.
        if (runningService == this) {
            runningService = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        runningService = this;
        this.notification = new NotificationCompat.Builder(this).setContentTitle("Audio Mp3 Editor").setContentText(getString(R.string.audio_genration_text)).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ProgressShowActivity.class), Intent.FLAG_ACTIVITY_NEW_TASK)).setSmallIcon(R.drawable.ic_launcher).build();
        // Id 200 keeps the service in the foreground until stopSelf; tapping the notification
        // opens ProgressShowActivity.
        startForeground(200, this.notification);
    }

    /**
     * onStartCommand runs on the main thread, so all duration probing in mergeAudioFiles,
     * MediaPlayer.prepare included, happens there.
     */
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        audioPaths.clear();
        String outputFilePath = intent.getStringExtra("filepath");
        String concat_File_List = intent.getStringExtra("audiopath");
        String count_Audio_List = intent.getStringExtra("song_title");
        audioPaths = intent.getStringArrayListExtra("audiolist");
        mergeAudioFiles(outputFilePath, this, concat_File_List, count_Audio_List);
        // START_NOT_STICKY: a killed process doesn't bring this service back to resume the merge.
        return START_NOT_STICKY;
    }
}
