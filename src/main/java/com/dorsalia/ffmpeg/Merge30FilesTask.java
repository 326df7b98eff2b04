/*
 * Joins the audio of exactly 30 inputs into a single MP3 by handing an ffmpeg command to the
 * Videokit singleton from whatever thread calls run. The concat filter reads [temp0] to [temp29],
 * so the shared MergeAudioWithDiffrentCodec.filterGraph prefix must produce those labels for 30
 * inputs. Afterwards merging is stopped and a flag is passed back.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class Merge30FilesTask implements Runnable {
    /**
     * Entries 0 to 29 are fetched and cast to String; fewer than 30 entries throws
     * IndexOutOfBoundsException, and any extra ones are never used.
     */
    final List paths;
    final String progressPath;
    final String outputPath;
    final Context context;

    Merge30FilesTask(List paths, String progressPath, String outputPath, Context context) {
        this.paths = paths;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        Videokit fm = Videokit.getInstance();
        int flag;
        // For N=30 the array holds 2*30+13 = 73 strings; input k here is what the filter prefix
        // must label [tempK], and concat keeps that order in the output.
        if (fm.runFfmpeg(new String[]{"-progress", this.progressPath, "-i", (String) this.paths.get(0), "-i", (String) this.paths.get(1), "-i", (String) this.paths.get(2), "-i", (String) this.paths.get(3), "-i", (String) this.paths.get(4), "-i", (String) this.paths.get(5), "-i", (String) this.paths.get(6), "-i", (String) this.paths.get(7), "-i", (String) this.paths.get(8), "-i", (String) this.paths.get(9), "-i", (String) this.paths.get(10), "-i", (String) this.paths.get(11), "-i", (String) this.paths.get(12), "-i", (String) this.paths.get(13), "-i", (String) this.paths.get(14), "-i", (String) this.paths.get(15), "-i", (String) this.paths.get(16), "-i", (String) this.paths.get(17), "-i", (String) this.paths.get(18), "-i", (String) this.paths.get(19), "-i", (String) this.paths.get(20), "-i", (String) this.paths.get(21), "-i", (String) this.paths.get(22), "-i", (String) this.paths.get(23), "-i", (String) this.paths.get(24), "-i", (String) this.paths.get(25), "-i", (String) this.paths.get(26), "-i", (String) this.paths.get(27), "-i", (String) this.paths.get(28), "-i", (String) this.paths.get(29), "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21][temp22][temp23][temp24][temp25][temp26][temp27][temp28][temp29]concat=n=30:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=" + "AudioMerge", "-y", this.outputPath})) {
            MergeAudioWithDiffrentCodec.stopMerging();
            flag = 2;
        } else {
            MergeAudioWithDiffrentCodec.stopMerging();
            flag = 3;
        }
        // Both branches call stopMerging before this line, so the flag is sent after merging is
        // stopped; it is 2 if runFfmpeg returned true, otherwise 3.
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, flag);
    }
}
