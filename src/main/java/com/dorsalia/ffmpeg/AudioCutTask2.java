/*
 * Cuts audio with ffmpeg stream copy (-c:a copy, no re-encode) through the Videokit singleton,
 * choosing one of three cuts from fields of the shared AudioCutProcess. A startTime of exactly
 * "00:00:00.000" keeps the tail from startOffset. Otherwise, while startOffset is below
 * totalLength, two temporary parts are written and joined with the concat demuxer; failing that,
 * only the head up to startTime is kept. Each ffmpeg step starts only after the previous one
 * returned true, and every outcome is broadcast on "com.dorsalia.audio_cut_broadcast" and passed
 * to notifyResult, 2 for success and 3 for failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.util.Log;

import com.mp3.converter.audioeditor.activity.MergeActivity;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class AudioCutTask2 implements Runnable{
    /**
     * Shared job state: run() reads its times, lengths, temp directory and receiver, and the first
     * branch overwrites its startTime and duration.
     */
    final AudioCutProcess process;
    final String inputPath;
    final String outputPath;
    final Context context;

    AudioCutTask2(AudioCutProcess process, String inputPath, String outputPath, Context context) {
        this.process = process;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        boolean success;
        // This is an exact string match, so any other spelling of a zero start takes the else
        // branch.
        if (process.startTime.equals("00:00:00.000")) {
            // Example: startOffset 15 and totalLength 60 give startTime formatDuration(15) and
            // duration formatDuration(45), so ffmpeg keeps everything from the offset to the end.
            process.startTime = MediaFiles.formatDuration(process.startOffset);
            process.duration = MediaFiles.formatDuration(process.totalLength - process.startOffset);
            success = Videokit.getInstance().runFfmpeg(new String[]{
                    "-i", inputPath,
                    "-ss",process.startTime,
                    "-t", process.duration,
                    "-vn",
                    "-c:a", "copy",
                    "-y", outputPath});
            // This failure path reports without calling finish(); the success path calls finish()
            // before notifyResult and the broadcast.
            if (!success){
                Log.e("Audio Cut Process", "fail");
                process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","fail" , context);
                process.notifyResult(context,3);
            }else{
                process.finish();
                process.notifyResult(context,2);
                Log.e("Audio Cut Process", "success");
                process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","success" , context);
            }
        } else {

            if (process.startOffset < process.totalLength) {
                // Cut out the middle: trim the part before and the part after, then concatenate them
                String theCutParts = MediaFiles.formatDuration(process.cutDuration);
                // theCutParts bounds the first part, read from the start with -t; parts_Seconds is
                // the second part's length, totalLength minus startOffset.
                String parts_Seconds = MediaFiles.formatDuration(process.totalLength - process.startOffset);
                String tempfile1 = MediaFiles.getTempFilePath("part1",process.tempDir);
                String tempfile2 = MediaFiles.getTempFilePath("part2",process.tempDir);
                // part2 is named by a second getTempFilePath call instead of tempfile2, so that
                // call must return the same path for the same arguments, or concat reads a file
                // other than the one written below.
                String lines = "file '" + tempfile1 + "'\nfile '" + MediaFiles.getTempFilePath("part2",process.tempDir) + "'\n";
                // The list is written before either part exists; the final concat step reads it
                // from getListFilePath().
                MergeActivity.writeListFile(lines);
                String concatList = MergeActivity.getListFilePath();
                success = Videokit.getInstance().runFfmpeg(new String[]{
                        "-i", inputPath,
                        "-t", theCutParts,
                        "-vn",
                        "-c:a", "copy",
                        "-y", tempfile1});
                if (!success) {
                    Log.e("Audio Cut Process", "fail");
                    process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","fail" , context);
                    process.notifyResult(context,3);
                    process.finish();
                }else{
                    Log.e("Audio Cut Process", "  Trim first part");
                    // The second part seeks to process.duration, which this branch does not
                    // recompute.
                    success = Videokit.getInstance().runFfmpeg(new String[]{
                            "-i", inputPath,
                            "-ss",process.duration,
                            "-t", parts_Seconds,
                            "-vn",
                            "-c:a", "copy",
                            "-y", tempfile2});
                    if (!success) {
                        Log.e("Audio Cut Process", "fail");
                        process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","fail" , context);
                        process.notifyResult(context,3);
                        process.finish();
                    } else {
                        Log.e("Audio Cut Process", "  Trim second part");
                        // Both parts are stream copies of one input, so their codec settings
                        // match, which the concat demuxer with -codec copy needs.
                        success = Videokit.getInstance().runFfmpeg(new String[]{
                                "-f", "concat",
                                "-i",concatList,
                                "-codec", "copy",
                                "-y", outputPath});
                        if (!success) {
                            Log.e("Audio Cut Process", "fail");
                            process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","fail" , context);
                            process.notifyResult(context,3);
                            process.finish();
                        }else {

                            Log.e("Audio Cut Process", "success");
                            process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","success" , context);
                            process.notifyResult(context,2);
                            process.finish();
                        }
                    }
                }
            } else {
                // Keeps audio from the start for the length held in startTime; as in the first
                // branch, failure here does not call finish().
                success = Videokit.getInstance().runFfmpeg(new String[]{
                        "-i", inputPath,
                        "-t",process.startTime,
                        "-vn",
                        "-c:a", "copy",
                        "-y", outputPath});
                if (!success) {
                    Log.e("Audio Cut Process", "fail");
                    process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","fail" , context);
                    process.notifyResult(context,3);
                }else{

                    Log.e("Audio Cut Process", "success");
                    process.broadcastStatus(process.receiver,"com.dorsalia.audio_cut_broadcast","success" , context);
                    process.notifyResult(context,2);
                    process.finish();
                }
            }
        }
    }

}
