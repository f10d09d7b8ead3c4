/*
 * Describes one effect entry built in code.
 */
package com.telsaren.wmyb.entity;

/**
 * A sound effect the anchor can play into the stream: its icon, title and the mp3 file path.
 */
public class SoundEffectInfo {

    /**
     * An Android resource id for the icon.
     */
    public int resId;
    public String name;
    /**
     * File path of the effect's sound.
     */
    public String path;

    public SoundEffectInfo(int resId, String name, String path) {
        this.resId = resId;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getResId() {
        return resId;
    }
}
