/*
 * Maps an input in [0, 1] to an output by linear interpolation between evenly spaced samples from
 * a table that subclasses supply.
 */
package com.telsaren.wmyb.widget.expandablelayout.util;

import android.view.animation.Interpolator;

/**
 * Interpolator that interpolates lookup table.
 */

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] mValues;
    public final float mStepSize;

    public LookupTableInterpolator(float[] values) {
        mValues = values;
        // Spacing between samples, e.g. 5 values give 0.25; the table needs at least two entries.
        mStepSize = 1f / (mValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Capped at length - 2 so position + 1 stays in range; e.g. with 5 values and input 0.6,
        // position is 2, quantized 0.5, weight 0.4.
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);
        float quantized = position * mStepSize;
        float diff = input - quantized;
        float weight = diff / mStepSize;
        return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
    }
}
