/*
 * Joins twelve audio files, in list order, into one MP3 encoded with libmp3lame, tagged with the
 * shared title and album AudioMerge, while progress goes to the given file. The filterGraph prefix
 * from MergeAudioWithDiffrentCodec must define labels temp0 to temp11 for the concat filter.
 * stopMerging runs on both outcomes before notifySuccessFlag gets 2 on success or 3 on failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeTwelveAudioTask implements Runnable {
    final Context bp;
    final String outfile;
    final List paths;
    final String progressFilePath;

    MergeTwelveAudioTask(List paths, String progressFilePath, String outfile, Context bp) {
        this.paths = paths;
        this.progressFilePath = progressFilePath;
        this.outfile = outfile;
        this.bp = bp;
    }

    public void run() {
        // concat=n=12:v=0:a=1 means twelve audio-only inputs; fewer than twelve paths makes get
        // throw before ffmpeg runs.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressFilePath, "-i", (String) this.paths.get(0), "-i", (String) this.paths.get(1), "-i", (String) this.paths.get(2), "-i", (String) this.paths.get(3), "-i", (String) this.paths.get(4), "-i", (String) this.paths.get(5), "-i", (String) this.paths.get(6), "-i", (String) this.paths.get(7), "-i", (String) this.paths.get(8), "-i", (String) this.paths.get(9), "-i", (String) this.paths.get(10), "-i", (String) this.paths.get(11), "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11]concat=n=12:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outfile})) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 3);
    }
}
