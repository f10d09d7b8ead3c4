// Stand-in for the XPopup 2.x library class com.lxj.xpopup.XPopup: only XPopup.Builder with the
// options this app sets, asCustom(BasePopupView) and asLoading(CharSequence).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;

public final class XPopup {

    private XPopup() {
    }

    /**
     * Collects the options for one popup. asCustom/asLoading hand them to the popup, which uses
     * them when it is shown.
     */
    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether a tap outside the popup content dismisses the popup (default true). */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether a bottom popup may be dragged (default true); this stand-in has no dragging. */
        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /** Focuses the popup's first text field and opens the soft keyboard when it shows. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            popupInfo.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** The view an AttachPopupView is placed next to. */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView loadingPopupView = new LoadingPopupView(context);
            loadingPopupView.setTitle(title);
            loadingPopupView.popupInfo = popupInfo;
            return loadingPopupView;
        }
    }
}
