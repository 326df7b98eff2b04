/*
 * Merges exactly twenty-two audio inputs into one MP3 by building an ffmpeg argument list and
 * passing it to the Videokit singleton, on whatever thread runs this Runnable. The constructor
 * only stores the paths and context. run reads the first twenty-two list entries and joins them
 * with a concat filter prefixed by the static MergeAudioWithDiffrentCodec.filterGraph string. It
 * then reports the boolean result through MergeAudioWithDiffrentCodec's static stopMerging and
 * notifySuccessFlag.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class AudioMergeTask2 implements Runnable {

    final Context context;
    final String progressPath;
    final String outputPath;

    /**
     * Raw list whose entries are cast to String in run, so a non-String element throws
     * ClassCastException there.
     */
    final List inputPaths;

    AudioMergeTask2(
            List inputPaths,

            String progressPath,
            String outputPath,
            Context context) {
        this.inputPaths = inputPaths;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // The list must hold at least twenty-two entries. A shorter list throws
        // IndexOutOfBoundsException before ffmpeg starts, and entries past index 21 are ignored.
        String path1 =   (String) inputPaths.get(0);
        String path2 =   (String) inputPaths.get(1);
        String path3 =   (String) inputPaths.get(2);
        String path4 =   (String) inputPaths.get(3);
        String path5 =   (String) inputPaths.get(4);
        String path6 =   (String) inputPaths.get(5);
        String path7 =   (String) inputPaths.get(6);
        String path8 =   (String) inputPaths.get(7);
        String path9 =   (String) inputPaths.get(8);
        String path10 =   (String) inputPaths.get(9);
        String path11 =   (String) inputPaths.get(10);
        String path12 =   (String) inputPaths.get(11);
        String path13 =   (String) inputPaths.get(12);
        String path14 =   (String) inputPaths.get(13);
        String path15 =   (String) inputPaths.get(14);
        String path16 =   (String) inputPaths.get(15);
        String path17 =   (String) inputPaths.get(16);
        String path18 =   (String) inputPaths.get(17);
        String path19 =   (String) inputPaths.get(18);
        String path20 =   (String) inputPaths.get(19);
        String path21 =   (String) inputPaths.get(20);
        String path22 =   (String) inputPaths.get(21);


        Videokit videokit = Videokit.getInstance();
        // -progress makes ffmpeg write progress reports to progressPath. -vn drops any video
        // stream, libmp3lame encodes MP3, and -y overwrites an existing output file. The concat
        // filter reads streams labelled temp0 through temp21, so the filterGraph prefix has to
        // define those labels, and n=22 must match their count.
        boolean state = videokit.runFfmpeg(
                new String[]{
                        "-progress", progressPath,
                        "-i", path1,
                        "-i", path2,
                        "-i", path3,
                        "-i", path4,
                        "-i", path5,
                        "-i", path6,
                        "-i", path7,
                        "-i", path8,
                        "-i", path9,
                        "-i", path10,
                        "-i", path11,

                        "-i", path12,
                        "-i", path13,
                        "-i", path14,
                        "-i", path15,
                        "-i", path16,
                        "-i", path17,
                        "-i", path18,
                        "-i", path19,
                        "-i", path20,
                        "-i", path21,
                        "-i", path22,


                        "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21]concat=n=22:v=0:a=1",

                        "-vn",
                        "-acodec", "libmp3lame",
                        "-metadata", "title=" + MergeAudioWithDiffrentCodec.title,
                        "-metadata", "album=AudioMerge",
                        "-y",
                        outputPath
                });

        // Merging is stopped in both branches before notifying, with flag 2 for success and 3 for
        // failure.
        if (state) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        } else {
            MergeAudioWithDiffrentCodec.stopMerging();

            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
        }

    }
}
