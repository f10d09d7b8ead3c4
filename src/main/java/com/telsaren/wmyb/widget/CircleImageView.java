/*
 * Image view drawn as a circle centred in the view, with a border ring inset by half its width,
 * and measured as a square.
 */
package com.telsaren.wmyb.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public class CircleImageView extends AbsRoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.initAttrs(attrs);
    }

    @Override
    public void initBorderPath() {
        borderPath.reset();

        // A stroke is painted centred on its path, so shrinking the radius by half the width keeps
        // the ring inside the view: a 100 by 80 view with a 4 px border gives radius 40 and a path
        // at 38.
        float halfBorderWidth = borderWidth * 0.5f;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float radius = Math.min(viewWidth, viewHeight) * 0.5f;

        borderPath.addCircle(viewWidth * 0.5f, viewHeight * 0.5f, radius - halfBorderWidth, Path.Direction.CW);

    }

    @Override
    public void initRoundPath() {
        roundPath.reset();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float radius = Math.min(viewWidth, viewHeight) * 0.5f;

        roundPath.addCircle(viewWidth * 0.5f, viewHeight * 0.5f, radius, Path.Direction.CW);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the larger side, so a view measured at 120 by 80 becomes 120 by 120.
        int maxSize = Math.max(getMeasuredWidth(), getMeasuredHeight());

        setMeasuredDimension(maxSize, maxSize);
    }
}
