/*
 * Pastes one audio file into another with ffmpeg through Videokit, taking the paste settings from
 * the shared AudioPasteProcess. If the start time is non-zero and the position falls before the
 * end, the input is stream-copied into two temporary parts, and the parts are joined around the
 * pasted audio. Otherwise the two whole files are joined. Each outcome sends a broadcast and flag
 * 2 (success) or 3 (failure), and stopProcess runs last.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.util.Log;

import com.mp3.converter.audioeditor.activity.MergeActivity;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class AudioCutTask3 implements Runnable {
    final AudioPasteProcess process;
    final String inputPath;
    final String outputPath;
    final Context context;

    AudioCutTask3(AudioPasteProcess audioPasteProcess, String inputPath, String outputPath, Context context) {
        this.process = audioPasteProcess;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // A start time of exactly "00:00:00.000", or a position at or past the total duration,
        // goes to the two-file concat below.
        if (!this.process.pasteStartTime.equals("00:00:00.000") && this.process.pastePosition < this.process.totalDuration) {
            // Paste inside the input: split it in two parts and concatenate part1, pasted audio, part2
            String pastePath = this.process.pasteAudioPath;
            // With a total of 10 and a paste position of 4, in the units formatDuration takes, the
            // first part lasts 4 and the second lasts 6.
            String firstDuration = MediaFiles.formatDuration(this.process.pastePosition);
            String secondDuration = MediaFiles.formatDuration(this.process.totalDuration - this.process.pastePosition);
            String firstPart = MediaFiles.getTempFilePath("part1", this.process.extension);
            String secondPart = MediaFiles.getTempFilePath("part2", this.process.extension);
            // Concat demuxer list with one file line per segment in playback order. A null paste
            // path becomes the first part, so the list still has three entries.
            MergeActivity.writeListFile("file '" + firstPart + "'\nfile '" + (pastePath == null ? firstPart : pastePath) + "'\nfile '" + secondPart + "'\n");
            String listPath = MergeActivity.getListFilePath();
            if (!Videokit.getInstance().runFfmpeg(new String[]{"-i", this.inputPath, "-t", firstDuration, "-vn", "-c:a", "copy", "-y", firstPart})) {
                Log.e("Audio Cut Process", "fail");
                this.process.sendStatusBroadcast(this.process.broadcastExtra, "com.dorsalia.audio_cut_broadcast", "fail", this.context);
                this.process.notifySuccessFlag(this.context, 3);
            } else {
                Log.e("Audio Cut Process", "  Trim first part");
                // The second part starts at pasteStartTime, not pastePosition, so the two must
                // mark the same point for the parts to meet.
                if (!Videokit.getInstance().runFfmpeg(new String[]{"-i", this.inputPath, "-ss", this.process.pasteStartTime, "-t", secondDuration, "-vn", "-c:a", "copy", "-y", secondPart})) {
                    Log.e("Audio Cut Process", "fail");
                    this.process.sendStatusBroadcast(this.process.broadcastExtra, "com.dorsalia.audio_cut_broadcast", "fail", this.context);
                    this.process.notifySuccessFlag(this.context, 3);
                } else {
                    Log.e("Audio Cut Process", "  Trim second part");
                    // Runs only after both trims succeed, because the list names both part files.
                    // -codec copy joins without re-encoding.
                    if (!Videokit.getInstance().runFfmpeg(new String[]{"-f", "concat", "-i", listPath, "-codec", "copy", "-y", this.outputPath})) {
                        Log.e("Audio Cut Process", "fail");
                        this.process.sendStatusBroadcast(this.process.broadcastExtra, "com.dorsalia.audio_cut_broadcast", "fail", this.context);
                        this.process.notifySuccessFlag(this.context, 3);
                    } else {
                        Log.e("Audio Cut Process", "success");
                        this.process.sendStatusBroadcast(this.process.broadcastExtra, "com.dorsalia.audio_cut_broadcast", "success", this.context);
                        this.process.notifySuccessFlag(this.context, 2);
                    }
                }
            }
        } else {
            // Paste at the end (append) or at the start (prepend)
            String first;
            String second;
            // A position at or past the end appends the pasted audio. The remaining case, start
            // time zero, prepends it.
            if (this.process.pastePosition >= this.process.totalDuration) {
                first = this.inputPath;
                second = this.process.pasteAudioPath;
            } else {
                first = this.process.pasteAudioPath;
                second = this.inputPath;
            }
            MergeActivity.writeListFile("file '" + first + "'\nfile '" + second + "'\n");
            String listPath = MergeActivity.getListFilePath();
            if (!Videokit.getInstance().runFfmpeg(new String[]{"-f", "concat", "-i", listPath, "-codec", "copy", "-y", this.outputPath})) {
                Log.e("Audio Cut Process", "fail");
                this.process.sendStatusBroadcast(this.process.broadcastExtra, "com.dorsalia.audio_cut_broadcast", "fail", this.context);
                this.process.notifySuccessFlag(this.context, 3);
            } else {
                Log.e("Audio Cut Process", "success");
                this.process.sendStatusBroadcast(this.process.broadcastExtra, "com.dorsalia.audio_cut_broadcast", "success", this.context);
                this.process.notifySuccessFlag(this.context, 2);
            }
        }
        this.process.stopProcess();
    }
}
