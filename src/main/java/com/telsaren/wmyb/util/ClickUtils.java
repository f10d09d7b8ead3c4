/*
 * Drops taps that come too soon after the last accepted one, using a single static timestamp, so a
 * tap on any guarded control blocks all of them for the interval.
 */
package com.telsaren.wmyb.util;

import android.os.SystemClock;

/**
 * Guards actions against repeated taps. The time of the last accepted tap is shared by all
 * callers.
 */
public class ClickUtils {

    /**
     * Default minimum gap between two accepted taps, in milliseconds.
     */
    public static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * True when the previous accepted tap was less than MIN_CLICK_DELAY_TIME ago; the caller then
     * ignores this tap.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(MIN_CLICK_DELAY_TIME);
    }

    /**
     * True when the previous accepted tap was less than interval milliseconds ago. Otherwise this
     * tap is accepted and its time recorded.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes. A
        // lastClickTime of 0 means no tap yet, so the first tap is always accepted. A rejected tap
        // leaves the timestamp where it was.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
