// Stand-in for the jaaksi pickerview library class org.jaaksi.pickerview.widget.DefaultCenterDecoration:
// the two lines above and below a picker's selected row, styled by the static defaults.
package org.jaaksi.pickerview.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DefaultCenterDecoration {
    /** Line width in dp. */
    public static float sDefaultLineWidth = 1;
    public static int sDefaultLineColor = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    void draw(Canvas canvas, float density, int left, int top, int right, int bottom) {
        paint.setColor(sDefaultLineColor);
        paint.setStrokeWidth(Math.max(1f, sDefaultLineWidth * density));
        canvas.drawLine(left, top, right, top, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
    }
}
