/*
 * Callback that SwipeButton's touch handling calls once for every finished drag.
 */
package com.telsaren.wmyb.widget.swipebutton;

/**
 * Told by {@link SwipeButton} each time a slide ends: true when the button reached the end of
 * the track, false when it was let go short of it and went back.
 */
public interface OnActiveListener {
    void onActive(boolean active);
}
