/*
 * A centered XPopup dialog with a title, a message and two buttons: cancel just closes it, and
 * submit closes it and then notifies an OnBreakClickListener. The constructors only store the
 * strings and the listener. onCreate runs when XPopup builds the view and copies each non-empty
 * string onto its TextView, so any string left empty keeps the layout's own text.
 */
package com.telsaren.wmyb.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;

import com.blankj.utilcode.util.ScreenUtils;

public class AuthenStatusDialog extends CenterPopupView {
    public String mTitle = "";
    public String mContent = "";
    public String mBtnCancle = "";
    public String mBtnCommit = "";
    public OnBreakClickListener listener;
    public TextView tvCancle;
    public TextView tvSubmit;
    public TextView tvTitle;
    public TextView tvContent;

    public AuthenStatusDialog(Context context, OnBreakClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * title and content must be non-null, because onCreate calls equals on them and a null would
     * throw there.
     */
    public AuthenStatusDialog(Context context, String title, String content, OnBreakClickListener listener) {
        super(context);
        this.listener = listener;
        mTitle = title;
        mContent = content;
    }
    /**
     * The same non-null rule applies to both button labels.
     */
    public AuthenStatusDialog(Context context, String title, String content,String cancle,String commit, OnBreakClickListener listener) {
        super(context);
        this.listener = listener;
        mTitle = title;
        mContent = content;
        mBtnCancle=cancle;
        mBtnCommit=commit;
    }
    @Override
    public int getMaxWidth() {
        // When getLiveOritation() is false, the width is half the screen width, truncated to int:
        // 1080 gives 540.
        return AppHelper.getInstance().getLiveOritation()?super.getMaxWidth(): (int) (0.5 * ScreenUtils.getScreenWidth());
    }
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_authen_status;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvCancle = findViewById(R.id.tv_cancle);
        tvSubmit = findViewById(R.id.tv_submit);
        tvTitle = findViewById(R.id.tv_title);
        tvContent=findViewById(R.id.tv_content);
        if (!mTitle.equals(""))
        {
            tvTitle.setText(mTitle);
        }
        if (!mContent.equals(""))
        {
            tvContent.setText(mContent);
        }
        if (!mBtnCancle.equals(""))
        {
            tvCancle.setText(mBtnCancle);
        }
        if (!mBtnCommit.equals(""))
        {
            tvSubmit.setText(mBtnCommit);
        }
        // Cancel closes the dialog without ever calling the listener.
        tvCancle.setOnClickListener((view) -> dismiss());
        // Submit dismisses first and then calls onSubmit, so the callback runs as the dialog
        // closes; with a null listener the button only closes it.
        tvSubmit.setOnClickListener((view -> {
            dismiss();
            if (listener != null) {
                listener.onSubmit();
            }
        }));
    }

    /**
     * A single callback, fired only from the submit button.
     */
    public interface OnBreakClickListener {
        void onSubmit();
    }
}
