/*
 * Landscape subclass of BeautyControlView that only adds thin wrappers over the parent's fields
 * and methods.
 */
package com.telsaren.wmyb.view.activity.fub;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The beauty panel of the landscape live room: the same panel, with a switch for the line above
 * the item bar and its own names for the show listener and for closing the slider row.
 */
public class BeautyControlHorizView extends BeautyControlView {

    public BeautyControlHorizView(Context context) {
        super(context);
    }

    public BeautyControlHorizView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineVisible(boolean visible) {
        // mLine is the one-pixel divider between the slider row and the item bar.
        mLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void hidePanel() {
        hideBottomLayout();
    }

    /**
     * Extends OnBeautyShowListener, so it can be passed to setBeautyShowListener.
     */
    public interface BeautyShowListener extends OnBeautyShowListener {
    }
}
