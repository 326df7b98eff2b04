package com.audio.soundfile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorsalia.audio.ProgressListener;
import com.dorsalia.ffmpeg.Videokit;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * A decoded sound file as the waveform editors show it: the audio is cut into frames of a fixed
 * number of samples and each frame has one loudness value (its gain). The song is decoded by the
 * app's ffmpeg (Videokit) to 16-bit mono PCM in the .Temp folder, read and deleted again. For MP3
 * the byte offset of each frame is read from the frame headers, so that a player can be given the
 * bytes of a selection only.
 */
public class SoundFile {
    /** The extensions the editors open (the trim list of the file pickers). */
    private static final String[] EXTENSIONS = {"mp3", "m4a", "aac", "3gp", "3gpp", "amr", "wav"};
    /**
     * Bitrates in kbit/s by the header's 4-bit bitrate index; index 0 (free format) and 15 are
     * rejected before these tables are read.
     */
    private static final int[] MPEG1_BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_BITRATES = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Rows by the header's version bits (0 MPEG-2.5, 1 reserved, 2 MPEG-2, 3 MPEG-1), columns by
     * the rate index; index 3 is rejected before lookup.
     */
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    private String filetype;
    private long fileSize;
    private int sampleRate;
    private int samplesPerFrame;
    private int numFrames;
    private int[] frameGains = new int[0];
    private long numSamples;
    @Nullable
    private int[] frameOffsets;

    protected SoundFile() {
    }

    /**
     * Decodes the file at path. Returns null when the name has no extension or one the editors
     * don't open; throws FileNotFoundException for a missing file and IOException when ffmpeg
     * can't decode it. The listener is told the progress and may stop the decoding.
     */
    @Nullable
    public static SoundFile create(@NonNull String path, @Nullable ProgressListener listener) throws IOException {
        SoundFile soundFile = new SoundFile();
        return soundFile.read(path, listener) ? soundFile : null;
    }

    /** The lowercase extension of the name if the editors open it, else null. */
    @Nullable
    static String supportedExtension(@NonNull String path) {
        String[] components = new File(path).getName().toLowerCase().split("\\.");
        if (components.length < 2) {
            return null;
        }
        String extension = components[components.length - 1];
        return Arrays.asList(EXTENSIONS).contains(extension) ? extension : null;
    }

    /**
     * Fills this object from the file at path; false for an unsupported extension.
     */
    protected boolean read(@NonNull String path, @Nullable ProgressListener listener) throws IOException {
        String extension = supportedExtension(path);
        if (extension == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        fileSize = file.length();
        filetype = extension.equals("3gp") ? "3GPP" : extension.toUpperCase();
        // A first guess by extension; for MP3, readMp3Frames replaces it from the first valid
        // frame header.
        samplesPerFrame = extension.equals("amr") || extension.startsWith("3gp") ? 160
                : extension.equals("m4a") || extension.equals("aac") ? 1024 : 1152;
        if (extension.equals("mp3")) {
            readMp3Frames(file);
        }
        // A listener that stops at 0 still yields an object, but one with no gains and zero
        // frames.
        if (listener != null && !listener.onProgress(0)) {
            return true;
        }
        // A name per call, so two decodes running at once never write the same file.
        File pcm = new File(MediaFiles.getTempFilePath("decode" + System.nanoTime(), "wav"));
        try {
            if (!Videokit.getInstance().runFfmpeg(new String[]{"-i", path, "-vn", "-ac", "1",
                    "-c:a", "pcm_s16le", "-f", "wav", "-y", pcm.getAbsolutePath()})) {
                throw new IOException("ffmpeg could not decode " + path);
            }
            readPcm(pcm, listener);
        } finally {
            // The decoded file is removed whether decoding succeeded, failed or was stopped.
            pcm.delete();
        }
        return true;
    }

    /**
     * Reads the WAV file that ffmpeg wrote (16-bit mono) and computes the root mean square of each
     * frame's samples as its gain.
     */
    private void readPcm(@NonNull File wav, @Nullable ProgressListener listener) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(wav), 65536));
        try {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!new String(id, "US-ASCII").equals("RIFF")) {
                throw new IOException("not a RIFF file");
            }
            // Skips the RIFF size; the next read takes the form type ("WAVE") without checking it.
            readLittleInt(in);
            in.readFully(id);
            long dataSize = -1;
            // Chunks are read until "data" is reached, so "fmt " must come before it; a file
            // without a data chunk ends in EOFException.
            while (dataSize < 0) {
                in.readFully(id);
                long chunkSize = readLittleInt(in) & 0xFFFFFFFFL;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("fmt ")) {
                    byte[] fmt = new byte[(int) chunkSize];
                    in.readFully(fmt);
                    // The sample rate is the little-endian int at bytes 4 to 7 of the fmt chunk.
                    sampleRate = (fmt[4] & 0xFF) | (fmt[5] & 0xFF) << 8 | (fmt[6] & 0xFF) << 16 | (fmt[7] & 0xFF) << 24;
                } else if (chunk.equals("data")) {
                    dataSize = chunkSize;
                } else {
                    // Chunk bodies are padded to an even length, so an odd size skips one byte
                    // more.
                    in.skipBytes((int) (chunkSize + (chunkSize & 1)));
                }
            }
            if (sampleRate <= 0) {
                throw new IOException("no sample rate");
            }
            // At least 1, so the progress fraction never divides by zero.
            long expectedSamples = Math.max(1, dataSize / 2);
            // One slot more for a partial last frame; e.g. 44100 samples at 1152 per frame gives
            // 38 + 1 = 39. If the header understates the data, the array doubles below.
            int[] gains = new int[(int) (expectedSamples / samplesPerFrame + 1)];
            int frames = 0;
            long samples = 0;
            byte[] buffer = new byte[samplesPerFrame * 2];
            while (true) {
                int got = readUpTo(in, buffer);
                // Fewer than 2 bytes holds no whole 16-bit sample.
                if (got < 2) {
                    break;
                }
                double sum = 0;
                for (int i = 0; i + 1 < got; i += 2) {
                    // Little-endian signed 16-bit: the low byte unsigned, the high byte keeps the
                    // sign.
                    int sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
                    sum += (double) sample * sample;
                }
                if (frames == gains.length) {
                    gains = Arrays.copyOf(gains, frames * 2);
                }
                // got / 2 is at least 1 here, so the division is safe; a short last frame is
                // averaged over its own samples only.
                gains[frames++] = (int) Math.sqrt(sum / (got / 2));
                samples += got / 2;
                // Reported every 100 frames; when stopped, the gains read so far are kept.
                if (listener != null && frames % 100 == 0
                        && !listener.onProgress(Math.min(1.0, (double) samples / expectedSamples))) {
                    break;
                }
                // A short read means the stream has ended.
                if (got < buffer.length) {
                    break;
                }
            }
            frameGains = Arrays.copyOf(gains, frames);
            numFrames = frames;
            numSamples = samples;
        } finally {
            in.close();
        }
    }

    private static int readLittleInt(@NonNull DataInputStream in) throws IOException {
        // DataInputStream reads big-endian, while WAV fields are little-endian.
        return Integer.reverseBytes(in.readInt());
    }

    /**
     * Keeps reading across short reads; returns less than buffer.length only at the end of the
     * stream.
     */
    private static int readUpTo(@NonNull DataInputStream in, @NonNull byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int got = in.read(buffer, total, buffer.length - total);
            if (got < 0) {
                break;
            }
            total += got;
        }
        return total;
    }

    /**
     * Walks the MPEG audio layer III frame headers after an ID3v2 tag and keeps each audio frame's
     * byte offset. A leading Xing/Info/VBRI frame holds no audio and is skipped; MPEG-2 and 2.5
     * frames hold 576 samples.
     */
    private void readMp3Frames(@NonNull File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long length = raf.length();
            byte[] header = new byte[10];
            long pos = 0;
            if (length >= 10) {
                raf.readFully(header);
                if (header[0] == 'I' && header[1] == 'D' && header[2] == '3') {
                    // The ID3v2 size is synchsafe, 7 bits per byte, and excludes the 10-byte
                    // header, plus 10 more when the footer flag (0x10) is set. E.g. size bytes 00
                    // 00 02 01 give 2 * 128 + 1 = 257, so audio is searched from 267.
                    pos = 10 + ((header[6] & 0x7F) << 21 | (header[7] & 0x7F) << 14 | (header[8] & 0x7F) << 7 | (header[9] & 0x7F))
                            + ((header[5] & 0x10) != 0 ? 10 : 0);
                }
            }
            int[] offsets = new int[1024];
            int count = 0;
            boolean first = true;
            byte[] head = new byte[4];
            // Scans byte by byte until a valid header is found, then jumps by whole frames.
            while (pos + 4 <= length) {
                raf.seek(pos);
                raf.readFully(head);
                int b1 = head[1] & 0xFF;
                int b2 = head[2] & 0xFF;
                int version = (b1 >> 3) & 3;
                int bitrateIndex = b2 >> 4;
                int rateIndex = (b2 >> 2) & 3;
                // Accepts only the 11 sync bits, a non-reserved version, layer bits 01 (Layer
                // III), a usable bitrate index and a non-reserved rate.
                if ((head[0] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0 || version == 1 || ((b1 >> 1) & 3) != 1
                        || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                    // An ID3v1 "TAG" block stops the scan.
                    if (head[0] == 'T' && head[1] == 'A' && head[2] == 'G') {
                        break;
                    }
                    pos++;
                    continue;
                }
                int rate = SAMPLE_RATES[version][rateIndex];
                int padding = (b2 >> 1) & 1;
                // E.g. MPEG-1 at 128 kbit/s and 44100 Hz without padding: 144000 * 128 / 44100 =
                // 417 bytes.
                int frameLength = version == 3
                        ? 144000 * MPEG1_BITRATES[bitrateIndex] / rate + padding
                        : 72000 * MPEG2_BITRATES[bitrateIndex] / rate + padding;
                // Only the first valid frame sets samplesPerFrame and is checked for a
                // Xing/Info/VBRI tag.
                if (first) {
                    first = false;
                    samplesPerFrame = version == 3 ? 1152 : 576;
                    // Capped at the bytes left, so a frame cut short at the end of the file still
                    // reads without EOF.
                    byte[] frame = new byte[(int) Math.min(frameLength, length - pos)];
                    raf.seek(pos);
                    raf.readFully(frame);
                    String text = new String(frame, "ISO-8859-1");
                    if (text.contains("Xing") || text.contains("Info") || text.contains("VBRI")) {
                        pos += frameLength;
                        continue;
                    }
                }
                if (count == offsets.length) {
                    offsets = Arrays.copyOf(offsets, count * 2);
                }
                offsets[count++] = (int) pos;
                pos += frameLength;
            }
            // Null when no frame was found, so getFrameByteOffset answers -1 as for other formats.
            frameOffsets = count > 0 ? Arrays.copyOf(offsets, count) : null;
        } catch (EOFException e) {
            // A short read drops all offsets instead of keeping a partial list.
            frameOffsets = null;
        } finally {
            raf.close();
        }
    }

    /** Type of the file, from its extension: "MP3", "M4A", "AAC", "3GPP", "AMR" or "WAV". */
    public String getFiletype() {
        return filetype;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** Number of samples each frame (and each gain) stands for. */
    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getNumFrames() {
        return numFrames;
    }

    /** One loudness value per frame, the root mean square of its samples (0 to 32767). */
    public int[] getFrameGains() {
        return frameGains;
    }

    /** File size in bits over the decoded duration, in kbit/s. */
    public int getAvgBitrateKbps() {
        if (numSamples == 0 || sampleRate == 0) {
            return 0;
        }
        // E.g. 4,000,000 bytes, 44100 Hz, 8,820,000 samples (200 s): 32,000,000 * 44100 /
        // 8,820,000 / 1000 = 160.
        return (int) (fileSize * 8 * sampleRate / numSamples / 1000);
    }

    /**
     * Byte offset in the file at which frame starts: 0 for the first frame or before it, the file
     * size at or past the end, and -1 when the format can't be played from a byte range (all but
     * MP3).
     */
    public int getFrameByteOffset(int frame) {
        if (frameOffsets == null) {
            return -1;
        }
        if (frame <= 0) {
            return 0;
        }
        // The decoded frame count and the header frame count can differ, so both bound the index.
        if (frame >= numFrames || frame >= frameOffsets.length) {
            return (int) fileSize;
        }
        return frameOffsets[frame];
    }
}
