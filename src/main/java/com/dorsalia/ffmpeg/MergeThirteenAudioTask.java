/*
 * Concatenates thirteen audio files, in list order, into one libmp3lame MP3, writing ffmpeg's
 * progress to the given file and tagging the shared title. The filterGraph prefix from
 * MergeAudioWithDiffrentCodec has to produce labels temp0 to temp12 for the concat filter to use.
 * Both outcomes call stopMerging first, then notifySuccessFlag with 2 for success or 3 for
 * failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeThirteenAudioTask implements Runnable {
    final Context bp;
    final String outfile;
    final List paths;
    final String progressFilePath;

    MergeThirteenAudioTask(List paths, String progressFilePath, String outfile, Context bp) {
        this.paths = paths;
        this.progressFilePath = progressFilePath;
        this.outfile = outfile;
        this.bp = bp;
    }

    public void run() {
        // With fewer than thirteen paths, get throws before ffmpeg is called and no flag is sent;
        // entries past index 12 are ignored.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressFilePath, "-i", (String) this.paths.get(0), "-i", (String) this.paths.get(1), "-i", (String) this.paths.get(2), "-i", (String) this.paths.get(3), "-i", (String) this.paths.get(4), "-i", (String) this.paths.get(5), "-i", (String) this.paths.get(6), "-i", (String) this.paths.get(7), "-i", (String) this.paths.get(8), "-i", (String) this.paths.get(9), "-i", (String) this.paths.get(10), "-i", (String) this.paths.get(11), "-i", (String) this.paths.get(12), "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12]concat=n=13:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outfile})) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.bp, 3);
    }
}
