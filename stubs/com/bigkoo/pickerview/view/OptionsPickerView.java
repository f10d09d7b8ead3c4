// Stand-in for the Android-PickerView library class com.bigkoo.pickerview.view.OptionsPickerView: a
// bottom dialog with up to three linked wheel columns (platform NumberPickers) of the items given
// to setPicker; "确定" hands the chosen rows to the OnOptionsSelectListener, "取消" closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions pickerOptions;
    private final Dialog dialog;
    private final NumberPicker options1Picker;
    private final NumberPicker options2Picker;
    private final NumberPicker options3Picker;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        this.pickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = titleButton(context, "取消", density);
        TextView title = new TextView(context);
        title.setText(pickerOptions.textContentTitle);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        TextView submit = titleButton(context, "确定", density);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        WheelRow wheels = new WheelRow(context, pickerOptions.dividerColor, density);
        options1Picker = wheel(context);
        options2Picker = wheel(context);
        options3Picker = wheel(context);
        wheels.addView(options1Picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(options2Picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(options3Picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        options1Picker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            fillColumn(options2Picker, options2Items == null || newValue >= options2Items.size() ? null : options2Items.get(newValue));
            fillThirdColumn();
        });
        options2Picker.setOnValueChangedListener((picker, oldValue, newValue) -> fillThirdColumn());

        // Shown as a platform Dialog at the bottom of the window, whereas the library by default
        // adds its view to the activity's decor view unless dialog mode is set.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (pickerOptions.optionsSelectListener != null && options1Items != null && !options1Items.isEmpty()) {
                pickerOptions.optionsSelectListener.onOptionsSelect(options1Picker.getValue(),
                        options2Items == null ? 0 : options2Picker.getValue(),
                        options3Items == null ? 0 : options3Picker.getValue(), v);
            }
            dialog.dismiss();
        });
    }

    /** Sets the columns: each list of the second level belongs to a row of the first, and so on. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        options2Picker.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        options3Picker.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillColumn(options1Picker, options1Items);
        fillColumn(options2Picker, options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
        fillThirdColumn();
    }

    public void show() {
        dialog.show();
    }

    private void fillThirdColumn() {
        List<T> items = null;
        int options1 = options1Picker.getValue();
        int options2 = options2Picker.getValue();
        if (options3Items != null && options1 < options3Items.size()) {
            List<List<T>> byOptions2 = options3Items.get(options1);
            if (byOptions2 != null && options2 < byOptions2.size()) {
                items = byOptions2.get(options2);
            }
        }
        fillColumn(options3Picker, items);
    }

    /** Shows the items' texts in a column and selects its first row; an empty column shows one blank row. */
    private static void fillColumn(NumberPicker picker, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private NumberPicker wheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and size are applied only from API 29, where NumberPicker.setTextColor and
        // setTextSize first exist. Below that these settings are ignored, unlike the library's
        // WheelView, which draws its text with them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(pickerOptions.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    pickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
            picker.setSelectionDividerHeight(0);
        }
        return picker;
    }

    private static TextView titleButton(Context context, String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF057DFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** The row of wheels, with the divider lines around the middle (selected) row drawn on top. */
    private static final class WheelRow extends LinearLayout {
        private final Paint dividerPaint = new Paint();

        WheelRow(Context context, int dividerColor, float density) {
            super(context);
            setOrientation(HORIZONTAL);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(Math.max(1f, density));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // The dividers sit at one third and two thirds of the height because a NumberPicker
            // shows three rows, with the selected one in the middle.
            float top = getHeight() / 3f;
            float bottom = getHeight() * 2 / 3f;
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        }
    }
}
