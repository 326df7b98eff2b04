package com.dorsalia.ffmpeg;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the audio stream of inputPath into outputPath without re-encoding, with the new title,
 * artist, album, genre, composer, year, track and disc tags. The image is attached as the cover
 * when it is an existing file and the output is mp3, m4a or 3gp (wav, aac and amr files hold a
 * single stream). Reports 2 on success or 3 on failure; the job's watchdog then ends it.
 */
final class AudioMetadataTask implements Runnable {

    /** ffmpeg's metadata keys, in the order of the tags array. */
    static final String[] TAG_KEYS = {"title", "artist", "album", "genre", "composer", "date", "track", "disc"};

    final String progressPath;
    final String inputPath;
    final String imagePath;
    final String[] tags;
    final String outputPath;
    final Context context;

    AudioMetadataTask(String progressPath, String inputPath, String imagePath, String[] tags,
                      String outputPath, Context context) {
        this.progressPath = progressPath;
        this.inputPath = inputPath;
        this.imagePath = imagePath;
        this.tags = tags;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        String ext = outputPath.substring(outputPath.lastIndexOf(".") + 1).toLowerCase();
        // A missing file or a single-stream container drops the cover, and the tags are still
        // written.
        boolean withCover = imagePath != null && new File(imagePath).isFile()
                && (ext.equals("mp3") || ext.equals("m4a") || ext.equals("3gp"));
        List<String> args = new ArrayList<>();
        // ffmpeg writes its progress reports to this file while it runs.
        args.add("-progress");
        args.add(progressPath);
        args.add("-i");
        args.add(inputPath);
        if (withCover) {
            args.add("-i");
            args.add(imagePath);
        }
        args.add("-map");
        // Keeps only the song's audio streams, so any cover already in the input is left out.
        args.add("0:a");
        if (withCover) {
            args.add("-map");
            // The image is input 1 because it was added after the song.
            args.add("1:v");
        }
        args.add("-c");
        // Streams are copied as they are, so the output container must accept the input's audio
        // codec.
        args.add("copy");
        if (ext.equals("mp3")) {
            args.add("-id3v2_version");
            // Asks for ID3v2.3 tags instead of ffmpeg's default v2.4.
            args.add("3");
        }
        if (withCover) {
            args.add("-disposition:v");
            // Marks the image stream as cover art rather than a video track.
            args.add("attached_pic");
        }
        for (int i = 0; i < TAG_KEYS.length; i++) {
            args.add("-metadata");
            // tags needs at least 8 entries. A null entry becomes an empty value, which clears
            // that tag.
            args.add(TAG_KEYS[i] + "=" + (tags[i] == null ? "" : tags[i]));
        }
        // An existing file at outputPath is overwritten without a prompt.
        args.add("-y");
        args.add(outputPath);
        boolean retcode = Videokit.getInstance().runFfmpeg(args.toArray(new String[0]));
        ChangeAudioMetaData.sendFlag(context, retcode ? 2 : 3);
    }
}
