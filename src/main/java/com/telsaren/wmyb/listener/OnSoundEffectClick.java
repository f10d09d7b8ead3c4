/*
 * Callback for a single sound-effect tap.
 */
package com.telsaren.wmyb.listener;

import com.telsaren.wmyb.entity.SoundEffectInfo;

/**
 * Receives the sound effect the anchor tapped.
 */
public interface OnSoundEffectClick {

    /**
     * Receives the tapped entry, with its icon, name and path.
     */
    void onSoundEffectClick(SoundEffectInfo effectInfo);
}
