// Stand-in for the Qiniu PLDroid streaming SDK's StreamStatusCallback: periodic stream statistics.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {

    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
