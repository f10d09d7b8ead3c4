/*
 * Draws an image view clipped to a shape that a subclass supplies. The subclass fills roundPath
 * and borderPath in initRoundPath and initBorderPath, which run on every size change. onDraw then
 * clips the image to one path and strokes the other. The border paint is configured only in
 * initAttrs.
 */
package com.telsaren.wmyb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to a shape. A subclass describes the shape in roundPath and the outline in
 * borderPath; both are rebuilt whenever the size changes. The image is drawn inside roundPath and
 * a border of borderWidth is stroked along borderPath (none while borderWidth is 0).
 */
public abstract class AbsRoundImageView extends AppCompatImageView {
    /**
     * Empty until the first size change, when initBorderPath fills it.
     */
    protected Path borderPath = new Path();
    protected Path roundPath = new Path();
    /**
     * Starts at 0, which turns the border off.
     */
    protected float borderWidth;
    protected int borderColor = Color.WHITE;
    protected Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsRoundImageView(Context context) {
        this(context, null);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets up the border paint. The app declares no attributes for the border, so the border is
     * off (width 0) and white.
     */
    protected void initAttrs(AttributeSet attrs) {
        // The width and colour are copied into the paint when this runs, so later changes to
        // borderWidth or borderColor show only after another call. No constructor here calls it.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    protected abstract void initBorderPath();

    protected abstract void initRoundPath();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both paths are rebuilt from scratch because the shape depends on the new width and
        // height.
        initBorderPath();
        initRoundPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore limit the clip to the image. The border is drawn afterwards, so
        // roundPath does not clip it.
        int saveCount = canvas.save();
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        if (borderWidth > 0) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
