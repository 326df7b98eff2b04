/*
 * Foreground service that starts an audio trim job. Each start command reads the source path,
 * start time, duration, output file and song name from the intent and measures the source's
 * length. It then starts the progress service with that length and runs an AudioTrimTask on a new
 * thread. A static reference to the live instance lets stopTrimming stop it from anywhere;
 * onDestroy clears that reference only if the destroyed instance is still the recorded one.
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

public class TrimSegments extends Service {
    Notification foregroundNotification;
    /**
     * Set in onCreate and cleared in onDestroy; null whenever no instance is alive.
     */
    private static TrimSegments runningService;

    public static void stopTrimming() {
        // Calls stopSelf on the running instance, if one exists.
        TrimSegments instance = runningService;
        if (instance != null) {
            instance.stopSelfNow();
        }
    }

    /**
     * Hands the status to SucessFlagGetService, which stores it; the "intent" extra is always
     * "video" here.
     */
    public static void sendSuccessFlag(@NonNull Context context, int status) {
        Intent serviceIntent = new Intent(context, SucessFlagGetService.class);
        serviceIntent.putExtra("flag", status);
        serviceIntent.putExtra("intent", "video");
        context.startService(serviceIntent);
    }

    /**
     * The length comes from the metadata as milliseconds in text. If that is missing, a muted
     * MediaPlayer is prepared and started only to read getDuration. Any exception leaves the
     * length null, and the progress service and trim thread are still started.
     */
    public static void trimAudioSegment(String inputAudio, @NonNull String startTime, String duration, @NonNull Context context, String outputFile, String songName) {
        String audioDuration = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(inputAudio);
            audioDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (audioDuration == null) {
                // fall back to the player when the metadata has no duration
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(inputAudio);
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.0F, 0.0F);
                mediaPlayer.start();
                audioDuration = "" + mediaPlayer.getDuration();
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e2) {
                }
            }
        } catch (Exception exception) {
        }

        Intent progressIntent = new Intent(context, progressService.class);
        progressIntent.putExtra("totaltime", audioDuration);
        context.startService(progressIntent);
        String progressText = servicestart.getLogFilePath();
        new Thread(new AudioTrimTask(outputFile, startTime, progressText, inputAudio, songName, duration, context)).start();
    }

    public void stopSelfNow() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (runningService == this) {
            runningService = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runningService = this;
        foregroundNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Audio Mp3 Editor")
                .setContentText(getString(R.string.audio_genration_text))
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ProgressShowActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))
                .setSmallIcon(R.drawable.ic_launcher)
                .build();
        // Notification id 200; tapping it opens ProgressShowActivity. FLAG_CANCEL_CURRENT replaces
        // any earlier pending intent with the same request code.
        startForeground(200, foregroundNotification);
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int i, int startId) {
        String inputAudio = intent.getStringExtra("audiopath");
        String startTime = intent.getStringExtra("mintime");
        String endTime = intent.getStringExtra("maxtime");
        String outputFile = intent.getStringExtra("audioname");
        String songName = intent.getStringExtra("song_name");
        // The "maxtime" extra goes through unchanged as the duration argument. START_NOT_STICKY
        // means the system does not restart the service with a null intent after killing it.
        trimAudioSegment(inputAudio, startTime, endTime, this, outputFile, songName);
        return START_NOT_STICKY;
    }
}
