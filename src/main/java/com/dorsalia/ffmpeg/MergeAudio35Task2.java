/*
 * Runs one ffmpeg job that merges exactly 35 audio files into one MP3, on whatever thread executes
 * it. run() takes the first 35 paths from the list and builds the argument array. The filter graph
 * and the title come from static fields of MergeAudioWithDiffrentCodec. The call then blocks
 * inside Videokit.runFfmpeg until the job ends, and afterwards the merge is stopped and status
 * flag 2 is posted when that call returned true, or 3 when it returned false.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio35Task2 implements Runnable {
    /**
     * The reference is stored as given, so the list is read when run() executes rather than when
     * the task is built, and its entries must be Strings.
     */
    final List inputPaths;
    final String progressPath;
    final String outputPath;
    final Context context;

    MergeAudio35Task2(List inputPaths, String progressPath, String outputPath, Context context) {
        this.inputPaths = inputPaths;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    public void run() {

        // Needs at least 35 entries. A shorter list throws IndexOutOfBoundsException here, before
        // ffmpeg starts and before any flag is sent. Entries past index 34 are ignored.
        String f1 = (String) inputPaths.get(0);
        String f2 = (String) inputPaths.get(1);
        String f3 = (String) inputPaths.get(2);
        String f4 = (String) inputPaths.get(3);
        String f5 = (String) inputPaths.get(4);
        String f6 = (String) inputPaths.get(5);
        String f7 = (String) inputPaths.get(6);
        String f8 = (String) inputPaths.get(7);
        String f9 = (String) inputPaths.get(8);
        String f10 =(String) inputPaths.get(9);
        String f11 =(String) inputPaths.get(10);
        String f12 =(String) inputPaths.get(11);
        String f13 = (String) inputPaths.get(12);
        String f14 = (String) inputPaths.get(13);
        String f15 = (String) inputPaths.get(14);
        String f16 =(String) inputPaths.get(15);
        String f17 =(String) inputPaths.get(16);
        String f18 =(String) inputPaths.get(17);
        String f19 = (String) inputPaths.get(18);
        String f20 = (String) inputPaths.get(19);
        String f21 = (String) inputPaths.get(20);
        String f22 =(String) inputPaths.get(21);
        String f23 =(String) inputPaths.get(22);
        String f24 =(String) inputPaths.get(23);
        String f25 = (String) inputPaths.get(24);
        String f26 = (String) inputPaths.get(25);
        String f27 = (String) inputPaths.get(26);
        String f28 =(String) inputPaths.get(27);
        String f29 =(String) inputPaths.get(28);
        String f30 =(String) inputPaths.get(29);
        String f31 = (String) inputPaths.get(30);
        String f32 = (String) inputPaths.get(31);
        String f33 = (String) inputPaths.get(32);
        String f34 =(String) inputPaths.get(33);
        String f35 =(String) inputPaths.get(34);


        Videokit videoKit = Videokit.getInstance();

        // ffmpeg numbers inputs from 0 in -i order, so list element k becomes input k and the
        // filter graph can refer to inputs 0 through 34. The array holds 2 + 2*35 + 11 = 83
        // strings. -vn drops any video stream and -y overwrites an existing output file.
        final String[] commands = {"-progress", progressPath, "-i", f1, "-i", f2, "-i", f3, "-i", f4, "-i", f5, "-i", f6, "-i", f7, "-i", f8, "-i", f9, "-i", f10, "-i", f11, "-i", f12, "-i", f13, "-i", f14, "-i", f15, "-i", f16, "-i", f17, "-i", f18, "-i", f19, "-i", f20,  "-i", f21, "-i", f22, "-i", f23, "-i", f24, "-i", f25, "-i", f26, "-i", f27, "-i", f28, "-i", f29, "-i", f30, "-i", f31, "-i", f32, "-i", f33, "-i", f34,  "-i", f35,

                 "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", outputPath};

        // Both outcomes stop the merge first, so only the flag passed on differs.
        if (videoKit.runFfmpeg(commands)) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        } else {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
        }
    }
}
