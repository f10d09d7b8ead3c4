// Stand-in for the Qiniu PLDroid streaming SDK's OnAudioMixListener: progress and status of the
// file the AudioMixer plays, reported on the main thread.
package com.qiniu.pili.droid.streaming.microphone;

public interface OnAudioMixListener {

    enum MixStatus {
        PLAYING,
        PAUSED,
        STOPPED,
        COMPLETED
    }

    void onStatusChanged(MixStatus status);

    /** @param progress played time in ms; @param duration the file's length in ms */
    void onProgress(long progress, long duration);
}
