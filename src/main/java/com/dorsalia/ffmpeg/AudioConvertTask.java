/*
 * Runs one ffmpeg audio conversion and reports the result. A format of "m4a" or "aac" encodes with
 * the built-in aac encoder; any other format encodes with libmp3lame. Each argument list passes
 * through atSampleRate, which can add a sample rate. The exit result is sent through
 * convertAudioFormat.sendFlag, 2 for success and 3 for failure, and then
 * convertAudioFormat.stopConversion runs. The task also reads, and sometimes clears, the static
 * extension and bitrate fields on convertAudioFormat, which are shared with whatever set them.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.Arrays;

final class AudioConvertTask implements Runnable {

    final String format;
    final String progressPath;
    final String inputPath;
    final String title;
    final String outputPath;
    final Context context;
    /** The output's sample rate in Hz; null keeps the input's. */
    final String sampleRate;

    AudioConvertTask(String format, String progressPath, String inputPath,
                     String title, String outputPath, Context context, String sampleRate) {

        this.format = format;
        this.progressPath = progressPath;
        this.inputPath = inputPath;
        this.title = title;
        this.outputPath = outputPath;
        this.context = context;
        this.sampleRate = sampleRate;
    }

    /** The ffmpeg arguments with "-ar sampleRate" before the output (the last argument), if a rate was chosen. */
    private String[] atSampleRate(String[] args) {
        if (sampleRate == null) {
            return args;
        }
        // The new array is two slots longer. For example, with a length of 14 ending
        // "-y","out.m4a" and sampleRate "44100", the result ends "-y","-ar","44100","out.m4a". The
        // output path must stay last because ffmpeg applies output options only when they come
        // before the output file.
        String[] withRate = Arrays.copyOf(args, args.length + 2);
        // Slot args.length-1 held the output path in the copy. It is overwritten with "-ar", and
        // the path moves to the new final slot.
        withRate[args.length - 1] = "-ar";
        withRate[args.length] = sampleRate;
        withRate[args.length + 1] = args[args.length - 1];
        return withRate;
    }

    @Override
    public void run() {

        String addsong = outputPath;
        boolean retcode;

        // The comparison is case-sensitive, so "M4A" falls through to the mp3 branch. A null
        // format throws before ffmpeg runs.
        if (format.equals("m4a") || format.equals("aac")) {

            // high-bitrate mp3 sources are converted without the 32k limit
            if (convertAudioFormat.extension.equals("mp3") && (convertAudioFormat.bitrate > 100000)) {
                // These are static fields on convertAudioFormat. Clearing them here means a later
                // task sees bitrate 0 and an empty extension unless something sets them again.
                convertAudioFormat.bitrate = 0;
                convertAudioFormat.extension = "";
                // With no "-b:a", the aac encoder uses its default bitrate rather than 32k.
                retcode = Videokit.getInstance().runFfmpeg(atSampleRate(new String[]{"-progress", progressPath, "-i",
                        inputPath, "-vn", "-c:a", "aac", "-strict", "experimental",
                        "-metadata", "title=" + title, "-metadata", "album=" + "Audioconvert", "-y", addsong}));

            } else {

                // Both branches cap the bitrate at 32k. Only the "m4a" branch passes "-vn" to drop
                // video.
                if (format.equals("m4a")) {
                    retcode = Videokit.getInstance().runFfmpeg(atSampleRate(new String[]{"-progress", progressPath, "-i",
                            inputPath, "-vn", "-c:a", "aac", "-strict", "experimental",
                            "-b:a", "32k", "-metadata",
                            "title=" + title, "-metadata", "album=" + "Audioconvert", "-y", addsong}));

                } else {

                    retcode = Videokit.getInstance().runFfmpeg(atSampleRate(new String[]{"-progress", progressPath, "-i",
                            inputPath, "-c:a", "aac", "-strict", "experimental", "-b:a", "32k",
                            "-metadata", "title=" + title, "-metadata", "album=" + "Audioconvert",
                            "-y", addsong}));
                }
            }
        } else {
            // Any format other than "m4a" or "aac", including an unknown one, ends up here. No
            // bitrate is given, so libmp3lame uses its default.
            retcode = Videokit.getInstance().runFfmpeg(atSampleRate(new String[]{"-progress", progressPath, "-i",
                    inputPath, "-vn", "-acodec", "libmp3lame", "-metadata",
                    "title=" + title, "-metadata", "album=" + "Audioconvert", "-y", addsong}));
        }

        // stopConversion runs on both outcomes, after the flag has been sent.
        if (retcode) {
            convertAudioFormat.sendFlag(context, 2);
            convertAudioFormat.stopConversion();
        } else {
            convertAudioFormat.sendFlag(context, 3);
            convertAudioFormat.stopConversion();
        }
    }

}
