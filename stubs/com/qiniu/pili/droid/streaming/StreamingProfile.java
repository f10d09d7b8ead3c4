// Stand-in for the Qiniu PLDroid streaming SDK's StreamingProfile and its nested types: where a
// session publishes and at which rates; the stand-in reports these rates in its stream status.
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    /** Rates reported when the profile names no AVProfile. */
    private static final int DEFAULT_VIDEO_FPS = 20;
    private static final int DEFAULT_VIDEO_BITRATE = 1000 * 1024;
    private static final int DEFAULT_AUDIO_BITRATE = 48 * 1024;
    private static final int DEFAULT_STATUS_INTERVAL_SECONDS = 3;

    public enum EncoderRCModes {
        BITRATE_PRIORITY,
        QUALITY_PRIORITY
    }

    public enum H264Profile {
        BASELINE,
        HIGH
    }

    public static class VideoProfile {
        final int fps;
        final int bitrate;
        final int maxKeyFrameInterval;
        final H264Profile h264Profile;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval, H264Profile h264Profile) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
            this.h264Profile = h264Profile;
        }
    }

    public static class AudioProfile {
        final int sampleRate;
        final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class AVProfile {
        final VideoProfile videoProfile;
        final AudioProfile audioProfile;

        public AVProfile(VideoProfile videoProfile, AudioProfile audioProfile) {
            this.videoProfile = videoProfile;
            this.audioProfile = audioProfile;
        }
    }

    public static class StreamStatusConfig {
        final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        final float lowThreshold;
        final float highThreshold;
        final float durationLimit;
        final long lowThresholdTimeout;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }
    }

    /** One stream status report: frames per second and total bits per second sent. */
    public static class StreamStatus {
        public int videoFps;
        public int totalAVBitrate;
    }

    private URI publishUrl;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private int preferredWidth;
    private int preferredHeight;
    private boolean quicEnabled;
    private AVProfile avProfile;
    /** Kept only: the stand-in resolves no host names. */
    private DnsManager dnsManager;
    private StreamStatusConfig streamStatusConfig;
    private SendingBufferProfile sendingBufferProfile;

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        this.publishUrl = new URI(url);
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        this.encoderRCMode = mode;
        return this;
    }

    /**
     * Video and audio quality, encoding size level, preferred size and rate-control mode are only
     * stored and shape nothing, whereas the SDK configures its encoders from them.
     */
    public StreamingProfile setVideoQuality(int quality) {
        this.videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        this.audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        this.encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        this.preferredWidth = width;
        this.preferredHeight = height;
        return this;
    }

    public StreamingProfile setQuicEnable(boolean enabled) {
        this.quicEnabled = enabled;
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile avProfile) {
        this.avProfile = avProfile;
        return this;
    }

    public StreamingProfile setDnsManager(DnsManager dnsManager) {
        this.dnsManager = dnsManager;
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        this.streamStatusConfig = config;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        this.sendingBufferProfile = profile;
        return this;
    }

    URI getPublishUrl() {
        return publishUrl;
    }

    int getStatusIntervalSeconds() {
        return streamStatusConfig != null && streamStatusConfig.intervalSeconds > 0
                ? streamStatusConfig.intervalSeconds : DEFAULT_STATUS_INTERVAL_SECONDS;
    }

    /** The status a session sending with this profile reports. */
    StreamStatus streamStatus(boolean withVideo) {
        VideoProfile video = avProfile != null ? avProfile.videoProfile : null;
        AudioProfile audio = avProfile != null ? avProfile.audioProfile : null;
        StreamStatus status = new StreamStatus();
        int audioBitrate = audio != null ? audio.bitrate : DEFAULT_AUDIO_BITRATE;
        if (withVideo) {
            status.videoFps = video != null ? video.fps : DEFAULT_VIDEO_FPS;
            status.totalAVBitrate = (video != null ? video.bitrate : DEFAULT_VIDEO_BITRATE) + audioBitrate;
        } else {
            status.totalAVBitrate = audioBitrate;
        }
        return status;
    }
}
