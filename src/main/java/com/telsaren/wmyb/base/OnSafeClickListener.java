/*
 * Runs onSafeClick only if at least MIN_CLICK_DELAY_TIME (1000 ms) has passed since the last
 * accepted click; lastClickTime is static, so every instance shares one window.
 */
package com.telsaren.wmyb.base;

import android.view.View;

public abstract class OnSafeClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public static long lastClickTime;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSafeClick(view);
        }
    }

    public abstract void onSafeClick(View view);
}
