/*
 * Callback for one area pick.
 */
package com.telsaren.wmyb.listener;

/**
 * Receives the area picked in the province/city picker, as one line of text.
 */
public interface OnAreaSelectListener {

    /**
     * The whole area comes as one string.
     */
    void onSelect(String area);
}
