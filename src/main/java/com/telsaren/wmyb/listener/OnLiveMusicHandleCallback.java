/*
 * Declares the panel-to-player calls: set-up with the saved list, transport toggles, song
 * switching, selection changes, and seek and volume values.
 */
package com.telsaren.wmyb.listener;

import com.telsaren.wmyb.util.live.music.info.MusicInfo;

import java.util.List;

/**
 * What the background-music panel asks the live room's player to do.
 */
public interface OnLiveMusicHandleCallback {

    /**
     * The saved playlist, when the panel is built.
     */
    void onInitDefault(List<MusicInfo> musicInfos);

    /**
     * Carries no arguments and no state.
     */
    void onShow();

    /**
     * Toggles repeating the current song.
     */
    void onClickLoop();

    /**
     * "next" or "back".
     */
    void onMusicSwitch(String type);

    /**
     * Toggles play and pause.
     */
    void onClickPlayStatus();

    /**
     * The checked songs changed; selectedSongId is the song that was checked or removed.
     */
    void onSelectedMusciChange(List<MusicInfo> musicInfos, Long selectedSongId);

    /**
     * The user moved the progress bar to this fraction (0 to 1) of the song.
     */
    void onProgessSeekBarTracking(float time);

    /**
     * Microphone and music volume, each 0 to 1.
     */
    void onVoiceSeekBarTracking(float micVolume, float musicVolume);
}
