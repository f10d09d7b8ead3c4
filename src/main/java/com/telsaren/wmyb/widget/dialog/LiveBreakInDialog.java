/*
 * Centered confirm popup: cancel only closes it, while submit closes it and then calls the
 * OnBreakClickListener, so the caller acts after the popup is gone.
 */
package com.telsaren.wmyb.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;

import com.blankj.utilcode.util.ScreenUtils;

public class LiveBreakInDialog extends CenterPopupView {
    public TextView tvCancle;
    public TextView tvSubmit;
    public OnBreakClickListener listener;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_break;
    }

    @Override
    public int getMaxWidth() {
        // When the orientation flag is true, the popup uses the default width; otherwise it uses
        // half the screen width.
        if (AppHelper.getInstance().getLiveOritation()) {
            return super.getMaxWidth();
        } else {
            //宽度是屏幕的一半
            return (int) (ScreenUtils.getScreenWidth() * 0.5);
        }
    }

    public LiveBreakInDialog(@NonNull Context context, OnBreakClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvCancle = findViewById(R.id.tv_cancle);
        tvSubmit = findViewById(R.id.tv_submit);
        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onSubmit();
            }
        });
    }

    /**
     * Callback for the confirm button; it is called without a null check, so a listener must be
     * supplied.
     */
    public interface OnBreakClickListener {
        void onSubmit();
    }
}
