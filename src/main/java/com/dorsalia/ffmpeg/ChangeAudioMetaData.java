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

/**
 * Foreground service of the "changemetadata" job: it reads the input's duration for the progress
 * screen, then writes a copy of the audio with the new tags (and the cover image, where the
 * container can hold one) on a separate thread. It runs in the "service3" process that
 * Service3Watchdog looks for.
 */
public class ChangeAudioMetaData extends Service {

    Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notification = new NotificationCompat.Builder(this)
                .setContentTitle("Audio Mp3 Editor")
                .setContentText(getString(R.string.audio_genration_text))
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, ProgressShowActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))
                .setSmallIcon(R.drawable.ic_launcher)
                .build();
        // This is the foreground notification with id 200 for as long as the service runs.
        startForeground(200, notification);
    }

    /**
     * Reports the result (2 done, 3 failed) to SucessFlagGetService, tagged as an audio job.
     */
    public static void sendFlag(@NonNull Context context, int flag) {
        Intent i = new Intent(context, SucessFlagGetService.class);
        i.putExtra("flag", flag);
        // Tells SucessFlagGetService which kind of job the flag belongs to.
        i.putExtra("intent", "audio");
        context.startService(i);
    }

    /**
     * Starts progressService with the input's duration in milliseconds (null when neither the
     * retriever nor a muted MediaPlayer can tell it), then the tagging thread.
     */
    public static void changeMetadata(@NonNull String input, String output, @NonNull Context context, String[] tags, String imagePath) {
        // It stays null when both the retriever and the player fail, and that null is what
        // progressService receives as "totaltime".
        String duration = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(input);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The player is only tried when the retriever returns no duration. If the retriever
            // throws, the player is skipped and duration stays null.
            if (duration == null) {
                MediaPlayer mp = new MediaPlayer();
                mp.setDataSource(input);
                mp.prepare();
                // The volume is set to zero so starting the player makes no sound.
                mp.setVolume(0, 0);
                mp.start();
                duration = "" + mp.getDuration();
                try {
                    // A failure to stop or release does not stop the job.
                    mp.stop();
                    mp.release();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        // Started before the tagging thread, so the progress screen knows the total time from the
        // beginning.
        Intent progressIntent = new Intent(context, progressService.class);
        progressIntent.putExtra("totaltime", duration);
        context.startService(progressIntent);
        // The task gets the same log file path for ffmpeg's progress output.
        new Thread(new AudioMetadataTask(servicestart.getLogFilePath(), input, imagePath, tags, output, context)).start();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        // The tags in the order AudioMetadataTask writes them.
        String[] tags = new String[]{
                intent.getStringExtra("title"),
                intent.getStringExtra("artistname"),
                intent.getStringExtra("albumname"),
                intent.getStringExtra("genere"),
                intent.getStringExtra("composer"),
                intent.getStringExtra("year"),
                intent.getStringExtra("track"),
                intent.getStringExtra("disk")};
        // The extension of outputpath decides the container and whether a cover can be attached.
        changeMetadata(intent.getStringExtra("audiopath"), intent.getStringExtra("outputpath"), this, tags,
                intent.getStringExtra("imageurl"));
        return START_NOT_STICKY;
    }
}
