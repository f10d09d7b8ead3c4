// Stand-in for the Qiniu PLDroid streaming SDK's AudioMixer (background music mixed into the
// microphone stream). It plays a file for the file's real length on a main-thread timer and
// reports progress and completion; no sound is decoded.
package com.qiniu.pili.droid.streaming.microphone;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class AudioMixer {

    private static final long TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private OnAudioMixListener listener;
    private String path;
    private boolean loop;
    private long durationMs;
    private long positionMs;
    private long lastTickAt;
    private boolean running;
    private float micVolume = 1f;
    private float musicVolume = 1f;

    public void setOnAudioMixListener(OnAudioMixListener listener) {
        this.listener = listener;
    }

    /** Loads the file, stopping the one playing; throws when the file's length cannot be read. */
    public void setFile(String path, boolean loop) throws IOException {
        long duration = readDuration(path);
        stop();
        this.path = path;
        this.loop = loop;
        this.durationMs = duration;
        this.positionMs = 0;
    }

    public boolean play() {
        if (path == null) {
            return false;
        }
        if (running) {
            return true;
        }
        if (positionMs >= durationMs) {
            positionMs = 0;
        }
        running = true;
        lastTickAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, TICK_MS);
        status(OnAudioMixListener.MixStatus.PLAYING);
        return true;
    }

    public boolean pause() {
        if (!running) {
            return false;
        }
        move();
        running = false;
        handler.removeCallbacks(tick);
        status(OnAudioMixListener.MixStatus.PAUSED);
        return true;
    }

    public boolean stop() {
        handler.removeCallbacks(tick);
        boolean wasLoaded = path != null && (running || positionMs > 0);
        running = false;
        positionMs = 0;
        if (wasLoaded) {
            status(OnAudioMixListener.MixStatus.STOPPED);
        }
        return true;
    }

    /** @param fraction the place to go to, 0 (start) to 1 (end) */
    public boolean seek(float fraction) {
        if (path == null) {
            return false;
        }
        float clamped = Math.max(0f, Math.min(1f, fraction));
        positionMs = (long) (durationMs * clamped);
        lastTickAt = SystemClock.elapsedRealtime();
        progress();
        return true;
    }

    /**
     * The two volumes are only stored here and change nothing, unlike the SDK's mixer, which
     * applies them to the microphone and the music it mixes into the stream.
     */
    public void setVolume(float micVolume, float musicVolume) {
        this.micVolume = micVolume;
        this.musicVolume = musicVolume;
    }

    public boolean isRunning() {
        return running;
    }

    private void move() {
        long now = SystemClock.elapsedRealtime();
        positionMs += now - lastTickAt;
        lastTickAt = now;
    }

    private void advance() {
        if (!running) {
            return;
        }
        move();
        if (positionMs >= durationMs) {
            if (loop && durationMs > 0) {
                positionMs %= durationMs;
            } else {
                positionMs = durationMs;
                running = false;
                progress();
                status(OnAudioMixListener.MixStatus.COMPLETED);
                return;
            }
        }
        progress();
        handler.postDelayed(tick, TICK_MS);
    }

    private void progress() {
        if (listener != null) {
            listener.onProgress(positionMs, durationMs);
        }
    }

    private void status(OnAudioMixListener.MixStatus status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    /** The file's length in ms: from the platform's metadata reader, else from a WAV or MP3 header. */
    private static long readDuration(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                return Long.parseLong(duration.trim());
            }
        } catch (RuntimeException unreadable) {
            // fall back to the WAV header
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        long duration = wavDuration(file);
        if (duration < 0) {
            duration = mp3Duration(file);
        }
        if (duration < 0) {
            throw new IOException("cannot read the length of " + path);
        }
        return duration;
    }

    /** Length of a RIFF/WAVE file's data chunk in ms, or -1 when the file is not one. */
    private static long wavDuration(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[12];
            in.readFully(header);
            if (!"RIFF".equals(ascii(header, 0)) || !"WAVE".equals(ascii(header, 8))) {
                return -1;
            }
            long byteRate = -1;
            byte[] chunk = new byte[8];
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(chunk);
                String id = ascii(chunk, 0);
                long size = littleEndian(chunk, 4);
                long next = in.getFilePointer() + size + (size & 1);
                if (id.equals("fmt ") && size >= 16) {
                    byte[] format = new byte[16];
                    in.readFully(format);
                    byteRate = littleEndian(format, 8);
                } else if (id.equals("data")) {
                    if (byteRate <= 0) {
                        return -1;
                    }
                    long dataSize = Math.min(size, in.length() - in.getFilePointer());
                    return dataSize * 1000 / byteRate;
                }
                in.seek(next);
            }
            return -1;
        }
    }

    /** Layer III bitrates in kbit/s by bitrate index: MPEG-1, then MPEG-2 and 2.5. */
    private static final int[][] MP3_KBPS = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};

    /**
     * Length of an MP3 (MPEG Layer III) file in ms from its first frame header's bitrate and the
     * size of the audio after any ID3v2 tag, as for a constant bitrate; -1 when the file is not one.
     */
    private static long mp3Duration(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long start = 0;
            byte[] header = new byte[10];
            if (in.length() >= 10) {
                in.readFully(header);
                if ("ID3".equals(new String(header, 0, 3, StandardCharsets.US_ASCII))) {
                    start = 10 + ((header[6] & 0x7fL) << 21 | (header[7] & 0x7fL) << 14
                            | (header[8] & 0x7fL) << 7 | (header[9] & 0x7fL));
                }
            }
            if (start + 4 > in.length()) {
                return -1;
            }
            in.seek(start);
            in.readFully(header, 0, 4);
            int version = (header[1] >> 3) & 3;
            int layer = (header[1] >> 1) & 3;
            int bitrateIndex = (header[2] >> 4) & 0xf;
            if ((header[0] & 0xff) != 0xff || (header[1] & 0xe0) != 0xe0 || version == 1 || layer != 1
                    || bitrateIndex == 0 || bitrateIndex == 15) {
                return -1;
            }
            int kbps = MP3_KBPS[version == 3 ? 0 : 1][bitrateIndex];
            return (in.length() - start) * 8 / kbps;
        }
    }

    private static String ascii(byte[] bytes, int offset) {
        return new String(bytes, offset, 4, StandardCharsets.US_ASCII);
    }

    private static long littleEndian(byte[] bytes, int offset) {
        return (bytes[offset] & 0xffL) | (bytes[offset + 1] & 0xffL) << 8
                | (bytes[offset + 2] & 0xffL) << 16 | (bytes[offset + 3] & 0xffL) << 24;
    }
}
