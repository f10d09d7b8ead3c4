// Stand-in for the Qiniu PLDroid streaming SDK's AVCodecType: which encoders a session uses.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC,
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    SW_AUDIO_CODEC;

    boolean hasVideo() {
        return this != SW_AUDIO_CODEC;
    }
}
