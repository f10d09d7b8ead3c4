// Stand-in for XPopup 2.x com.lxj.xpopup.core.PopupInfo: the options XPopup.Builder hands to a
// popup (only those this app sets).
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean enableDrag = true;
    public boolean autoOpenSoftInput = false;
    public View atView;
}
