/*
 * Joins two audio files, first then second, into one libmp3lame MP3 via the shared filterGraph
 * prefix, which must define temp0 and temp1. stopMerging runs on both outcomes before
 * notifySuccessFlag gets 2 on success or 3 on failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeTwoAudioTask implements Runnable {
    final Context bp;
    final String outfile;
    final List paths;
    final String progressFilePath;

    MergeTwoAudioTask(List paths, String progressFilePath, String outfile, Context bp) {
        this.paths = paths;
        this.progressFilePath = progressFilePath;
        this.outfile = outfile;
        this.bp = bp;
    }

    public void run() {
        // paths needs at least two entries, or get throws before ffmpeg starts and no flag is
        // sent.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressFilePath, "-y", "-i", (String) this.paths.get(0), "-i", (String) this.paths.get(1), "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1]concat=n=2:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outfile})) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 3);
    }
}
