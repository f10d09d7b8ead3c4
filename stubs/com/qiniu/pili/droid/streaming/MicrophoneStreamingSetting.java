// Stand-in for the Qiniu PLDroid streaming SDK's MicrophoneStreamingSetting.
package com.qiniu.pili.droid.streaming;

import android.media.AudioFormat;

public class MicrophoneStreamingSetting {

    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    /**
     * Stored only and never read; unlike the SDK, nothing records audio.
     */
    public MicrophoneStreamingSetting setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }
}
