/*
 * Merges exactly 48 audio files into a single MP3 with one ffmpeg run through the Videokit
 * singleton. The list supplies 48 -i inputs, and MergeAudioWithDiffrentCodec.filterGraph is
 * followed by the labels [temp0] to [temp47]. A concat filter then joins those labelled streams in
 * label order into one audio stream. Progress goes to progressPath during the run, and when ffmpeg
 * returns stopMerging is called and notifySuccessFlag receives 2 on success or 3 on failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

/**
 * Describes one 48-input merge job; the constructor sets its final fields and run() only reads
 * them.
 */
final class MergeAudio48Task implements Runnable {
    /**
     * Untyped list of paths read at indexes 0 to 47 and cast to String; a shorter list throws
     * IndexOutOfBoundsException, a non-String element throws ClassCastException, and anything
     * after index 47 is left unused.
     */
    final List inputs;
    /**
     * Given to ffmpeg's -progress option, which writes key=value progress lines to this file as
     * encoding proceeds.
     */
    final String progressPath;
    final String outputPath;
    final Context context;

    MergeAudio48Task(List inputs, String progressPath, String outputPath, Context context) {
        this.inputs = inputs;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // List entry i is stored in p(i) and passed as the i-th -i argument, so ffmpeg input index
        // i is list position i.
        String p0 = (String) inputs.get(0);
        String p1 = (String) inputs.get(1);
        String p2 = (String) inputs.get(2);
        String p3 = (String) inputs.get(3);
        String p4 = (String) inputs.get(4);
        String p5 = (String) inputs.get(5);
        String p6 = (String) inputs.get(6);
        String p7 = (String) inputs.get(7);
        String p8 = (String) inputs.get(8);
        String p9 = (String) inputs.get(9);
        String p10 = (String) inputs.get(10);
        String p11 = (String) inputs.get(11);
        String p12 = (String) inputs.get(12);
        String p13 = (String) inputs.get(13);
        String p14 = (String) inputs.get(14);
        String p15 = (String) inputs.get(15);
        String p16 = (String) inputs.get(16);
        String p17 = (String) inputs.get(17);
        String p18 = (String) inputs.get(18);
        String p19 = (String) inputs.get(19);
        String p20 = (String) inputs.get(20);
        String p21 = (String) inputs.get(21);
        String p22 = (String) inputs.get(22);
        String p23 = (String) inputs.get(23);
        String p24 = (String) inputs.get(24);
        String p25 = (String) inputs.get(25);
        String p26 = (String) inputs.get(26);
        String p27 = (String) inputs.get(27);
        String p28 = (String) inputs.get(28);
        String p29 = (String) inputs.get(29);
        String p30 = (String) inputs.get(30);
        String p31 = (String) inputs.get(31);
        String p32 = (String) inputs.get(32);
        String p33 = (String) inputs.get(33);
        String p34 = (String) inputs.get(34);
        String p35 = (String) inputs.get(35);
        String p36 = (String) inputs.get(36);
        String p37 = (String) inputs.get(37);
        String p38 = (String) inputs.get(38);
        String p39 = (String) inputs.get(39);
        String p40 = (String) inputs.get(40);
        String p41 = (String) inputs.get(41);
        String p42 = (String) inputs.get(42);
        String p43 = (String) inputs.get(43);
        String p44 = (String) inputs.get(44);
        String p45 = (String) inputs.get(45);
        String p46 = (String) inputs.get(46);
        String p47 = (String) inputs.get(47);

        // The same singleton the other tasks obtain; runFfmpeg reports only a boolean, so callers
        // below get no error detail.
        Videokit ffmpeg = Videokit.getInstance();

        // filterGraph has to end in output pads [temp0] to [temp47], one per label appended here.
        // concat=n=48 must equal that count of 48, since concat reads n segments with v=0 video
        // and a=1 audio stream each. The merged audio is re-encoded with libmp3lame, -vn removes
        // any video stream, the title tag comes from MergeAudioWithDiffrentCodec.title, album is
        // set to AudioMerge, and -y overwrites outputPath.
        boolean success = ffmpeg.runFfmpeg(new String[]{
                "-progress", progressPath,
                "-i", p0,
                "-i", p1,
                "-i", p2,
                "-i", p3,
                "-i", p4,
                "-i", p5,
                "-i", p6,
                "-i", p7,
                "-i", p8,
                "-i", p9,
                "-i", p10,
                "-i", p11,
                "-i", p12,
                "-i", p13,
                "-i", p14,
                "-i", p15,
                "-i", p16,
                "-i", p17,
                "-i", p18,
                "-i", p19,
                "-i", p20,
                "-i", p21,
                "-i", p22,
                "-i", p23,
                "-i", p24,
                "-i", p25,
                "-i", p26,
                "-i", p27,
                "-i", p28,
                "-i", p29,
                "-i", p30,
                "-i", p31,
                "-i", p32,
                "-i", p33,
                "-i", p34,
                "-i", p35,
                "-i", p36,
                "-i", p37,
                "-i", p38,
                "-i", p39,
                "-i", p40,
                "-i", p41,
                "-i", p42,
                "-i", p43,
                "-i", p44,
                "-i", p45,
                "-i", p46,
                "-i", p47,
                "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph +
                "[temp0]" +
                "[temp1]" +
                "[temp2]" +
                "[temp3]" +
                "[temp4]" +
                "[temp5]" +
                "[temp6]" +
                "[temp7]" +
                "[temp8]" +
                "[temp9]" +
                "[temp10]" +
                "[temp11]" +
                "[temp12]" +
                "[temp13]" +
                "[temp14]" +
                "[temp15]" +
                "[temp16]" +
                "[temp17]" +
                "[temp18]" +
                "[temp19]" +
                "[temp20]" +
                "[temp21]" +
                "[temp22]" +
                "[temp23]" +
                "[temp24]" +
                "[temp25]" +
                "[temp26]" +
                "[temp27]" +
                "[temp28]" +
                "[temp29]" +
                "[temp30]" +
                "[temp31]" +
                "[temp32]" +
                "[temp33]" +
                "[temp34]" +
                "[temp35]" +
                "[temp36]" +
                "[temp37]" +
                "[temp38]" +
                "[temp39]" +
                "[temp40]" +
                "[temp41]" +
                "[temp42]" +
                "[temp43]" +
                "[temp44]" +
                "[temp45]" +
                "[temp46]" +
                "[temp47]" +
                "concat=n=48:v=0:a=1",
                "-vn",
                "-acodec", "libmp3lame",
                "-metadata", "title=" + MergeAudioWithDiffrentCodec.title,
                "-metadata", "album=AudioMerge",
                "-y", outputPath});

        // Both branches call stopMerging before notifySuccessFlag; they differ only in the code
        // they pass.
        if (success) {
            MergeAudioWithDiffrentCodec.stopMerging();
            // Code 2 signals that the merge finished.
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context,2);
        } else {
            MergeAudioWithDiffrentCodec.stopMerging();
            // Code 3 signals failure; runFfmpeg offers no detail beyond the false result.
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context,3);
        }
    }
}
