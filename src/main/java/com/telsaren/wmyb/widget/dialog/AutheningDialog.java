/*
 * A centered XPopup dialog with a title, a message and one submit button, which closes the dialog
 * and then calls onSubmit on the stored listener if one is set. onCreate copies the non-empty
 * title, message and submit label onto the layout's TextViews and keeps the layout text for any
 * empty value; it wires only the submit view.
 */
package com.telsaren.wmyb.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;

import com.blankj.utilcode.util.ScreenUtils;

public class AutheningDialog extends CenterPopupView {
    public TextView tvSubmit;
    public TextView tvTitle;
    public TextView tvContent;
    public String mTitle = "";
    public String mContent = "";
    public String btnCancle = "";
    public String btnCommit = "";
    public OnBreakClickListener listener;

    public AutheningDialog(Context context, OnBreakClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * title and content must be non-null, since onCreate calls equals on them.
     */
    public AutheningDialog(Context context, String title, String content) {
        super(context);
        this.listener=listener;
        mTitle = title;
        mContent = content;
    }
    /**
     * A non-empty btnCommit replaces the submit view's text; every string passed here must be
     * non-null for the same equals checks.
     */
    public AutheningDialog(Context context, String title, String content, String btnCancle, String btnCommit) {
        super(context);
        this.listener=listener;
        mTitle = title;
        mContent = content;
        this.btnCancle = btnCancle;
        this.btnCommit = btnCommit;
    }


    @Override
    public int getMaxWidth() {
        // Same width rule as AuthenStatusDialog: half the screen width when getLiveOritation() is
        // false.
        return AppHelper.getInstance().getLiveOritation()?super.getMaxWidth(): (int) (0.5 * ScreenUtils.getScreenWidth());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_authening;
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
        if (!btnCommit.equals(""))
        {
            tvSubmit.setText(btnCommit);
        }
        // Dismisses before notifying and allows a null listener, so the button always at least
        // closes the dialog.
        tvSubmit.setOnClickListener((view -> {
            dismiss();
            if (listener != null) {
                listener.onSubmit();
            }
        }));
    }

    /**
     * This has the same shape as AuthenStatusDialog.OnBreakClickListener but is a separate type,
     * so a listener written for one does not fit the other.
     */
    public interface OnBreakClickListener {
        void onSubmit();
    }
}
