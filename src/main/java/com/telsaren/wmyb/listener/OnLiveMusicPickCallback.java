/*
 * Reports a single song picked from the landscape panel.
 */
package com.telsaren.wmyb.listener;

import com.telsaren.wmyb.util.live.music.info.MusicInfo;

/**
 * Handed to the landscape music panel by the screen that opens it. The panel reports the song
 * picked when the user commits.
 */
public interface OnLiveMusicPickCallback {

    /**
     * Called once per commit, with the chosen song.
     */
    void onMusicPicked(MusicInfo musicInfo);
}
