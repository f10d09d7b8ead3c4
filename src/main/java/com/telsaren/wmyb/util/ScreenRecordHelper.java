/*
 * Captures the screen through MediaProjection into a MediaRecorder, and can then swap the recorded
 * sound for an asset's audio track. The flow is startRecord, which launches the system consent
 * screen, then onActivityResult, which builds and starts the projection, recorder and virtual
 * display, then stopRecord or clearAll, which tear them down through release. Between those calls
 * the projection, recorder, display and file live in shared fields, and recording tells which
 * phase the helper is in. The listener hears each step: before the request, on refusal or failure,
 * on start and on end.
 */
package com.telsaren.wmyb.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the screen, with the microphone's sound, into an mp4 file in savePath
 * (screen_yyyyMMdd_HHmmss.mp4).
 *
 * startRecord asks the user for permission to capture the screen; the host activity must pass
 * its onActivityResult on to this helper, which starts recording when the user agrees. The
 * host needs the RECORD_AUDIO permission.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecordHelper {

    /**
     * Checked in onActivityResult so that results of the host's other requests are ignored; the
     * host must not use this value for its own requests.
     */
    public static final int REQUEST_CODE = 1024;

    private static final int FRAME_RATE = 30;

    private final Activity activity;
    private final OnVideoRecordListener listener;
    private final String savePath;
    private final MediaProjectionManager projectionManager;

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private File videoFile;
    /**
     * Set only after mediaRecorder.start succeeds and cleared by release. startRecord ignores
     * calls while it is true, and stopRecord ignores calls while it is false.
     */
    private boolean recording;

    public ScreenRecordHelper(Activity activity, OnVideoRecordListener listener, String savePath) {
        this.activity = activity;
        this.listener = listener;
        this.savePath = savePath;
        this.projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Asks for screen capture; recording starts in onActivityResult.
     */
    public void startRecord() {
        if (recording) {
            return;
        }
        if (listener != null) {
            listener.onBeforeRecord();
        }
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A refused or empty result ends the attempt with onCancelRecord, before any resource has
        // been created.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (listener != null) {
                listener.onCancelRecord();
            }
            return;
        }
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            if (listener != null) {
                listener.onCancelRecord();
            }
            return;
        }
        try {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Encoders want even dimensions.
            int width = metrics.widthPixels / 2 * 2;
            // As with the width, halving and then doubling drops an odd pixel: 2341 becomes 2340,
            // while 2340 stays.
            int height = metrics.heightPixels / 2 * 2;
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Named by local time to the second, formatted with Locale.US so the digits stay ASCII
            // whatever the device locale.
            videoFile = new File(dir, "screen_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");

            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: sources, then output format, then file, size and
            // encoders, then prepare. The surface source only provides its surface after prepare.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Three bits per pixel per second: 1080 x 2340 gives 7,581,600 bits per second.
            mediaRecorder.setVideoEncodingBitRate(width * height * 3);
            mediaRecorder.setVideoFrameRate(FRAME_RATE);
            mediaRecorder.prepare();

            // The virtual display mirrors the screen into the recorder's input surface, so it must
            // be created after prepare and before start.
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecord", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            recording = true;
            if (listener != null) {
                listener.onStartRecord();
            }
        } catch (Exception e) {
            LogUtil.print("ScreenRecordHelper start failed: " + e);
            // release also frees whatever was built before the failure. recording is still false
            // here because it is only set after start.
            release();
            // The output file is removed so a failed start leaves no partial file behind.
            if (videoFile != null) {
                videoFile.delete();
            }
            if (listener != null) {
                listener.onCancelRecord();
            }
        }
    }

    /**
     * Stops recording and keeps the file. With an afd, the recorded sound is replaced by the audio
     * of that file: videoDuration (ms) cuts the video, audioDuration (ms) cuts the audio, 0 meaning
     * no cut; the audio never runs past the video.
     */
    public void stopRecord(long videoDuration, long audioDuration, AssetFileDescriptor afd) {
        if (!recording) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Thrown when nothing was recorded; the file is then unusable.
            LogUtil.print("ScreenRecordHelper stop failed: " + e);
        }
        // Resources are freed before the merge so the recorder has closed the file that
        // replaceAudio reads.
        release();
        if (afd != null && videoFile != null) {
            try {
                // Milliseconds become microseconds, the unit of MediaExtractor sample times: 15000
                // ms gives 15,000,000 µs.
                replaceAudio(videoFile, videoDuration * 1000, audioDuration * 1000, afd);
            } catch (IOException e) {
                LogUtil.print("ScreenRecordHelper audio merge failed: " + e);
            }
        }
        // onEndRecord is called even when the stop or the merge failed.
        if (listener != null) {
            listener.onEndRecord();
        }
    }

    /**
     * Stops any recording without telling the listener and frees everything; call it when the
     * host activity is destroyed.
     */
    public void clearAll() {
        if (recording) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                LogUtil.print("ScreenRecordHelper stop failed: " + e);
            }
        }
        release();
    }

    private void release() {
        // Each resource is checked and nulled, so a second call does nothing. The display is
        // released before the recorder whose surface it draws into.
        recording = false;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * Writes the video track of video and the first audio track of afd into a new file that then
     * takes video's place. Limits are in microseconds, 0 meaning none.
     */
    private void replaceAudio(File video, long videoLimitUs, long audioLimitUs, AssetFileDescriptor afd) throws IOException {
        // The merge is written beside the video under "merge_" plus the video's name, and is only
        // renamed over it at the end.
        File merged = new File(video.getParentFile(), "merge_" + video.getName());
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(video.getAbsolutePath());
            audioExtractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            int videoTrack = selectTrack(videoExtractor, "video/");
            int audioTrack = selectTrack(audioExtractor, "audio/");
            // Without both a video and an audio track the method returns before a muxer exists.
            // finally still frees the extractors, and the original video is left untouched.
            if (videoTrack < 0 || audioTrack < 0) {
                return;
            }
            muxer = new MediaMuxer(merged.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // MediaMuxer takes all of its tracks before start, and samples can only be written
            // between start and stop.
            int muxVideo = muxer.addTrack(videoExtractor.getTrackFormat(videoTrack));
            int muxAudio = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            muxer.start();
            long videoEndUs = copySamples(videoExtractor, muxer, muxVideo, videoLimitUs);
            // The audio stops where the video does. With audioLimitUs 20,000,000 and the last
            // video sample at 15,000,000, the limit is 15,000,000. With audioLimitUs 0 it is also
            // 15,000,000.
            long audioLimit = audioLimitUs > 0 ? Math.min(audioLimitUs, videoEndUs) : videoEndUs;
            copySamples(audioExtractor, muxer, muxAudio, audioLimit);
            muxer.stop();
        } finally {
            videoExtractor.release();
            audioExtractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
        // The original is replaced only when it could be deleted; otherwise the merged file stays
        // next to it.
        if (merged.exists() && video.delete()) {
            merged.renameTo(video);
        }
    }

    private int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                // Selecting the track makes readSampleData return its samples; only the first
                // track of the wanted kind is used.
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies samples until the end or the limit; returns the last copied sample's time.
     */
    private long copySamples(MediaExtractor extractor, MediaMuxer muxer, int track, long limitUs) {
        // One 1 MB buffer is reused for every sample.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long lastUs = 0;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long timeUs = extractor.getSampleTime();
            // A sample exactly at the limit is still copied; the first sample past it ends the
            // copy.
            if (limitUs > 0 && timeUs > limitUs) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = timeUs;
            // The extractor's sync flag is mapped to the muxer's key-frame flag so that seek
            // points carry over.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(track, buffer, info);
            lastUs = timeUs;
            extractor.advance();
        }
        return lastUs;
    }

    public interface OnVideoRecordListener {

        /**
         * Before the user is asked for permission to capture the screen.
         */
        void onBeforeRecord();

        /**
         * The user refused, or recording could not start.
         */
        void onCancelRecord();

        /**
         * Called after mediaRecorder.start has succeeded.
         */
        void onStartRecord();

        /**
         * Called after stopRecord has stopped the recorder and run any audio swap.
         */
        void onEndRecord();
    }
}
