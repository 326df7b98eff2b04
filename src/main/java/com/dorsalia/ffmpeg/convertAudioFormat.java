/*
 * Runs a foreground service that takes one audio conversion request and passes the real work to a
 * background thread. onStartCommand reads the paths from the intent and calls startConversion.
 * startConversion probes bitrate and duration, starts progressService with that duration, then
 * launches AudioConvertTask. The live instance is kept in a static field so static callers can
 * stop it.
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

public class convertAudioFormat extends Service {

    Notification notification;

    private static convertAudioFormat runningService;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is used only through startService.
        return null;
    }

    static MediaMetadataRetriever retriever;

    @Override
    public void onCreate() {
        super.onCreate();
        runningService = this;

        notification = new NotificationCompat.Builder(this)
                .setContentTitle("Audio Mp3 Editor")
                .setContentText(getString(R.string.audio_genration_text))
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, ProgressShowActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))
                .setSmallIcon(R.drawable.ic_launcher)
                .build();

        // Foreground with notification id 200. Tapping the notification opens
        // ProgressShowActivity.
        startForeground(200, notification);
    }

    /**
     * Set to 0 whenever the metadata lookup or the number parsing in startConversion throws.
     */
    static long bitrate;

    public static void stopConversion() {
        // Acts on the instance the system started, if one is running.
        convertAudioFormat convertAudioFormat = runningService;
        if (convertAudioFormat != null) {
            convertAudioFormat.finishConversion();
        }
    }

    @NonNull
    static String extension = "";

    /**
     * Starts SucessFlagGetService with the flag and the marker "audio" under extra "intent".
     */
    public static void sendFlag(@NonNull Context context, int flag) {
        Intent i = new Intent(context, SucessFlagGetService.class);
        i.putExtra("flag", flag);
        i.putExtra("intent", "audio");
        context.startService(i);
    }

    public static void startConversion(@NonNull String input, String output, @NonNull Context context, @NonNull String outputFormat, String songTitle, String sampleRate) {

        try {
            // Takes the text after the last dot of the trimmed input, so " /music/a.live.wav "
            // gives "wav". With no dot, lastIndexOf is -1 and the whole trimmed path is kept.
            extension = input.trim().substring(input.trim().lastIndexOf(".") + 1, input.trim().length());
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(input);
            bitrate = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (Exception e) {
            bitrate = 0;
        }

        String duration = null;
        try {
            // Any exception here or in the fallback is swallowed and leaves duration null, and
            // progressService then receives that null as totaltime.
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                // fall back to MediaPlayer when the retriever reports no duration
                MediaPlayer mp = new MediaPlayer();
                mp.setDataSource(input);
                mp.prepare();
                mp.setVolume(0, 0);
                mp.start();
                // getDuration is in milliseconds, the same unit as the retriever's duration key.
                duration = "" + mp.getDuration();

                try {
                    mp.stop();
                    mp.release();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }

        Intent i1 = new Intent(context, progressService.class);
        i1.putExtra("totaltime", duration);
        context.startService(i1);

        String logPath = servicestart.getLogFilePath();

        // startConversion returns as soon as this thread starts and does not wait for the
        // conversion.
        Thread t = new Thread(new AudioConvertTask(outputFormat, logPath, input, songTitle, output, context, sampleRate));
        t.start();
    }


    public void finishConversion() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The guard keeps a newer instance's reference intact if an older instance is destroyed
        // later.
        if (runningService == this) {
            runningService = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {

        String input = intent.getStringExtra("audiopath");
        String output = intent.getStringExtra("outputpath");
        // The format comes from the output path, so "out.mp3" gives "mp3".
        String outputFormat = output.trim().substring(output.trim().lastIndexOf(".") + 1, output.trim().length());
        startConversion(input, output, this, outputFormat, intent.getStringExtra("song_title"), intent.getStringExtra("samplerate"));

        return START_NOT_STICKY;
    }
}
