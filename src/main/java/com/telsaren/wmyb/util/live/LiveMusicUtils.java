/*
 * Keeps one lazily created instance in a static field until onDestory clears it.
 */
package com.telsaren.wmyb.util.live;

/**
 * Shared state of the audio room's background music. onDestory drops it when the room releases
 * its stream, so the next room starts with a new instance.
 */
public class LiveMusicUtils {

    public static LiveMusicUtils INSTANCE;

    public static LiveMusicUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LiveMusicUtils();
        }
        return INSTANCE;
    }

    public void onDestory() {
        // Only the current instance clears the field, so an older instance cannot drop a newer
        // room's instance.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }
}
