// Stand-in for GSYVideoPlayer's listener.VideoAllCallBack: what the player reports about the video
// it plays (the app only ever clears it with null).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only three callbacks are declared in this stub; the library's interface has many more.
 */
public interface VideoAllCallBack {

    void onPrepared(String url);

    void onAutoComplete(String url);

    void onPlayError(String url);
}
