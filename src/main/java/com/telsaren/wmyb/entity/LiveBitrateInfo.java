/*
 * Holds a bitrate range with its current value, built through either of two constructors.
 */
package com.telsaren.wmyb.entity;

public class LiveBitrateInfo {
    public int minRate;
    public int maxRate;
    public int currentRate;

    /**
     * Arguments come in min, current, max order, not field order: new LiveBitrateInfo(200, 800,
     * 1500) sets currentRate 800 and maxRate 1500. Nothing checks that min ≤ current ≤ max.
     */
    public LiveBitrateInfo(int minRate, int currentRate, int maxRate) {
        this.minRate = minRate;
        this.currentRate = currentRate;
        this.maxRate = maxRate;
    }

    public int getCurrentRate() {
        return currentRate;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public void setCurrentRate(int currentRate) {
        this.currentRate = currentRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    /**
     * Leaves currentRate at its default 0 until setCurrentRate is called.
     */
    public LiveBitrateInfo(int minRate, int maxRate) {
        this.minRate = minRate;
        this.maxRate = maxRate;
    }
}
