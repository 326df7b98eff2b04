/*
 * Merges 2 to 50 audio files into one output, joined either with fade transitions or with a plain
 * ffmpeg concat. onStartCommand reads the track list, transition flag, output path and title from
 * the start intent and calls mergeAudioFiles. mergeAudioFiles measures each track's duration,
 * starts progressService with the total in milliseconds, builds the filter graph text, and then
 * starts one merge task on a new thread, chosen by transition flag and track count. The per-merge
 * values live in static fields that are reset at the start of each merge, so a second merge
 * started before the first ends overwrites them. onCreate puts the service in the foreground and
 * registers the instance that stopMerging stops.
 */
package com.dorsalia.ffmpeg;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.mp3.converter.audioeditor.R;

import java.util.ArrayList;
import java.util.List;

public class MergeAudioWithDiffrentCodec extends Service {

    /**
     * The ffmpeg filter graph text is built by mergeAudioFiles, which empties it at the start of
     * each merge.
     */
    @NonNull
    public static String filterGraph = "";
    /**
     * Sum of track durations in milliseconds; a track whose duration can't be read adds 0. It is
     * sent to progressService as the "totaltime" extra.
     */
    static long totalDuration;
    /**
     * The label counter for the fade filters. Like filterGraph, it starts again with each merge.
     */
    public static int segmentIndex = 0;
    /**
     * Per-track fade-out start times in whole seconds, held as strings, one entry per track in
     * list order.
     */
    @NonNull
    private static List<String> trimmedDurations = new ArrayList<>();
    /**
     * Set by onCreate and cleared by onDestroy; stopMerging reads it.
     */
    private static MergeAudioWithDiffrentCodec runningService;
    Notification notification;
    /**
     * Replaced by the "title" extra on each start, so "merge" stays only until the first start,
     * and a start without that extra sets it to null.
     */
    static String title = "merge";

    /**
     * This acts on the running service, if there is one.
     */
    public static void stopMerging() {
        // Copying to a local means the null check and the call use the same reference, even if
        // onDestroy clears the field in between.
        MergeAudioWithDiffrentCodec audioMergeService = runningService;
        // stopSelf only ends the service; the threads started by mergeAudioFiles are not
        // referenced by this class and are not interrupted by this call.
        if (audioMergeService != null) audioMergeService.stopThisService();

    }

    /**
     * Starts SucessFlagGetService with the given flag under "flag" and the "intent" extra fixed to
     * "audio".
     */
    public static void notifySuccessFlag(@NonNull Context context, int flag) {

        Intent intent = new Intent(context, SucessFlagGetService.class);
        intent.putExtra("flag", flag);
        intent.putExtra("intent", "audio");
        context.startService(intent);
    }

    /**
     * Runs on the caller's thread up to the start of the merge thread, so duration probing happens
     * there, including the MediaPlayer fallback; when called from onStartCommand, that is the main
     * thread. A transition of "1" selects fades, and any other non-null value selects concat.
     */
    public static void mergeAudioFiles(@NonNull List<String> audioTracksList, @NonNull Context context, String outputPath, @NonNull String transition) {


        int i = 0;
        // The statics hold one merge's state, so a later merge in the same process starts afresh.
        trimmedDurations.clear();
        totalDuration = 0;
        filterGraph = "";
        segmentIndex = 0;
        // One retriever is reused for all tracks; each setDataSource call replaces the previous
        // source.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        for (i = 0; i < audioTracksList.size(); i++) {
            try {
                mediaMetadataRetriever.setDataSource(audioTracksList.get(i));
                // The duration comes back as millisecond text, or as null when the file doesn't
                // report it.
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String trimmedAudioDuration;
                if (duration == null) {
                    // we will add duration in case of failure
                    MediaPlayer mp = new MediaPlayer();
                    mp.setDataSource(audioTracksList.get(i));
                    mp.prepare();
                    mp.setVolume(0, 0);
                    mp.start();
                    duration = mp.getDuration() + "";
                    mp.stop();
                    mp.release();
                }

                // The fade-out start is the whole seconds minus the fade that follows: 8 for the
                // last track, 4 for the others. Integer division drops the fraction first, so
                // 185,400 ms gives 185 - 4 = 181 and a 4 s fade ending at 185 s. As the last
                // track, 200,000 ms gives 192 and an 8 s fade ending at 200 s.
                if (i == audioTracksList.size() - 1) {
                    trimmedAudioDuration = "" + ((Long.parseLong(duration) / 1000) - 8);
                } else {
                    trimmedAudioDuration = "" + ((Long.parseLong(duration) / 1000) - 4);
                }
                // A failed read skips this add and the total; the catch adds a "0" entry instead,
                // so the list stays in step with the tracks, and the track counts 0 toward
                // totalDuration.
                trimmedDurations.add(trimmedAudioDuration);
                totalDuration += Long.parseLong(duration);

            } catch (Exception e) {
                // With "0" here, this track's afade=t=out gets st=0 in the transition graph.
                trimmedDurations.add("0");
                totalDuration += 0;
            }
        }
        // The progress service starts before any merge thread, and it also starts when the track
        // count matches none of the task branches below.
        Intent progressService = new Intent(context, progressService.class);
        progressService.putExtra("totaltime", totalDuration + "");
        context.startService(progressService);
        // The log file path comes from servicestart.getLogFilePath and is handed to the merge task.
        String logFilePath = servicestart.getLogFilePath();
        /**
         * Start Merging
         */
        if (transition.equals("1")) {
            // Each track i becomes two chained afade filters. Input [i:a] fades in from the start
            // into [tempoutK], then [tempoutK] fades out from trimmedDurations[i] into [tempK]. K
            // is segmentIndex, which rises in step with i, so the labels run temp0 to temp(n-1).
            for (i = 0; i < audioTracksList.size(); i++) {
                // The first track gets an 8 s fade-in and a 4 s fade-out. This test comes before
                // the last-track test, so with a single track this branch wins.
                if (i == 0) {
                    filterGraph += "[" + i + ":a]afade=t=in:ss=0:d=8[tempout" + segmentIndex + "];[tempout" + segmentIndex + "]afade=t=out:st=" + trimmedDurations.get(i) + ":d=4[temp" + segmentIndex + "];";
                } else if (i == audioTracksList.size() - 1) {
                    filterGraph += "[" + i + ":a]afade=t=in:ss=0:d=4[tempout" + segmentIndex + "];[tempout" + segmentIndex + "]afade=t=out:st=" + trimmedDurations.get(i) + ":d=8[temp" + segmentIndex + "];";
                } else {
                    try {
                        filterGraph += "[" + i + ":a]afade=t=in:ss=0:d=4[tempout" + segmentIndex + "];[tempout" + segmentIndex + "]afade=t=out:st=" + trimmedDurations.get(i) + ":d=4[temp" + segmentIndex + "];";
                    } catch (Exception e) {
                    }
                }
                // For two tracks of 30,000 and 40,000 ms, the text ends as
                // "[0:a]afade=t=in:ss=0:d=8[tempout0];[tempout0]afade=t=out:st=26:d=4[temp0];[1:a]afade=t=in:ss=0:d=4[tempout1];[tempout1]afade=t=out:st=32:d=8[temp1];",
                // with a ';' after the last filter too.
                segmentIndex++;
            }
        } else {
            // Concat lists the input labels in order, then one concat filter with no video stream
            // and one audio stream; 3 tracks give "[0:a][1:a][2:a]concat=n=3:v=0:a=1".
            for (i = 0; i < audioTracksList.size(); i++) {
                try {
                    filterGraph += "[" + i + ":a]";
                } catch (Exception e) {
                }
            }
            filterGraph += "concat=n=" + audioTracksList.size() + ":v=0:a=1";
        }
        // There is one task class per track count from 2 to 50, and each receives the track list,
        // log path, output path and context. Counts outside that range start no thread.
        if (transition.equals("1")) {
            if (audioTracksList.size() == 2) {

                // The thread is started and not kept; nothing in this class joins it or tracks it.
                Thread mergeThread = new Thread(new MergeTwoAudioTask(audioTracksList , logFilePath , outputPath , context));
                mergeThread.start();

            } else if (audioTracksList.size() == 3) {

                Thread mergeThread = new Thread(new AudioMerge3Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 4) {
                Thread mergeThread = new Thread(new Merge4FilesTask(audioTracksList , logFilePath ,outputPath , context));
                mergeThread.start();
            } else if (audioTracksList.size() == 5) {

                Thread mergeThread = new Thread(new Merge5AudioFilesTask(audioTracksList,logFilePath,outputPath,context));
                mergeThread.start();

            } else if (audioTracksList.size() == 6) {
                Thread mergeThread = new Thread(new MergeAudio6Task(audioTracksList , logFilePath ,outputPath , context));
                mergeThread.start();

            } else if (audioTracksList.size() == 7) {
                Thread mergeThread = new Thread(new MergeAudioConcat7Task(audioTracksList , logFilePath ,outputPath , context));
                mergeThread.start();
            } else if (audioTracksList.size() == 8) {
                // In the fade branch, counts 8 and 10 use classes whose names end in Task2; the
                // size test, not the name, decides which runs.
                Thread mergeThread = new Thread(new MergeAudio8Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 9) {
                Thread mergeThread = new Thread(new MergeAudio9ConcatTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 10) {
                Thread mergeThread = new Thread(new MergeAudio10Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 11) {
                Thread mergeThread = new Thread(new MergeElevenAudioTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 12) {
                Thread mergeThread = new Thread(new MergeTwelveAudioTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 13) {
                Thread mergeThread = new Thread(new MergeThirteenAudioTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 14) {
                Thread mergeThread = new Thread(new MergeFourteenAudioTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 15) {

                Thread mergeThread = new Thread(new MergeFifteenAudioTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 16) {

                Thread mergeThread = new Thread(new AudioMerge16Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 17) {

                Thread mergeThread = new Thread(new AudioMerge17Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 18) {
                Thread mergeThread = new Thread(new AudioMerge18Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 19) {
                Thread mergeThread = new Thread(new AudioMerge19Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 20) {
                Thread mergeThread = new Thread(new AudioMerge20Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 21) {
                Thread mergeThread = new Thread(new AudioMerge21Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 22) {
                // 22 fade tracks go to AudioMergeTask2, whose name carries no count.
                Thread mergeThread = new Thread(new AudioMergeTask2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 23) {

                Thread mergeThread = new Thread(new MergeAudio23Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 24) {
                Thread mergeThread = new Thread(new MergeAudio24Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 25) {
                Thread mergeThread = new Thread(new MergeAudio25Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 26) {
                Thread mergeThread = new Thread(new MergeAudio26Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 27) {
                Thread mergeThread = new Thread(new MergeAudio27Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 28) {
                Thread mergeThread = new Thread(new MergeAudio28Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 29) {
                Thread mergeThread = new Thread(new Merge29FilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 30) {
                Thread mergeThread = new Thread(new Merge30FilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 31) {
                Thread mergeThread = new Thread(new Merge31FilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 32) {
                Thread mergeThread = new Thread(new Merge32FilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 33) {
                Thread mergeThread = new Thread(new Merge33FilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 34) {
                Thread mergeThread = new Thread(new MergeAudio34Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 35) {
                Thread mergeThread = new Thread(new MergeAudio35Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 36) {
                Thread mergeThread = new Thread(new MergeAudio36Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 37) {
                Thread mergeThread = new Thread(new MergeAudio37Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 38) {
                Thread mergeThread = new Thread(new Merge38AudioFilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 39) {

                Thread mergeThread = new Thread(new Merge39AudioFilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 40) {
                Thread mergeThread = new Thread(new Merge40AudioFilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 41) {

                Thread mergeThread = new Thread(new Merge41AudioFilesTask(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();


            } else if (audioTracksList.size() == 42) {
                // Counts 42 to 45 in the fade branch use the ConcatAudio classes; they are reached
                // only when transition is "1".
                Thread mergeThread = new Thread(new ConcatAudio42Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 43) {
                Thread mergeThread = new Thread(new ConcatAudio43Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 44) {

                Thread mergeThread = new Thread(new ConcatAudio44Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 45) {

                Thread mergeThread = new Thread(new ConcatAudio45Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 46) {
                Thread mergeThread = new Thread(new MergeAudio46Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 47) {
                Thread mergeThread = new Thread(new MergeAudio47Task(audioTracksList,logFilePath,outputPath,context));
                mergeThread.start();
            } else if (audioTracksList.size() == 48) {
                Thread mergeThread = new Thread(new MergeAudio48Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 49) {
                Thread mergeThread = new Thread(new MergeAudio49Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 50) {

                Thread mergeThread = new Thread(new MergeAudio50Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            }

        } else {
            // Concat dispatch, again with one class per count from 2 to 50.
            if (audioTracksList.size() == 2) {

                Thread mergeThread = new Thread(new MergeAudio2Task(audioTracksList , logFilePath , outputPath , context));
                mergeThread.start();

            } else if (audioTracksList.size() == 3) {

                Thread mergeThread = new Thread(new MergeAudio3Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 4) {

                Thread mergeThread = new Thread(new MergeAudio4Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 5) {

                Thread mergeThread = new Thread(new MergeAudio5Task(audioTracksList,logFilePath,outputPath,context));
                mergeThread.start();

            }
            else if (audioTracksList.size() == 6) {
                Thread mergeThread = new Thread(new MergeAudio6ListTask(audioTracksList , logFilePath ,outputPath , context));
                mergeThread.start();

            } else if (audioTracksList.size() == 7) {

                Thread mergeThread = new Thread(new MergeAudio7Task(audioTracksList , logFilePath ,outputPath , context));
                mergeThread.start();

            } else if (audioTracksList.size() == 8) {
                Thread mergeThread = new Thread(new MergeAudio8Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 9) {
                Thread mergeThread = new Thread(new MergeAudio9Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 10) {
                Thread mergeThread = new Thread(new MergeAudio10Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 11) {
                Thread mergeThread = new Thread(new MergeAudio11Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 12) {
                Thread mergeThread = new Thread(new MergeAudio12Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 13) {
                Thread mergeThread = new Thread(new MergeAudio13Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 14) {
                Thread mergeThread = new Thread(new MergeAudio14Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 15) {

                Thread mergeThread = new Thread(new MergeAudio15Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 16) {

                Thread mergeThread = new Thread(new MergeAudio16Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 17) {
                Thread mergeThread = new Thread(new MergeAudio17Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 18) {
                Thread mergeThread = new Thread(new MergeAudio18Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 19) {
                Thread mergeThread = new Thread(new MergeAudio19Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 20) {
                Thread mergeThread = new Thread(new MergeAudio20Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 21) {
                Thread mergeThread = new Thread(new MergeAudio21Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 22) {
                Thread mergeThread = new Thread(new MergeAudio22Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 23) {
                Thread mergeThread = new Thread(new MergeAudio23Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 24) {
                Thread mergeThread = new Thread(new MergeAudioTask24(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 25) {
                Thread mergeThread = new Thread(new MergeAudioTask25(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 26) {
                Thread mergeThread = new Thread(new MergeAudioTask26(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 27) {
                Thread mergeThread = new Thread(new MergeAudioTask27(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 28) {
                Thread mergeThread = new Thread(new MergeAudioTask28(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 29) {
                Thread mergeThread = new Thread(new MergeAudioTask29(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 30) {

                Thread mergeThread = new Thread(new MergeAudio30Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 31) {
                Thread mergeThread = new Thread(new MergeAudio31Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 32) {
                Thread mergeThread = new Thread(new MergeAudio32Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 33) {
                Thread mergeThread = new Thread(new MergeAudio33Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 34) {
                Thread mergeThread = new Thread(new MergeAudio34Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 35) {
                Thread mergeThread = new Thread(new MergeAudio35Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 36) {
                Thread mergeThread = new Thread(new MergeAudio36Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 37) {
                Thread mergeThread = new Thread(new MergeAudio37Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 38) {
                Thread mergeThread = new Thread(new MergeAudio38Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 39) {
                // From 39 tracks on, the number in the class name is one below the track count (39
                // goes to MergeAudio38Task2, 40 to MergeAudio39Task); the size test decides which
                // class runs.
                Thread mergeThread = new Thread(new MergeAudio38Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 40) {
                Thread mergeThread = new Thread(new MergeAudio39Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 41) {
                Thread mergeThread = new Thread(new MergeAudio40Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 42) {
                Thread mergeThread = new Thread(new MergeAudio41Task(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 43) {
                // Counts 43 to 46 use AudioMergeRunnable classes, named with the count itself.
                Thread mergeThread = new Thread(new AudioMergeRunnable43(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();

            } else if (audioTracksList.size() == 44) {
                Thread mergeThread = new Thread(new AudioMergeRunnable44(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 45) {
                Thread mergeThread = new Thread(new AudioMergeRunnable45(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 46) {
                Thread mergeThread = new Thread(new AudioMergeRunnable46(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            } else if (audioTracksList.size() == 47) {

                // Counts 47 to 50 go back to names one below the count, ending with
                // MergeAudio49Task2 for 50 tracks.
                Thread mergeThread = new Thread(new MergeAudio46Task2(audioTracksList,logFilePath,outputPath,context));
                mergeThread.start();

            }else if (audioTracksList.size() == 48) {
                Thread mergeThread = new Thread(new MergeAudio47Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            }else if (audioTracksList.size() == 49) {
                Thread mergeThread = new Thread(new MergeAudio48Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            }else if (audioTracksList.size() == 50) {

                Thread mergeThread = new Thread(new MergeAudio49Task2(audioTracksList, logFilePath, outputPath, context));
                mergeThread.start();
            }
        }
    }

    /**
     * Called by stopMerging on the registered instance.
     */
    public void stopThisService() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers this instance before going foreground, so stopMerging can reach it from the moment
     * the service exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        runningService = this;
        // A tap on the notification opens ProgressShowActivity. The intent carries
        // FLAG_ACTIVITY_NEW_TASK because the activity starts from outside any activity.
        Intent intent = new Intent(this, ProgressShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification = new NotificationCompat.Builder(this)
                .setContentTitle("Audio Mp3 Editor")
                .setContentText(getString(R.string.audio_genration_text))
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
                .setSmallIcon(R.drawable.ic_launcher).build();

        // Foreground with notification id 200, the same id MixAudioWithVolume uses for its own
        // notification.
        startForeground(200, notification);

    }

    @Override
    public void onDestroy() {
        // Clears the field only if it still points to this instance, so a newer instance
        // registered by its own onCreate is not lost.
        if (runningService == this) runningService = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        // The extras are "audiolist" (paths in merge order), "transition" ("1" for fades),
        // "outputpath" and "title".
        List<String> audioTracks = intent.getStringArrayListExtra("audiolist");
        String transition = intent.getStringExtra("transition");
        String outpath = intent.getStringExtra("outputpath");
        title = intent.getStringExtra("title");
        // The merge starts here, on the main thread that runs onStartCommand.
        mergeAudioFiles(audioTracks, this, outpath, transition);
        return START_NOT_STICKY;
    }
}
