/*
 * A ClickableSpan that ignores clicks and draws like the default one. As a NoCopySpan it is not
 * carried over when its text is copied.
 */
package com.telsaren.wmyb.util;

import android.text.NoCopySpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoRefCopySpan extends ClickableSpan implements NoCopySpan {

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }

}
