/*
 * Accepts one audio job per start command, picks its output file under an AudioEditorCutter folder
 * on external storage, and hands the job to a separate worker service. The "flag" extra selects
 * the mode; each branch copies intent extras into fields, sets the static audioExtension where the
 * path builder needs it, then sets outputPath before the matching start method reads it. Each
 * start method launches the worker, opens ProgressShowActivity, publishes the paths to AppState
 * and starts a watchdog thread. Static progressTime and conversionDone are reset per command and
 * updated by parseProgressFile from a progress log; getProgressFraction turns progressTime into a
 * percentage.
 */
package com.dorsalia.ffmpeg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.activity.MergeActivity;
import com.mp3.converter.audioeditor.entity.Track;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Runs in the foreground from onCreate onward, and onBind returns null, so callers can only start
 * it with an intent, never bind to it.
 */
public class servicestart extends Service {
    /**
     * Cleared at the start of every command and set to true only by parseProgressFile, when the
     * last line it reads contains progress=end.
     */
    public static boolean conversionDone;
   /**
    * progressTime holds the last out_time_ms value as text and is reset to "00" per command;
    * audioExtension is shared by the trimmed, mixed, metadata and merged path builders, so it must
    * be assigned before any of them is called.
    */
   @Nullable
    static String progressTime = "00", audioExtension = "mp3";
   /**
    * Copied from the "flag" extra; an unknown value matches no branch, so no worker is started.
    */
   String mode = "";
    String audioUrl,  songName, audioPath, albumName, songTitle,
            artistName, imageUrl, genre, year, trackNumber, discNumber, firstSongVolume, secondSongVolume;

    /**
     * The input files for the mixing mode, forwarded unchanged to the mix worker.
     */
    List<String> pathList;
    /**
     * Timestamps in HH:MM:SS.mmm form, made by formatMillis and sent by startTrimService as the
     * start and length of the cut.
     */
    @Nullable
    String startTimeText, durationText;
   /**
    * durationMs first holds the parsed end position and is then reduced by startTimeMs to become
    * the length of the cut.
    */
   long startTimeMs, durationMs;
    /**
     * Set by every mode before its start method runs; several start methods read this field
     * instead of their own arguments.
     */
    @Nullable
    String outputPath;
    int sequence = 0;
    /**
     * Location of the list file passed in the "filepath" extra for same-codec merging.
     */
    String mergeListPath = "";
    /**
     * Built once in onCreate and used to keep the service in the foreground.
     */
    Notification notification;
    /**
     * Fetched in onStartCommand; the start of each command and the end of dispatch write a flag
     * through it.
     */
    PreferenceStore progressHelper;
    @NonNull
    List<Track> trackList = new ArrayList<>();
    int workerPid;
    /**
     * Splits the value with TimeUnit: whole hours, minutes minus hours times 60, seconds minus
     * minutes times 60. For 3,725,000 ms that gives 1, 62 - 60 = 2 and 3725 - 3720 = 5, so
     * "01:02:05"; leftover milliseconds are dropped and hours do not wrap at 24.
     */
    public static String formatDuration(long millis) {
        return String.format("%02d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
    }
    // Formats milliseconds as HH:MM:SS.mmm
    @Nullable
    private String formatMillis(long millis) {
        // Peels off hours, minutes and seconds with division and remainder. For 3,725,042 ms: 1
        // hour leaves 125,042, 2 minutes leaves 5,042, then 5 seconds and 42 ms, giving
        // "01:02:05.042". Hours of 10 or more are printed as they are, so 100 hours starts with
        // "100".
        int hours = (int)(millis / 3600000L);
        millis %= 3600000L;
        int minutes = (int)(millis / 60000L);
        millis %= 60000L;
        int seconds = (int)(millis / 1000L);
        long milliseconds = millis % 1000L;
        String text;
        if (hours < 10)
            text = new StringBuilder().append("0").append(hours).toString();
        else
            text = new StringBuilder().append(hours).append("").toString();
        if (minutes < 10)
            text = new StringBuilder().append(text).append(":0").append(minutes).toString();
        else
            text = new StringBuilder().append(text).append(":").append(minutes).toString();
        if (seconds < 10)
            text = new StringBuilder().append(text).append(":0").append(seconds).toString();
        else
            text = new StringBuilder().append(text).append(":").append(seconds).toString();
        // Milliseconds are padded to three digits: 7 becomes ".007", 42 becomes ".042" and 420
        // stays ".420".
        if (milliseconds < 10L)
            text = new StringBuilder().append(text).append(".00").append(milliseconds).toString();
        else if (milliseconds < 100L)
            text = new StringBuilder().append(text).append(".0").append(milliseconds).toString();
        else
            text = new StringBuilder().append(text).append(".").append(milliseconds).toString();
        return text;
    }
    @TargetApi(9)
    @Nullable
    public static String getTrimmedFilePath(String fileName) {
        @Nullable File folder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Trimmed");
            if (!folder.exists() )
                folder.mkdirs();
        }else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Trimmed");
            // Fall back to primary storage when the secondary one is low on space or not writable
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Trimmed");
                if (!folder.exists())
                    folder.mkdirs();
            } else if (!folder.exists() && !folder.mkdirs()) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Trimmed");
                if (!folder.exists())
                    folder.mkdirs();
            }
        }else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Trimmed");
            if (!folder.exists())
                folder.mkdirs();
        }

        // With fileName "song" and audioExtension "mp3" the result ends in
        // "/AudioEditorCutter/Trimmed/song.mp3". The path is returned whether or not the mkdirs
        // calls succeeded.
        return folder.getAbsolutePath() + "/"+fileName+"."+audioExtension;
    }
    @TargetApi(9)
    @NonNull
    public static String getFormatConversionFilePath(String fileName, String extension) {
        File folder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Format Conversion");
            if (!folder.exists())
                folder.mkdirs();
        }else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Format Conversion");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Format Conversion");
                if (!folder.exists())
                    folder.mkdirs();
            } else if (!folder.exists() && !folder.mkdirs()) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Format Conversion");
                if (!folder.exists())
                    folder.mkdirs();
            }
        }else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Format Conversion");
            if (!folder.exists())
                folder.mkdirs();
        }

        return folder.getAbsolutePath() + "/"+fileName+"."+extension;
    }
    @Override
    public IBinder onBind( Intent intent) {
        return null;
    }
    /**
     * Makes sure the base AudioEditorCutter folder exists, returning early as soon as a suitable
     * one is found. Below SDK 19 with roomy secondary storage, an existing or newly created
     * secondary folder ends the method without touching primary storage.
     */
    public static void ensureAppDirectory() {
        File appFolder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
            if (appFolder.exists())
                return;
        } else {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                File folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter");
                if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                    appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
                    if (appFolder.exists())
                        return;
                } else {
                    if (folder.exists() || folder.mkdirs())
                        return;
                    appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
                    if (appFolder.exists())
                        return;
                }
            }else{
                appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
                if (appFolder.exists())
                    return;
            }
        }
        // Only reached with appFolder pointing at the primary storage folder, which was found
        // missing.
        appFolder.mkdirs();
    }
    // Percentage of the total duration that has been processed so far
    public static double getProgressFraction() {
        try {
           // The "return" argument has no effect; getProgressTime returns progressTime whatever
           // key it gets.
           return  Double.parseDouble(getProgressTime("return"))/ Long.parseLong(  progressService.totalTime)*100.0/1000.0;
        } catch (Exception e) {
            return 0.0;
        }
    }
    @Nullable
    public  static String getMixedFilePath( String songTitle) {
        File folder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Mixed");
            if (!folder.exists())
                folder.mkdirs();
        }else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Mixed");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Mixed");
                if (!folder.exists())
                    folder.mkdirs();
            } else if (!folder.exists() && !folder.mkdirs()) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Mixed");
                if (!folder.exists())
                    folder.mkdirs();
            }
        }else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Mixed");
            if (!folder.exists())
                folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/" + songTitle +"."+audioExtension;
    }
    @Nullable
    public static String getVideoToAudioFilePath(String fileName, String extension){
        File folder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/VideoToAudio");
            if (!folder.exists())
                folder.mkdirs();
        }else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/VideoToAudio");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/VideoToAudio");
                if (!folder.exists())
                    folder.mkdirs();
            } else if (!folder.exists() && !folder.mkdirs()) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/VideoToAudio");
                if (!folder.exists())
                    folder.mkdirs();
            }
        }else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/VideoToAudio");
            if (!folder.exists())
                folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/" + fileName + "." + extension;
    }
    @TargetApi(9)
    @Nullable
    public static String getMetadataChangedFilePath(String fileName) {
        File folder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/MetadataChanged");
            if (!folder.exists())
                folder.mkdirs();
        }else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/MetadataChanged");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/MetadataChanged");
                if (!folder.exists())
                    folder.mkdirs();
            } else if (!folder.exists() && !folder.mkdirs()) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/MetadataChanged");
                if (!folder.exists())
                    folder.mkdirs();
            }
        }else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/MetadataChanged");
            if (!folder.exists())
                folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/" + fileName + "."+audioExtension;
    }
    @NonNull
    public static String getLogFilePath() {
        File folder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
            if (!folder.exists())
                folder.mkdirs();
        }else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
                if (!folder.exists())
                    folder.mkdirs();
            } else if (!folder.exists() && !folder.mkdirs()) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
                if (!folder.exists())
                    folder.mkdirs();
            }
        }else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter");
            if (!folder.exists())
                folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/.AudEditor.txt";
    }

    @Nullable
    public static String getMergedFilePath(String songTitle) {
        File folder = null;
        if (Build.VERSION.SDK_INT >= 19) {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Merged");
            if (!folder.exists())
                folder.mkdirs();
        }else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter/Merged");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Merged");
                if (!folder.exists())
                    folder.mkdirs();
            } else if (!folder.exists() && !folder.mkdirs()) {
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Merged");
                if (!folder.exists())
                    folder.mkdirs();
            }
        }else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioEditorCutter/Merged");
            if (!folder.exists())
                folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/"+songTitle+"."+audioExtension;
    }
    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        notification = new NotificationCompat.Builder(this)
                .setContentTitle("Merge Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ProgressShowActivity.class), Intent.FLAG_ACTIVITY_NEW_TASK))
                .setSmallIcon(R.drawable.ic_launcher)
                .build();
        // Uses notification id 200; every command runs under this single notification.
        startForeground(200, notification);
    }
    /**
     * Opening a PrintWriter on the file truncates it to zero length, or creates it if absent, so
     * writing an empty string leaves it empty. Failures are printed and not rethrown.
     */
    public static void clearLogFile() {
        try {
            PrintWriter writer = new PrintWriter(new File(getLogFilePath()));
            writer.print("");
            writer.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Reads the ffmpeg progress file and keeps the last reported out_time_ms value
    public static void parseProgressFile( @NonNull String path) {
        try {
            String line = "";
            // Starts as a one-element array, so if no line contains out_time_ms, reading parts[1]
            // throws and the catch block returns early.
            String[] parts = {
                ""
            };
            System.gc();
            Scanner scanner = new Scanner(new File(path));
            // Reads every line; each out_time_ms line overwrites parts, so the last one wins, and
            // line is left holding the final line of the file.
            do
            {
                if(!scanner.hasNextLine())
                    break;
                line = scanner.nextLine();
                if(line.contains("out_time_ms"))
                    parts = line.split("=");
            } while(true);
            // For "out_time_ms=1500000" the split gives ["out_time_ms", "1500000"], so
            // progressTime becomes "1500000".
            progressTime = parts[1];
            getProgressTime(progressTime);
            // Always truncates the file from getLogFilePath, whatever path was read, so the next
            // parse of that file sees only newer entries.
            clearLogFile();
            // Only the final line is checked, so progress=end counts only when it is the last line
            // written.
            if(line.contains("progress=end"))
                conversionDone = true;
            scanner.close();
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }
    /**
     * The key argument is ignored; the current static progressTime is returned.
     */
    public static String getProgressTime( String key)
    {
        return  progressTime;
    }
    /**
     * Empties the list file whose location comes from MergeActivity.getListFilePath, printing any
     * failure instead of throwing it.
     */
    public static void clearMergeLog(){
        try {
            PrintWriter writer = new PrintWriter(new File(MergeActivity.getListFilePath()));
            writer.print("");
            writer.close();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        conversionDone = false;
        progressHelper = PreferenceStore.getInstance(this);
        // Writes 23 through the preference store before dispatch; 1 is written after dispatch only
        // if no branch throws.
        progressHelper.setSuccessFlag( 23);
        progressTime = "00";
        try {
            // getLogFilePath makes the base folder before createNewFile runs; if that call throws,
            // ensureAppDirectory is skipped for this command.
            createLogFile();
            ensureAppDirectory();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A missing "flag" extra leaves mode null, and the equals call below then throws.
        mode = intent.getStringExtra("flag");
        if (mode.equals("trim")) {
            audioUrl = intent.getStringExtra("audioUrl");
            songName = intent.getStringExtra("song_name");
            try {
                // Values with a decimal part fall back to double parsing and are truncated, so
                // "1500.7" becomes 1500.
                startTimeMs = Long.parseLong(intent.getStringExtra("startTime"));
            } catch (NumberFormatException ex) {
                startTimeMs = (long) Double.parseDouble(intent.getStringExtra("startTime"));
            }
            try {
                durationMs = Long.parseLong(intent.getStringExtra("endTime"));
            } catch (NumberFormatException ex) {
                durationMs = (long) Double.parseDouble(intent.getStringExtra("endTime"));
            }
            // With a start of 2000 and an end of 7500 the length is 5500, which formatMillis turns
            // into "00:00:05.500".
            durationMs = durationMs - startTimeMs;
            startTimeText = formatMillis(startTimeMs);
            durationText = formatMillis(durationMs);

            // Takes the text after the last dot of the trimmed URL, so "/music/song.mp3" gives
            // "mp3"; with no dot, lastIndexOf returns -1 and the whole string is used.
            audioExtension = audioUrl.trim().substring(audioUrl.trim().lastIndexOf(".") + 1, audioUrl.trim().length());
            // A "3gpp" extension is stored as "3gp", so the output file ends in .3gp.
            if (audioExtension.equals("3gpp")) {
                audioExtension = null;
                audioExtension = "3gp";
            }

            // Must come after the extension is set, because getTrimmedFilePath reads
            // audioExtension.
            outputPath = getTrimmedFilePath(songName);
            startTrimService(startTimeText, durationText, audioUrl, songName);
        } else if (mode.equals("merge")) {
            songName = intent.getStringExtra("song_name");
            mergeListPath = intent.getStringExtra("filepath");
            audioExtension =intent.getStringExtra( "mext");
                        // The same "3gpp" to "3gp" change as in trimming, done before
                        // getMergedFilePath reads the field.
                        if(audioExtension.equals("3gpp")){
                            audioExtension = null;
                            audioExtension ="3gp";
                        }
                    outputPath = getMergedFilePath(songName);
                    startMergeService(mergeListPath, songName,intent.getStringArrayListExtra("audiolist"));

        }
        else if (mode.equals("changemetadata"))
        {
            // Any exception while reading extras or deriving the extension is printed and the
            // later steps still run with whatever fields were set.
            try {
                albumName = intent.getStringExtra("albumname");
                songTitle = intent.getStringExtra("title");
                artistName = intent.getStringExtra("artistname");
                audioPath = intent.getStringExtra("audiopath");

                audioExtension = "mp3";
                // The "mp3" default above is replaced by the input file's own extension, taken
                // after the last dot.
                audioExtension = audioPath.trim().substring(audioPath.trim().lastIndexOf(".") + 1, audioPath.trim().length());
                outputPath = getMetadataChangedFilePath(songTitle);
                imageUrl = intent.getStringExtra("imageurl");
                genre = intent.getStringExtra("genere");
                year = intent.getStringExtra("year");
                trackNumber = intent.getStringExtra("track");
                discNumber = intent.getStringExtra("disk");
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            if (audioExtension != null) {
                // The metadata worker is started only when the "imageurl" extra is present.
                if (imageUrl != null)
                    startMetadataService(audioPath, imageUrl, songTitle, artistName, albumName, outputPath, genre, intent.getStringExtra("composer"), year, trackNumber, discNumber);
            }

        }
       else if (mode.equals("convertformate")) {
            // The target extension comes from the "formate" extra and goes straight to the path
            // builder, leaving audioExtension untouched.
            audioPath = intent.getStringExtra("audiopath");
            String audioExt = intent.getStringExtra("formate");
            songTitle = intent.getStringExtra("title");
            outputPath = getFormatConversionFilePath(songTitle, audioExt);
            startConvertService(audioPath, outputPath, songTitle, intent.getStringExtra("samplerate"));
        }
        else if (mode.equals("mixing")) {
            // Set before getMixedFilePath so the mixed file always ends in .mp3; the "outputpath"
            // extra serves both as the file name and as the title sent to the worker.
            audioExtension = "mp3";
            pathList = intent.getStringArrayListExtra("path");
            firstSongVolume = intent.getStringExtra("firstsongvolume");
            secondSongVolume = intent.getStringExtra("secondsongvolume");
            String audio_title = intent.getStringExtra("outputpath");
           String mix_according_duration = intent.getStringExtra("mix_according_duration");
            String start_time1 = intent.getStringExtra("start_time1");
           String start_time2 = intent.getStringExtra("start_time2");
          String end_time1 = intent.getStringExtra("end_time1");
           String end_time2 = intent.getStringExtra("end_time2");
            outputPath = getMixedFilePath(intent.getStringExtra("outputpath"));
            startMixService(pathList, firstSongVolume, secondSongVolume, outputPath,audio_title,mix_according_duration,start_time1,start_time2,end_time1,end_time2);
        }
        else if (mode.equals("dmerge")) {
            // Direct merging always produces .mp3; the "outputpath" extra is used as the file name
            // here and sent to the worker as the title.
            ArrayList<String> allAudios = intent.getStringArrayListExtra("audiolist");
            audioExtension = "mp3";
            String transition = intent.getStringExtra("transition");
            outputPath = getMergedFilePath(intent.getStringExtra("outputpath"));
            startDirectMergeService(allAudios, transition, intent.getStringExtra("outputpath"));
        }
        else if(mode.equals("videotomp3"))
        {
            if (intent != null) {
                // Within this branch the "flag" extra always equals "videotomp3", and that value
                // is forwarded as copy_flag.
                String flag = intent.getStringExtra("flag");
                String input= intent.getStringExtra("inputpath");
                String title= intent.getStringExtra("title");
                String p_audioCodec= intent.getStringExtra("audiocodec");
                String quality= intent.getStringExtra("quality");
                String startTime= intent.getStringExtra("sTime");
                String endTime= intent.getStringExtra("eTime");

                String codecExtension;
                // Falls back to "mp3" when no codec has been stored in
                // VideoAudioCodecBroadcast.audioCodec.
                if(VideoAudioCodecBroadcast.audioCodec != null)
                    codecExtension = VideoAudioCodecBroadcast.audioCodec;
                else
                    codecExtension = "mp3";
               // The detected codec decides the extension only when the "audiocodec" extra
               // contains "Copy"; any other choice produces .mp3.
               if (p_audioCodec.contains("Copy"))
                {
                    // A codec string matching none of the known names becomes "mp3". The checks
                    // below all run in order, so a later match overrides an earlier one; "aac"
                    // maps to "m4a".
                    if ( !(codecExtension.contains("mp3")||codecExtension.contains("m4a")||codecExtension.contains("aac")||codecExtension.contains("wav")||codecExtension.contains("3gp")||codecExtension.contains("amr")||codecExtension.contains("wma") )) {
                        codecExtension = "mp3";
                    }
                    if(codecExtension.contains("mp3"))
                        codecExtension = "mp3";
                    if(codecExtension.contains("m4a"))
                        codecExtension = "m4a";
                    if(codecExtension.contains("aac"))
                        codecExtension = "m4a";
                    if(codecExtension.contains("wav"))
                        codecExtension = "wav";
                    if(codecExtension.contains("3gp"))
                        codecExtension = "3gp";
                    if(codecExtension.contains("amr"))
                        codecExtension = "amr";
                    // wma audio (from wmv/asf) can only be stream-copied into a .wma file.
                    if(codecExtension.contains("wma"))
                        codecExtension = "wma";
                }
                else
                {
                    codecExtension = "mp3";
                }
               // outputPath must be set here, because startVideoToMp3Service sends the field
               // rather than this local to the worker.
               String audioPath = getVideoToAudioFilePath(title, codecExtension);
               outputPath = null;
                outputPath=audioPath;
                    startVideoToMp3Service(input,startTime,endTime,flag,p_audioCodec,quality,title);

            }
        }
        progressHelper.setSuccessFlag(1);
        return START_NOT_STICKY;
    }
    /**
     * Asks the media scanner to index the trimmed path, using MainActivity.instance as context and
     * a MediaScanListener2 bound to this service and the path; any exception is ignored.
     */
    final void scanMediaFile(@NonNull String p_path) {
        try {
            MediaScannerConnection.scanFile(MainActivity.instance,
                    new String[] { p_path.trim() }, null, new MediaScanListener2(this,p_path));

        } catch (Exception ex) {
        }
    }
    /**
     * The cast works because onStartCommand passes the ArrayList returned by
     * getStringArrayListExtra. The worker receives the outputPath field as "outputpath" and the
     * path argument as "title".
     */
    public void startDirectMergeService(List<String> list,String transition,String path) {
        Intent intent = new Intent(this, MergeAudioWithDiffrentCodec.class);
        intent.putStringArrayListExtra("audiolist", (ArrayList<String>) list);
        intent.putExtra("transition", transition);
        intent.putExtra("outputpath",  outputPath);
        intent.putExtra("title",   path);

        startService(intent);
        Intent intent1 = new Intent(this, ProgressShowActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        AppState.secondaryText =audioPath;
        AppState.currentFilePath = outputPath;
        new Thread(new Service6Watchdog(this)).start();
    }
    /**
     * The extras are filled from the fields startTimeText, durationText, audioUrl and outputPath,
     * so the trim branch must set them before calling. "maxtime" carries the length of the cut,
     * not its end position.
     */
    public void startTrimService(String minTime, String maxTime, String inputUrl, String songTitle) {
        Intent intent = new Intent(this, TrimSegments.class);
        intent.putExtra("mintime", startTimeText);
        intent.putExtra("maxtime", durationText);
        intent.putExtra("audiopath", "" + audioUrl);
        intent.putExtra("audioname",outputPath);
        intent.putExtra("song_name",songTitle);

        startService(intent);
        Intent intent1 = new Intent(this, ProgressShowActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        AppState.secondaryText =audioPath;
        AppState.currentFilePath = outputPath;
         new Thread(new Service1Watchdog(this)).start();
    }
    public void startVideoToMp3Service(String inputUrl, String startText, String endText,  String flag,String audioCodec,String quality,String audioName) {
        Intent intent = new Intent(this, VideoToMp3Service.class);
        intent.putExtra("inputpath",inputUrl);
        intent.putExtra("title", audioName);
        intent.putExtra("audiocodec",audioCodec);
        intent.putExtra("quality",quality);
        // String concatenation turns a missing time extra into the text "null" rather than a null
        // extra.
        intent.putExtra("sTime" , "" + startText);
        intent.putExtra("eTime" , "" + endText);
        intent.putExtra("copy_flag" , "" + flag);
        intent.putExtra("outputpath", outputPath);
        startService(intent);
        Intent intent1 = new Intent(this, ProgressShowActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        AppState.secondaryText =inputUrl;
        AppState.currentFilePath = outputPath;
        new Thread(new VideoToMp3Watchdog(this)).start();
    }
    /**
     * The outputPath parameter hides the field: the worker gets the parameter while AppState gets
     * the field, and onStartCommand passes the field, so both hold the same value.
     */
    public void startMetadataService(String input, String imagePath, String songTitle, String artistName,
                                     String albumName, String outputPath,String genre,String composer,
                                     String Year, String trackNumber, String discNumber) {

        Intent intent = new Intent( this, ChangeAudioMetaData.class);
        intent.putExtra("albumname", albumName);
        intent.putExtra("title", songTitle);
        intent.putExtra("artistname", artistName);
        intent.putExtra("genere", genre);
        intent.putExtra("composer", composer);
        intent.putExtra("year", Year);
        intent.putExtra("track", trackNumber);
        intent.putExtra("disk", discNumber);
        intent.putExtra("audiopath", input);
        intent.putExtra("imageurl", imagePath);
        intent.putExtra("outputpath", outputPath);
        startService(intent);
        Intent intent1 = new Intent(this, ProgressShowActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        AppState.secondaryText =audioPath;
        AppState.currentFilePath = this.outputPath;
         new Thread(new Service3Watchdog(this)).start();
    }
    /**
     * As in startMetadataService, the worker gets the outputPath parameter and AppState gets the
     * field; missing start or end times are sent as the text "null".
     */
    public void startMixService(List<String> input, String fsVolume, String ssVolume,String outputPath,String fileTitle,
                                String mix_according_duration,String start_time1,String start_time2,String end_time1,String end_time2) {

        Intent intent = new Intent( this, MixAudioWithVolume.class);
        intent.putExtra("firstsongvolume", fsVolume);
        intent.putExtra("secondsongvolume", ssVolume);
        intent.putExtra("song_title", fileTitle);
        intent.putStringArrayListExtra("path", (ArrayList<String>) input);
        intent.putExtra("outputpath", outputPath);
        intent.putExtra("mix_according_duration", mix_according_duration);
        intent.putExtra("start_time1", "" + start_time1);
        intent.putExtra("start_time2", "" + start_time2);
        intent.putExtra("end_time1", "" + end_time1);
        intent.putExtra("end_time2", "" + end_time2);
        startService(intent);
        Intent intent1 = new Intent(this, ProgressShowActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        AppState.secondaryText =audioPath;
        AppState.currentFilePath = this.outputPath;
         new Thread(new Service5Watchdog(this)
        ).start();
    }
    public void startMergeService(String listPath, String title,ArrayList<String> allAudios) {
        Intent intent = new Intent(this, mergeAudiosamecodec.class);
        intent.putExtra("filepath", listPath);
        // The "audiopath" extra carries the destination path from outputPath, not an input file;
        // the inputs travel in "audiolist" and in the list file named by "filepath".
        intent.putExtra("audiopath", outputPath);
        intent.putExtra("song_title", title);
        intent.putStringArrayListExtra("audiolist", allAudios);
        startService(intent);
        Intent intent1 = new Intent(this, ProgressShowActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        AppState.secondaryText =audioPath;
        AppState.currentFilePath = outputPath;
       new Thread(new Service2Watchdog(this)).start();
    }
    /**
     * The worker gets targetPath while AppState gets the outputPath field; onStartCommand passes
     * that same field as targetPath.
     */
    public void startConvertService(String inputPath, String targetPath, String title, String sampleRate) {
        Intent intent = new Intent( this, convertAudioFormat.class);
        intent.putExtra("audiopath", inputPath);
        intent.putExtra("samplerate", sampleRate);
        intent.putExtra("song_title", title);
        intent.putExtra("outputpath", targetPath);
        startService(intent);
        Intent intent1 = new Intent(this, ProgressShowActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        AppState.secondaryText =inputPath;
        AppState.currentFilePath = this.outputPath;
       new Thread(new Service4Watchdog(this)).start();
    }
    public void createLogFile() throws IOException {
        // createNewFile leaves an existing log file untouched, so old content is removed only by
        // clearLogFile.
        new File(getLogFilePath()).createNewFile();
    }
}
