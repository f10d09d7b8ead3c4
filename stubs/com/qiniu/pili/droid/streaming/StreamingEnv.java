// Stand-in for the Qiniu PLDroid streaming SDK's StreamingEnv: the SDK's one-time set-up.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public final class StreamingEnv {

    private StreamingEnv() {
    }

    /** The stand-in needs no set-up: sessions are opened by MediaStreamingManager. */
    public static void init(Context context) {
    }
}
