/*
 * Callback for the songs picked from device music.
 */
package com.telsaren.wmyb.listener;

import com.telsaren.wmyb.util.live.music.info.MusicInfo;

import java.util.List;

/**
 * Receives the songs picked from the device's music.
 */
public interface SelectedMusicListener {

    /**
     * Receives the whole picked batch at once.
     */
    void onSelectedMusci(List<MusicInfo> musicInfos);
}
