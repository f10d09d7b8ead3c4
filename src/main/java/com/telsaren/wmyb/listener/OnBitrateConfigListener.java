/*
 * Callback for one bitrate pick.
 */
package com.telsaren.wmyb.listener;

/**
 * Receives the push bitrate the anchor picked.
 */
public interface OnBitrateConfigListener {

    /**
     * Receives the picked bitrate.
     */
    void setBitrate(int bitrate);
}
