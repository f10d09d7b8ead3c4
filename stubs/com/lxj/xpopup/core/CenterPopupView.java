// Stand-in for XPopup 2.x com.lxj.xpopup.core.CenterPopupView: popup content centred over a dimmed
// window, at most 80% of the screen width unless getMaxWidth() says otherwise.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected int getMaxWidth() {
        // This stub always uses 80% of the screen width; XPopup uses the Builder's maxWidth when
        // one is set.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
