/*
 * A toggle drawn entirely in onDraw from two values. mChecked holds the logical state and
 * mThumbPosition the drawn position. performClick flips mChecked at once, tells the listener, and
 * animates mThumbPosition to match. Each animation frame invalidates the view, and onDraw turns
 * the position into the track colour and the thumb's x.
 */
package com.telsaren.wmyb.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle drawn as a rounded track with a round thumb. A tap flips it, the thumb slides
 * across and the listener hears the new state. It starts off.
 */
public class SwitchButton extends View {
    /**
     * Track colour when fully on. Off uses UNCHECKED_COLOR, and positions in between blend the
     * two.
     */
    public static final int CHECKED_COLOR = 0xFF51D367;
    public static final int UNCHECKED_COLOR = 0xFFDDDDDD;
    public static final long ANIMATION_DURATION = 200;

    public boolean mChecked;
    // Thumb position from 0 (off, left) to 1 (on, right); animated between the two.
    public float mThumbPosition;
    public OnCheckedChangeListener mOnCheckedChangeListener;
    public ValueAnimator mAnimator;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF mTrackRect = new RectF();
    public final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Marked clickable so that taps reach performClick.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean performClick() {
        // The state and listener change before the thumb finishes moving, so the listener always
        // sees the new state, even mid-animation.
        mChecked = !mChecked;
        animateThumb(mChecked ? 1f : 0f);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
        // The base performClick still runs any OnClickListener and the accessibility click event.
        return super.performClick();
    }

    private void animateThumb(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current position, so a second tap mid-slide turns the
        // thumb back from where it is.
        mAnimator = ValueAnimator.ofFloat(mThumbPosition, target).setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the layout the switch is 51 x 31 dp.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact or smaller size from the parent. The dp defaults apply only
        // when the parent leaves the size open.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when padding leaves no room.
        if (right <= left || height <= 0) {
            return;
        }
        mTrackRect.set(left, top, right, bottom);
        // The colour blends with the thumb position, so at 0.5 it is halfway between grey and
        // green.
        mPaint.setColor((int) mArgbEvaluator.evaluate(mThumbPosition, UNCHECKED_COLOR, CHECKED_COLOR));
        canvas.drawRoundRect(mTrackRect, height / 2, height / 2, mPaint);

        // The thumb sits 2dp inside the track and travels from the left end to the right end.
        float inset = 2 * getResources().getDisplayMetrics().density;
        float radius = height / 2 - inset;
        // The thumb centre runs between points half the track height in from each end. A track 51
        // by 31 dp has centres at 15.5 and 35.5 dp and a thumb radius of 13.5 dp.
        float startX = left + height / 2;
        float endX = right - height / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(startX + (endX - startX) * mThumbPosition, top + height / 2, radius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
