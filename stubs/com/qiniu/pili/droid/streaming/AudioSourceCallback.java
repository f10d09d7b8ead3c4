// Stand-in for the Qiniu PLDroid streaming SDK's AudioSourceCallback: captured audio buffers.
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {

    void onAudioSourceAvailable(ByteBuffer buffer, int size, long timestampNs, boolean endOfStream);
}
