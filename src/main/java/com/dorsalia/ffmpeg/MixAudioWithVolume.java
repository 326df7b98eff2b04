/*
 * Mixes two audio files with separate volumes in a foreground service. onStartCommand turns the
 * start intent's millisecond times into whole seconds held in static fields and converts the two
 * percent volumes to fractions. It then calls mixAudioFiles, which works out the duration to
 * report, starts progressService with it, and launches a MixAudioTask on a new thread with both
 * paths, both volumes and the mix type. stopMixing stops the instance registered in onCreate.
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

import java.util.List;
import java.util.Locale;

public class MixAudioWithVolume extends Service {
    String outputPath;
    float firstVolume;
    float secondVolume;
    static int startTime1 = 0;
    static int endTime1 = 0;
    static int startTime2 = 0;
    static int endTime2 = 0;
    Notification notification;
    private static MediaMetadataRetriever metadataRetriever;
    static long totalDuration = 0;
    private static MixAudioWithVolume runningService;

    /**
     * Rounds through text with Locale.US so the decimal separator is '.', which Float.parseFloat
     * requires; 0.666f becomes "0.67" and then 0.67f.
     */
    static float roundToTwoDecimals(float i) {
        return (Float.parseFloat(String.format(Locale.US, "%.2f", i)));
    }

    /**
     * Acts on the instance registered by onCreate; stopSelf does not interrupt the mix thread.
     */
    public static void stopMixing() {
        MixAudioWithVolume mixAudioWithVolumeService = runningService;
        if (mixAudioWithVolumeService != null) {
            mixAudioWithVolumeService.stopThisService();
        }
    }

    /**
     * Sends the same start intent to SucessFlagGetService as
     * MergeAudioWithDiffrentCodec.notifySuccessFlag does.
     */
    public static void notifySuccessFlag(@NonNull Context context, int flag) {
        Intent intent = new Intent(context, SucessFlagGetService.class);
        intent.putExtra("flag", flag);
        intent.putExtra("intent", "audio");
        context.startService(intent);
    }

    /**
     * mergeList needs at least two paths; otherwise get(1) throws IndexOutOfBoundsException before
     * any service or thread starts.
     */
    public static void mixAudioFiles(@NonNull List<String> mergeList, float firstAudiovolume, float secondAudioVolume, @NonNull Context context, String outputPath, String audioParts, @NonNull String mixType) {

        totalDuration = 0;
        String merge1 = mergeList.get(0);
        String merge2 = mergeList.get(1);
        try {
            // Creates the static retriever that the loop below reuses; the duration read here is
            // discarded.
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(mergeList.get(0));
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
        }
        // only the first track counts unless mixing up to the longest one
        for (int i = 0; i < 2; i++) {
            try {
                metadataRetriever.setDataSource(mergeList.get(i));
                String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                if (duration == null) {
                    // we will add duration in case of failure
                    MediaPlayer mp = new MediaPlayer();
                    mp.setDataSource(mergeList.get(i));
                    mp.prepare();
                    mp.setVolume(0, 0);
                    mp.start();
                    duration = mp.getDuration() + "";
                    mp.stop();
                    mp.release();
                }
                // With mixType "longest", both durations are added, so 60,000 and 90,000 ms report
                // 150,000; any other value reports only the first track.
                totalDuration += Long.parseLong(duration);

            } catch (Exception e) {
                totalDuration += 0;
            }
            if (!mixType.equals("longest")) {
                break;
            }
        }
        // Progress is started with that total in milliseconds before the mix thread runs.
        Intent progressService = new Intent(context, progressService.class);
        progressService.putExtra("totaltime", totalDuration + "");
        context.startService(progressService);
        String logFilePath = servicestart.getLogFilePath();
        // audioParts carries the "song_title" extra passed from onStartCommand; the thread is
        // started and not kept.
        Thread mixAudioThread = new Thread(new MixAudioTask(mixType, logFilePath, merge1, merge2, firstAudiovolume, secondAudioVolume, audioParts,outputPath,context));
        mixAudioThread.start();
    }

    public void stopThisService() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A tap on the notification opens ProgressShowActivity.
        notification = new NotificationCompat.Builder(this)
                .setContentTitle("Audio Mp3 Editor")
                .setContentText(getString(R.string.audio_genration_text))
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ProgressShowActivity.class), Intent.FLAG_ACTIVITY_NEW_TASK))
                .setSmallIcon(R.drawable.ic_launcher).build();
        startForeground(200, notification);
        // Registered after going foreground, so stopMixing finds no instance until this line has
        // run.
        runningService = this;
    }

    @Override
    public void onDestroy() {
        // Clears the field only if it still points to this instance, so a newer instance's
        // registration is kept.
        if (runningService == this) {
            runningService = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        List<String> mergeList = intent.getStringArrayListExtra("path");
        String firstAudiovolume = intent.getStringExtra("firstsongvolume");
        String secondAudioVolume = intent.getStringExtra("secondsongvolume");
        String startTime_1 = intent.getStringExtra("start_time1");
        String startTime_2 = intent.getStringExtra("start_time2");
        String endTime_1 = intent.getStringExtra("end_time1");
        String endTime_2 = intent.getStringExtra("end_time2");
        // Millisecond strings become whole seconds by truncation: "12500" gives 12 and "999" gives
        // 0.
        endTime1 = (int) (Double.parseDouble(endTime_1) / 1000);
        endTime2 = (int) (Double.parseDouble(endTime_2) / 1000);
        startTime1 = (int) (Double.parseDouble(startTime_1) / 1000);
        startTime2 = (int) (Double.parseDouble(startTime_2) / 1000);
        // Volumes arrive as percents: "75" becomes 0.75 and "33.333" becomes 0.33. If either
        // string is missing or fails to parse, both volumes fall back to 0.5, including one that
        // parsed.
        try {
            firstVolume = Float.parseFloat(firstAudiovolume);
            secondVolume = Float.parseFloat(secondAudioVolume);
            firstVolume = roundToTwoDecimals(firstVolume / 100);
            secondVolume = roundToTwoDecimals(secondVolume / 100);
        } catch (Exception e) {
            firstVolume = 0.5f;
            secondVolume = 0.5f;
        }
        outputPath = intent.getStringExtra("outputpath");
        // The mix type comes from the "mix_according_duration" extra; only "longest" changes how
        // the duration is counted here.
        mixAudioFiles(mergeList, firstVolume, secondVolume, this, outputPath, intent.getStringExtra("song_title"), intent.getStringExtra("mix_according_duration"));
        return START_NOT_STICKY;
    }
}
