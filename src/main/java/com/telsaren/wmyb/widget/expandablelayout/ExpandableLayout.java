/*
 * A FrameLayout whose measured height is scaled by mExpansion. expand and collapse both go through
 * animateTo, which cancels any running animation, sets the moving state and animates mExpansion
 * from its current value. setExpansion, called on each frame and at the end, stores the value,
 * sets visibility, tells the listener and requests a new layout. onMeasure then applies the
 * fraction. The cubic curve behind the animation timing is sampled into a table once per class.
 */
package com.telsaren.wmyb.widget.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telsaren.wmyb.widget.expandablelayout.util.LookupTableInterpolator;

/**
 * Vertical container that opens and closes its content with an animation. Its height is the
 * content height times the expansion (0 collapsed, 1 expanded); the children are clipped to it.
 * It starts collapsed. Each animation step is reported to the OnExpansionUpdateListener.
 */
public class ExpandableLayout extends FrameLayout {
    /**
     * The state moves COLLAPSED to EXPANDING to EXPANDED and back through COLLAPSING. Only a run
     * that ends without being cancelled reaches a resting state.
     */
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;
    public static final int DEFAULT_DURATION = 300;

    /**
     * Fraction of the content height shown: 0 hides it, 1 shows all of it.
     */
    public float mExpansion;
    public int mState = COLLAPSED;
    public ValueAnimator mAnimator;
    public OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Collapsed content takes no room and no focus.
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        // A layout that is still opening already counts as expanded, so a toggle built on this
        // reverses the current direction.
        return mState == EXPANDING || mState == EXPANDED;
    }

    public void expand() {
        // Calling this while already expanded still runs a full-length animation from 1 to 1.
        animateTo(1f, EXPANDING);
    }

    public void collapse() {
        animateTo(0f, COLLAPSING);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.mListener = listener;
    }

    private void animateTo(final float target, int movingState) {
        if (mAnimator != null) {
            // Cancelling makes the old run report cancel and then end. Its listener's flag keeps
            // it from overwriting the new state.
            mAnimator.cancel();
        }
        // The state is set before the first frame, so a collapse stays VISIBLE while it animates
        // and only goes GONE on arrival.
        mState = movingState;
        // The animation starts from the current fraction, so reversing mid-run goes on from where
        // the content is.
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setDuration(DEFAULT_DURATION);
        mAnimator.setInterpolator(new FastOutSlowInInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per run, because each call adds a new listener instance.
            public boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run was replaced by a newer one, which owns the state now.
                if (!mCanceled) {
                    mState = target == 0f ? COLLAPSED : EXPANDED;
                    // The target is applied again so the final value is exact and the listener
                    // hears it with the resting state.
                    setExpansion(target);
                }
            }
        });
        mAnimator.start();
    }

    private void setExpansion(float expansion) {
        mExpansion = expansion;
        // GONE only when collapsed and at 0, so every moving state, and even a collapsed layout at
        // a fraction above 0, stays visible.
        setVisibility(mState == COLLAPSED && expansion == 0f ? GONE : VISIBLE);
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, mState);
        }
        // The height comes from onMeasure, so every change must trigger a new measure.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // The children are measured at full size first and only the layout's own height is scaled.
        // Content of 400 px at expansion 0.25 gives 100 px.
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * mExpansion));
    }

    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 collapsed to 1 expanded
         * @param state one of COLLAPSED, COLLAPSING, EXPANDING, EXPANDED
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /**
     * The standard fast-out-slow-in curve (cubic Bézier 0.4, 0, 0.2, 1) as a lookup table.
     */
    public static class FastOutSlowInInterpolator extends LookupTableInterpolator {
        /**
         * Built once when the class loads and shared by every instance.
         */
        public static final float[] VALUES = buildTable(201);

        public FastOutSlowInInterpolator() {
            super(VALUES);
        }

        // For each evenly spaced x, finds the curve parameter t by bisection and stores y(t).
        private static float[] buildTable(int size) {
            float[] values = new float[size];
            for (int i = 0; i < size; i++) {
                // The 201 samples put x at every 0.005 from 0 to 1.
                float x = i / (float) (size - 1);
                float low = 0f;
                float high = 1f;
                // Thirty halvings pin t far below float precision. This works because the x
                // coordinate rises steadily with t for these control points.
                for (int step = 0; step < 30; step++) {
                    float middle = (low + high) / 2;
                    // The control points 0.4 and 0.2 give the curve's x coordinate, the one the
                    // search inverts.
                    if (bezier(middle, 0.4f, 0.2f) < x) {
                        low = middle;
                    } else {
                        high = middle;
                    }
                }
                // The control points 0 and 1 give the y coordinate that is stored for that x.
                values[i] = bezier((low + high) / 2, 0f, 1f);
            }
            return values;
        }

        // One coordinate of a cubic Bézier from 0 to 1 with control points p1 and p2.
        private static float bezier(float t, float p1, float p2) {
            float u = 1 - t;
            // The start point 0 drops its term and the end point 1 leaves plain t cubed, so only
            // the two control-point terms remain.
            return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
        }
    }
}
