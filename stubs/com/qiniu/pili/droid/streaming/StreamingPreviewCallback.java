// Stand-in for the Qiniu PLDroid streaming SDK's StreamingPreviewCallback: camera preview frames.
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {

    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestampNs);
}
