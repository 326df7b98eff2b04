/*
 * Joins fifteen audio files, in list order, into one MP3 encoded with libmp3lame, tagged with the
 * shared title and the album AudioMerge, while ffmpeg writes progress to the given file. The
 * filterGraph prefix from MergeAudioWithDiffrentCodec must define temp0 to temp14 for the concat
 * filter. On either outcome stopMerging runs before notifySuccessFlag, which gets 2 for success
 * and 3 for failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeFifteenAudioTask implements Runnable {
    final Context bp;
    final String outfile;
    final List paths;
    final String progressFilePath;

    MergeFifteenAudioTask(List paths, String progressFilePath, String outfile, Context bp) {
        this.paths = paths;
        this.progressFilePath = progressFilePath;
        this.outfile = outfile;
        this.bp = bp;
    }

    public void run() {
        // concat=n=15:v=0:a=1 joins fifteen audio-only segments; paths needs at least fifteen
        // entries, or get throws before ffmpeg starts and no flag is sent.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressFilePath, "-i", (String) this.paths.get(0), "-i", (String) this.paths.get(1), "-i", (String) this.paths.get(2), "-i", (String) this.paths.get(3), "-i", (String) this.paths.get(4), "-i", (String) this.paths.get(5), "-i", (String) this.paths.get(6), "-i", (String) this.paths.get(7), "-i", (String) this.paths.get(8), "-i", (String) this.paths.get(9), "-i", (String) this.paths.get(10), "-i", (String) this.paths.get(11), "-i", (String) this.paths.get(12), "-i", (String) this.paths.get(13), "-i", (String) this.paths.get(14), "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14]concat=n=15:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outfile})) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 3);
    }
}
