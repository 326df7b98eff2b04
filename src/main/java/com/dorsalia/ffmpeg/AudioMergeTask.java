/*
 * Joins several audio files into one output without re-encoding. The input is an ffmpeg
 * concat-demuxer list file, and progress is written to progressPath. It reports 2 on success and 3
 * on failure through mergeAudiosamecodec.notifyMergeResult, then stops the merge service in either
 * case.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

final class AudioMergeTask implements Runnable {

    final String progressPath;
    final String listPath;
    final String title;
    final String outputPath;
    final Context context;

    AudioMergeTask(String progressPath, String listPath, String title,
                   String outputPath, Context context) {

        this.progressPath = progressPath;
        this.listPath = listPath;
        this.title = title;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {

        // "-f concat" reads listPath as a text list of input files. "-codec copy" only works when
        // those inputs share codec parameters; otherwise ffmpeg fails and 3 is reported.
        boolean retcode = Videokit.getInstance().runFfmpeg(new String[]{ "-progress", progressPath,
                "-f", "concat", "-i", listPath, "-codec", "copy",
                "-metadata", "title=" + title, "-metadata", "album=" + "AudioMerge", "-y", outputPath});

        if (retcode) {
            mergeAudiosamecodec.notifyMergeResult(context, 2);
        } else {
            mergeAudiosamecodec.notifyMergeResult(context, 3);
        }
        // This runs after both outcomes, so the service stops whether or not the merge worked.
        mergeAudiosamecodec.stopMergeService();
    }

}
