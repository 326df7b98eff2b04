/*
 * Concatenates eleven audio files, in list order, into one MP3 encoded with libmp3lame, with
 * ffmpeg's progress written to the given file. The shared filterGraph prefix from
 * MergeAudioWithDiffrentCodec must define the labels temp0 to temp10 that the concat filter reads.
 * Whatever the outcome, stopMerging runs first, then notifySuccessFlag gets 2 on success or 3 on
 * failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeElevenAudioTask implements Runnable {
    final Context bp;
    final String outfile;
    final List paths;
    final String progressFilePath;

    MergeElevenAudioTask(List paths, String progressFilePath, String outfile, Context bp) {
        this.paths = paths;
        this.progressFilePath = progressFilePath;
        this.outfile = outfile;
        this.bp = bp;
    }

    public void run() {
        // paths must hold at least eleven strings; with fewer, get throws before ffmpeg runs and
        // no flag is sent, and any extra entries are ignored.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressFilePath, "-i", (String) this.paths.get(0), "-i", (String) this.paths.get(1), "-i", (String) this.paths.get(2), "-i", (String) this.paths.get(3), "-i", (String) this.paths.get(4), "-i", (String) this.paths.get(5), "-i", (String) this.paths.get(6), "-i", (String) this.paths.get(7), "-i", (String) this.paths.get(8), "-i", (String) this.paths.get(9), "-i", (String) this.paths.get(10), "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10]concat=n=11:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outfile})) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 3);
    }
}
