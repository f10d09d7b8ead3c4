// Stand-in for GSYVideoPlayer's GSYVideoManager: keeps the one player that is playing, so that
// releaseAllVideos() can free its MediaPlayer.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer currentPlayer;

    /** Called by a player that starts a video; any other player playing is released first. */
    public static void onPlayerStarted(StandardGSYVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /** Called by a player that has released its video. */
    public static void onPlayerReleased(StandardGSYVideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }
}
