// Stand-in for the Android-PickerView library class com.bigkoo.pickerview.configure.PickerOptions:
// the settings OptionsPickerBuilder collects for an OptionsPickerView (only those this app sets).
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int dividerColor = 0xFFD5D5D5;
    /**
     * The default here is black, while the library's default is the dark grey 0xFF2A2A2A.
     */
    public int textColorCenter = Color.BLACK;
    /** Wheel text size in sp. */
    public int textSizeContent = 18;
}
