// Stand-in for the jaaksi pickerview library class org.jaaksi.pickerview.widget.PickerView: a
// BasePickerView that shows each item's text, the centre row larger and in sCenterColor.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class PickerView<T> extends BasePickerView<T> {
    /** Text size of the rows away from the centre, in sp. */
    public static int sOutTextSize = 16;
    /** Text size of the centre row, in sp. */
    public static int sCenterTextSize = 20;
    public static int sCenterColor = Color.BLACK;
    public static int sOutColor = Color.GRAY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float outTextSize;
    private final float centerTextSize;
    private final int centerColor;
    private final int outColor;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sOutTextSize, getResources().getDisplayMetrics());
        centerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sCenterTextSize, getResources().getDisplayMetrics());
        centerColor = sCenterColor;
        outColor = sOutColor;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void drawItem(Canvas canvas, T item, float centerY, float distance) {
        float fraction = Math.min(1f, distance);
        textPaint.setTextSize(centerTextSize + (outTextSize - centerTextSize) * fraction);
        textPaint.setColor(blend(centerColor, outColor, fraction));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawText(String.valueOf(item), centerX, baseline, textPaint);
    }

    @Override
    protected int getPreferredWidth() {
        textPaint.setTextSize(Math.max(outTextSize, centerTextSize));
        float widest = 0;
        for (int i = 0; i < getItemCount(); i++) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(getItem(i))));
        }
        return (int) Math.ceil(widest) + itemHeight / 2;
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
