/*
 * Extracts or converts the audio of a source file between two times. onStartCommand reads paths,
 * title, codec and quality from the intent and turns the start and end milliseconds into an
 * ffmpeg-style start and duration. It starts the progress service with the duration, then launches
 * one of three task threads: a stream copy, a fixed-bitrate encode or a quality-based encode. The
 * intent values are kept in fields, so a later start command overwrites those of an earlier one.
 */
package com.dorsalia.ffmpeg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class VideoToMp3Service extends Service {
    private long durationMs = 0;
    private String inputPath = null;
    private String outputPath = null;
    private String startTimeString = null;
    private String durationString = null;
    private String title = null;
    private String quality = null;
    private long startTimeMs = 0;
    private String audioCodec = null;
    private String copyFlag = null;

    /**
     * Formats milliseconds as HH:MM:SS.mmm with zero padding. For example, 3723004 gives hours 1,
     * minutes 2, seconds 3 and millis 4, so "01:02:03.004". Hours of 100 or more are printed in
     * full.
     */
    @Nullable
    private String formatTime(long millis) {
        String formattedTime = null;
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) (millis % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (millis % (1000 * 60 * 60) % (1000 * 60) / 1000);
        long milliseconds = (millis % (1000 * 60 * 60)) % (1000 * 60) % 1000;
        if (hours < 10) {
            formattedTime = "0" + hours;
        } else {
            formattedTime = hours + "";
        }
        if (minutes < 10) {
            formattedTime = formattedTime + ":0" + minutes;
        } else {
            formattedTime = formattedTime + ":" + minutes;
        }
        if (seconds < 10) {
            formattedTime = formattedTime + ":0" + seconds;
        } else {
            formattedTime = formattedTime + ":" + seconds;
        }
        if (milliseconds < 10) {
            formattedTime = formattedTime + ".00" + milliseconds;
        } else if (milliseconds < 100) {
            formattedTime = formattedTime + ".0" + milliseconds;
        } else {
            formattedTime = formattedTime + "." + milliseconds;
        }
        return formattedTime;
    }

    public static void sendSuccessFlag(@NonNull Context context, int flag) {
        Intent intent = new Intent(context, SucessFlagGetService.class);
        intent.putExtra("flag", flag);
        intent.putExtra("intent", "video");
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void stopSelfNow() {
        stopSelf();
    }

    public void cutAudio(Context context, String inputPath, String startTime, String durationString, String outputPath, String progressPath, String title) {
        new Thread(new VideoToMp3Task(this, progressPath, inputPath, title, startTime, durationString, outputPath, context)).start();
    }

    /**
     * Each of the three cut methods starts a new thread per call and returns at once, without
     * waiting for the task.
     */
    public void cutAudioWithCodec(Context context, String inputPath, String startTime, String durationString, String outputPath, String progressPath, String bitrate, String title) {
        new Thread(new VideoToMp3BitrateTask(this, progressPath, inputPath, title, startTime, durationString, bitrate, outputPath, context)).start();
    }

    public void cutAudioVbr(Context context, String inputPath, String startTime, String durationString, String outputPath, String progressPath, String quality, String title) {
        new Thread(new VideoToMp3QualityTask(this, progressPath, inputPath, title, startTime, durationString, quality, outputPath, context)).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        quality = intent.getStringExtra("quality");
        inputPath = intent.getStringExtra("inputpath");
        title = intent.getStringExtra("title");
        audioCodec = intent.getStringExtra("audiocodec");
        outputPath = intent.getStringExtra("outputpath");
        copyFlag = intent.getStringExtra("copy_flag");

        // Times may arrive as whole or decimal numbers. "1500.7" fails Long.parseLong and is
        // truncated to 1500 by the double parse. A null or non-numeric value still throws from the
        // fallback.
        try {
            startTimeMs = Long.parseLong(intent.getStringExtra("sTime"));
        } catch (NumberFormatException nfe) {
            startTimeMs = (long) Double.parseDouble(intent.getStringExtra("sTime"));
        }

        try {
            durationMs = Long.parseLong(intent.getStringExtra("eTime"));
        } catch (NumberFormatException nfe) {
            durationMs = (long) Double.parseDouble(intent.getStringExtra("eTime"));
        }

        // Turns the end time into a length: start 1500 and end 4000 give 2500, formatted as
        // "00:00:02.500". The progress service receives the raw "2500".
        durationMs = durationMs - startTimeMs;
        String totalTimeString = "" + durationMs;
        startTimeString = formatTime(startTimeMs);
        durationString = formatTime(durationMs);

        Intent progressIntent = new Intent(this, progressService.class);
        progressIntent.putExtra("totaltime", totalTimeString);
        startService(progressIntent);
        String logFilePath = servicestart.getLogFilePath();

        // Any codec name containing "Copy" keeps the stream. Otherwise quality must have the form
        // "<value>_<mode>", such as "192_CBR"; its first part is the bitrate for CBR or the
        // quality for any other mode.
        if (audioCodec.contains("Copy")) {
            cutAudio(this, inputPath, startTimeString, durationString, outputPath, logFilePath, title);
        } else {
            String[] qualityParts = quality.split("_");
            if (qualityParts[1].equals("CBR")) {
                cutAudioWithCodec(this, inputPath, startTimeString, durationString, outputPath, logFilePath, qualityParts[0], title);
            } else {
                cutAudioVbr(this, inputPath, startTimeString, durationString, outputPath, logFilePath, qualityParts[0], title);
            }
        }
        return START_NOT_STICKY;
    }
}
