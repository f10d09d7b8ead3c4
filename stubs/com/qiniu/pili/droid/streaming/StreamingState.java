// Stand-in for the Qiniu PLDroid streaming SDK's StreamingState: the states a streaming session
// reports through StreamingStateChangedListener.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING,
    READY,
    CONNECTING,
    CONNECTED,
    STREAMING,
    SHUTDOWN,
    IOERROR,
    DISCONNECTED,
    OPEN_CAMERA_FAIL,
    CAMERA_SWITCHED,
    TORCH_INFO
}
