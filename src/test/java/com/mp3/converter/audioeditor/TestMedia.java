package com.mp3.converter.audioeditor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test media made at run time with the machine's ffmpeg, and read back with ffprobe. */
public final class TestMedia {

    private TestMedia() {
    }

    /** Writes a sine tone of the given length; the container and codec follow the file's extension. */
    public static File tone(File file, double seconds) {
        // The tone is 44100 Hz, the rate that a conversion with "Original" rate is expected to
        // keep.
        return make(file, "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=" + seconds);
    }

    /** Runs ffmpeg with the given input arguments and writes {@code file}. */
    public static File make(File file, String... inputArgs) {
        // The folders are created first so ffmpeg can write into a folder that does not exist yet.
        file.getParentFile().mkdirs();
        // -y overwrites an existing file. The log level keeps the output to errors, which then
        // make up the failure message.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(inputArgs));
        command.add(file.getAbsolutePath());
        run(command);
        return file;
    }

    /** The duration in seconds that ffprobe reads from the file's container. */
    public static double duration(File file) {
        return Double.parseDouble(probe(file, "format=duration").trim());
    }

    /** One ffprobe field (e.g. "format=duration", "stream=codec_name") of the file, without keys. */
    public static String probe(File file, String entries) {
        return run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()));
    }

    /** The mean volume in dB (ffmpeg's volumedetect) of {@code seconds} of the file from {@code start}. */
    public static double meanVolume(File file, double start, double seconds) {
        String log = run(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-ss", String.valueOf(start), "-t",
                String.valueOf(seconds), "-i", file.getAbsolutePath(), "-af", "volumedetect", "-f", "null", "-"));
        // volumedetect prints "-inf" for silence, which Double.parseDouble does not accept. It is
        // mapped separately below.
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+|-inf) dB").matcher(log);
        if (!m.find()) {
            throw new IllegalStateException("no mean volume in " + log);
        }
        return m.group(1).equals("-inf") ? Double.NEGATIVE_INFINITY : Double.parseDouble(m.group(1));
    }

    private static String run(List<String> command) {
        try {
            // stderr is merged into stdout and read to the end before waitFor, so the process
            // cannot stall on a full output pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output;
            try (InputStream in = process.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter reads the whole stream as one token. No output at all gives
                // "".
                output = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
            if (process.waitFor() != 0) {
                throw new IllegalStateException(command + " failed: " + output);
            }
            return output;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
