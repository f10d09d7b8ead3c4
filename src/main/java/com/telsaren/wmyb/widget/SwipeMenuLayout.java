/*
 * A swipe-to-reveal row. onMeasure sizes the row to its first child and sums the widths of the
 * visible later children into mMenuWidth. onLayout places all children side by side, so the menu
 * lies past the right edge and is revealed by scrolling the view horizontally. The touch handlers
 * pass that scroll offset between them: onInterceptTouchEvent decides when to take the gesture,
 * onTouchEvent moves the content with the finger, and on release smoothScrollTo settles the row
 * fully open or shut. mAnimator is shared, and every new touch or settle cancels the running
 * animation first.
 */
package com.telsaren.wmyb.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row that slides left to reveal menu buttons. The first child is the row content and fills
 * the width; the other children (e.g. a delete button) sit to its right, off screen, until the
 * user drags the row. Let go past half the menu width and it opens, otherwise it closes. A tap on
 * the content of an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {
    public static final long ANIMATION_DURATION = 200;

    /**
     * Total width of the visible menu children, recomputed on every measure. Both the drag and the
     * open position are clamped to it.
     */
    public int mMenuWidth;
    public int mTouchSlop;
    /**
     * mDownX and mDownY are where the touch began and feed the slop test. mLastX is the previous
     * x, so each move scrolls only by the latest step.
     */
    public float mDownX, mDownY, mLastX;
    public boolean mDragging;
    public ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Closes the menu at once, without animation (the row is about to be removed or rebound).
     */
    public void quickClose() {
        // Cancelling first stops a running animation from scrolling the row back open after the
        // jump.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Reset before summing, so menus that became GONE no longer count.
        mMenuWidth = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is measured with the parent's specs, so the row is as wide as its
            // content.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        // Menu buttons take their own width and the content's height.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // The menu is offered unspecified width, so a fixed layout width is used exactly and
            // wrap_content or match_parent lets the button size itself.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth();
        }
        // Only the width is resolved against the parent's spec. The height is always the content
        // height plus padding.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid left to right from the left padding. The first menu starts at the
        // content's right edge, outside the view until scrollX grows.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // mDragging is reset here, so a gesture only counts as a drag after it passes the
                // slop again.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // On an open row a touch on the content closes it instead of reaching the content.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                // Up and cancel are taken only mid-drag, so plain taps still reach the children.
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the gesture coming here when no child wanted it.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragIfNeeded(ev)) {
                    // Moving the finger left raises scrollX by the distance moved. With scrollX
                    // 50, mLastX 300 and x 280, the new value is 70, clamped to between 0 and
                    // mMenuWidth.
                    int scrollX = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row opens only from a drag past half the menu. With a menu 200 wide, a
                // release at 120 opens to 200 and one at 90 closes. A tap without a drag always
                // closes.
                smoothScrollTo(mDragging && getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0);
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // A mostly horizontal move past the touch slop starts a drag and keeps the list from scrolling.
    private boolean startDragIfNeeded(MotionEvent ev) {
        // A row whose menu width is 0 never starts a drag, so its gestures pass through untouched.
        if (!mDragging && mMenuWidth > 0) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            if (dx > mTouchSlop && dx > dy) {
                mDragging = true;
                // Resetting mLastX here keeps the slop distance out of the first scroll step, so
                // the content does not jump.
                mLastX = ev.getX();
                // Stops the parent, such as a scrolling list, from taking the rest of this
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    private void smoothScrollTo(int targetX) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current scroll, so a settle that begins mid-drag or
        // mid-animation moves on smoothly.
        mAnimator = ValueAnimator.ofInt(getScrollX(), targetX).setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }
}
