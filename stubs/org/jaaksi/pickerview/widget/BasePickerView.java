// Stand-in for the jaaksi pickerview library class org.jaaksi.pickerview.widget.BasePickerView: a
// vertical wheel over an ArrayWheelAdapter that scrolls, flings and settles on one row. The static
// defaults style every picker created afterwards; PickerView draws the rows.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;

public abstract class BasePickerView<T> extends View {
    /** Rows visible at once. */
    public static int sDefaultVisibleItemCount = 5;
    /** Row height in dp. */
    public static int sDefaultItemSize = 50;
    /** Whether the wheel wraps around from the last row to the first. */
    public static boolean sDefaultIsCirculation = false;

    private final int visibleItemCount;
    private final boolean circulation;
    protected final int itemHeight;
    private final float density;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration();
    private ArrayWheelAdapter<? extends T> adapter;
    /** Scroll distance in px; row i is centred when it equals i * itemHeight. */
    private float scrollPosition;
    private boolean flinging;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        // Only the static defaults set the visible rows, the row height and the wrapping here. The
        // library's BasePickerView can also take these from XML attributes, which this stub
        // ignores.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        visibleItemCount = Math.max(1, sDefaultVisibleItemCount);
        circulation = sDefaultIsCirculation;
        itemHeight = Math.max(1, (int) (sDefaultItemSize * density));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollPosition = clampScroll(scrollPosition + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = circulation ? Integer.MIN_VALUE / 2 : 0;
                int max = circulation ? Integer.MAX_VALUE / 2 : Math.max(0, (getItemCount() - 1) * itemHeight);
                scroller.fling(0, (int) scrollPosition, 0, (int) -velocityY, 0, 0, min, max);
                flinging = true;
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                settleTo(Math.round(scrollPosition / itemHeight) + rows);
                return true;
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter<? extends T> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        flinging = false;
        scrollPosition = 0;
        requestLayout();
        invalidate();
    }

    /** The row the wheel shows (or is settling on) in the centre, or -1 with no rows. */
    public int getSelectedPosition() {
        int count = getItemCount();
        if (count == 0) {
            return -1;
        }
        int row = Math.round(scrollPosition / itemHeight);
        return circulation ? Math.floorMod(row, count) : Math.max(0, Math.min(row, count - 1));
    }

    public void setSelectedPosition(int position) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        flinging = false;
        scrollPosition = Math.max(0, Math.min(position, count - 1)) * (float) itemHeight;
        invalidate();
    }

    protected int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected T getItem(int position) {
        return adapter.getItem(position);
    }

    /** Draws one row centred at centerY; distance is how far that centre is from the middle, in rows. */
    protected abstract void drawItem(Canvas canvas, T item, float centerY, float distance);

    /** Width the picker wants when its width is not fixed by the layout. */
    protected abstract int getPreferredWidth();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getPreferredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(visibleItemCount * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging
                && scroller.isFinished()) {
            settleTo(Math.round(scrollPosition / itemHeight));
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPosition = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            settleTo(Math.round(scrollPosition / itemHeight));
        }
    }

    private void settleTo(int row) {
        if (!circulation) {
            row = Math.max(0, Math.min(row, getItemCount() - 1));
        }
        scroller.forceFinished(true);
        scroller.startScroll(0, (int) scrollPosition, 0, (int) (row * itemHeight - scrollPosition), 250);
        postInvalidateOnAnimation();
    }

    private float clampScroll(float position) {
        if (circulation) {
            return position;
        }
        return Math.max(0, Math.min(position, Math.max(0, (getItemCount() - 1) * itemHeight)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        float middle = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (count > 0) {
            int first = (int) Math.floor((scrollPosition - middle) / itemHeight) - 1;
            int last = (int) Math.ceil((scrollPosition + middle) / itemHeight) + 1;
            for (int row = first; row <= last; row++) {
                if (!circulation && (row < 0 || row >= count)) {
                    continue;
                }
                float centerY = middle + row * itemHeight - scrollPosition;
                drawItem(canvas, getItem(Math.floorMod(row, count)), centerY, Math.abs(centerY - middle) / itemHeight);
            }
        }
        centerDecoration.draw(canvas, density, getPaddingLeft(), (int) (middle - itemHeight / 2f),
                getWidth() - getPaddingRight(), (int) (middle + itemHeight / 2f));
    }
}
