/*
 * A RelativeLayout that builds its own track, centred hint and round thumb in init, then moves the
 * thumb with a touch listener. During a drag the thumb's translationX stays between 0 and
 * getMaxTranslation, and the hint fades in step with it. On release, the thumb either snaps to the
 * end and sets mActive, or moveButtonBack returns it. Every release reports mActive to the
 * listener, so callers use moveButtonBack to reset the button after a successful slide.
 */
package com.telsaren.wmyb.widget.swipebutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Slide to unlock: a round button on a track that the user drags to the right end. The track and
 * the button are built here, so a layout only places the view.
 */
public class SwipeButton extends RelativeLayout {
    // Share of the free track the button must pass when let go for the slide to count.
    public static final float ACTIVE_THRESHOLD = 0.85f;
    /**
     * In milliseconds, as ViewPropertyAnimator.setDuration takes; the snap to the end and the
     * return both use it.
     */
    public static final long ANIMATION_DURATION = 200;

    public TextView mCenterText;
    public TextView mSlidingButton;
    public OnActiveListener mOnActiveListener;
    /**
     * True from a release past the threshold until moveButtonBack clears it.
     */
    public boolean mActive;
    // Distance between the finger and the button's left edge, so the button does not jump.
    public float mTouchOffset;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // A background given by the layout wins over the default track.
        if (getBackground() == null) {
            GradientDrawable track = new GradientDrawable();
            track.setColor(0x66000000);
            // A large radius, so tracks of normal height get fully rounded ends.
            track.setCornerRadius(100 * density);
            setBackground(track);
        }

        mCenterText = new TextView(context);
        mCenterText.setText("滑动解锁");
        mCenterText.setTextColor(Color.WHITE);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        addView(mCenterText, textParams);

        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(Color.WHITE);
        mSlidingButton = new TextView(context);
        mSlidingButton.setText("→");
        mSlidingButton.setTextColor(0xFF333333);
        mSlidingButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mSlidingButton.setGravity(Gravity.CENTER);
        mSlidingButton.setBackground(thumb);
        // For example, 48 dp is 144 px at density 3.0; getMaxTranslation subtracts this width.
        int size = (int) (48 * density);
        LayoutParams buttonParams = new LayoutParams(size, size);
        buttonParams.addRule(ALIGN_PARENT_LEFT);
        buttonParams.addRule(CENTER_VERTICAL);
        addView(mSlidingButton, buttonParams);
        // The listener sits on the thumb alone, so only a touch that starts on the thumb can drag
        // it.
        mSlidingButton.setOnTouchListener(new ButtonTouchListener());
    }

    public void setOnActiveListener(OnActiveListener onActiveListener) {
        this.mOnActiveListener = onActiveListener;
    }

    /**
     * Slides the button back to the start of the track and shows the hint again, ready for the
     * next lock.
     */
    public void moveButtonBack() {
        mActive = false;
        // The thumb and the hint are animated over the same duration, so the hint is fully back
        // when the thumb reaches the start.
        mSlidingButton.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
        mCenterText.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
    }

    // How far the button can travel: the track width less the button and the padding.
    private float getMaxTranslation() {
        // For example, a 600 px track with no padding and a 144 px thumb gives 456 px; before
        // layout every width is 0, and the max keeps the result at 0 instead of negative.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - mSlidingButton.getWidth());
    }

    private class ButtonTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Recomputed on every event, so a track that is resized during a drag still clamps
            // correctly.
            float max = getMaxTranslation();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a snap or return animation that is still running, so the thumb is
                    // caught where it is.
                    mSlidingButton.animate().cancel();
                    // Raw screen X is used because it does not shift as the thumb moves; a
                    // view-relative X would change with each translation.
                    mTouchOffset = event.getRawX() - mSlidingButton.getTranslationX();
                    // Keeps a scrolling parent from taking the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // For example, with an offset of 50 and raw X 300 the thumb moves to 250, kept
                    // within 0..456.
                    float translation = Math.min(max, Math.max(0, event.getRawX() - mTouchOffset));
                    mSlidingButton.setTranslationX(translation);
                    // Half way (228 of 456) gives alpha 0.5; the check against 0 avoids dividing
                    // by zero before layout.
                    mCenterText.setAlpha(max == 0 ? 1f : 1f - translation / max);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With max 456 the thumb must be at 387.6 px or more; max > 0 stops an
                    // unlaid-out track from counting, since 0 >= 0 would otherwise pass.
                    if (max > 0 && mSlidingButton.getTranslationX() >= max * ACTIVE_THRESHOLD) {
                        mActive = true;
                        mSlidingButton.animate().translationX(max).setDuration(ANIMATION_DURATION).start();
                        // The hint is hidden at once, while the thumb is still animating.
                        mCenterText.setAlpha(0f);
                    } else {
                        moveButtonBack();
                    }
                    // Called on both outcomes, so a short drag reports false.
                    if (mOnActiveListener != null) {
                        mOnActiveListener.onActive(mActive);
                    }
                    return true;
                default:
                    // Other actions, such as extra pointers, are not consumed.
                    return false;
            }
        }
    }
}
