// Stand-in for XPopup 2.x com.lxj.xpopup.core.AttachPopupView: popup content placed below the
// Builder's atView (above it when there is no room below), lined up with the anchor's nearer side,
// with no dimming.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
        setBackground(null);
    }

    @Override
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = getPopupInfo().atView;
        // With no atView, this stub leaves the content at the top-left. XPopup instead places the
        // popup at a touch point it recorded, and throws when it has neither.
        if (anchor == null) {
            return;
        }
        int[] anchorOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        int[] selfOnScreen = new int[2];
        getLocationOnScreen(selfOnScreen);
        int anchorX = anchorOnScreen[0] - selfOnScreen[0];
        int anchorY = anchorOnScreen[1] - selfOnScreen[1];

        View content = getPopupContentView();
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x = anchorX + anchor.getWidth() / 2 > getWidth() / 2 ? anchorX + anchor.getWidth() - width : anchorX;
        x = Math.max(0, Math.min(x, getWidth() - width));
        int y = anchorY + anchor.getHeight();
        if (y + height > getHeight() && anchorY - height >= 0) {
            y = anchorY - height;
        }
        content.layout(x, y, x + width, y + height);
    }
}
