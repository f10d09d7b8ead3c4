/*
 * Shows a bottom input popup for typing a live message. A tap on the confirm button or on the
 * confirm area trims the text. If anything remains, it goes to the registered OnTextSendListener
 * together with mDanmuOpen and the popup dismisses; otherwise a toast appears. Tapping the outside
 * view just dismisses, and width and keyboard behaviour depend on AppHelper's getLiveOritation().
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;

import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;

public class LiveInputMsgDialog extends BottomPopupView {

    public TextView confirmBtn;
    public EditText messageTextView;
    public LinearLayout mConfirmArea;
    public OnTextSendListener mOnTextSendListener;
    public Activity mContext;
    public RelativeLayout rl_outside_view;
    public LinearLayout rl_inputdlg_view;
    /**
     * Public and false by default; its value at send time is passed to the listener as the second
     * argument.
     */
    public boolean mDanmuOpen = false;

    /**
     * The context is cast to Activity, so the popup must be created from one.
     */
    public LiveInputMsgDialog(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    @Override
    public int getMaxWidth() {
        // When getLiveOritation() is true the width is capped at the screen width. Otherwise 10000
        // leaves it effectively uncapped.
        return AppHelper.getInstance().getLiveOritation() ? ScreenUtils.getScreenWidth() : 10000;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_input_text;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("onCreate");
        this.messageTextView = findViewById(R.id.et_input_message);
        this.rl_inputdlg_view = findViewById(R.id.rl_inputdlg_view);
        this.rl_outside_view = findViewById(R.id.rl_outside_view);
        // Plain text input class without the multi-line flag.
        this.messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        this.confirmBtn = findViewById(R.id.confirm_btn);

        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen editor,
        // which it may otherwise do in landscape; it is set only when getLiveOritation() is false.
        if (!AppHelper.getInstance().getLiveOritation()) {
            messageTextView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        rl_outside_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.confirmBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Trimming means whitespace-only input counts as empty, e.g. "  hi " sends "hi"
                // while "   " shows the toast.
                String inputTrim = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(inputTrim)) {
                    // The listener must be registered through setmOnTextSendListener before a
                    // non-empty message is sent.
                    mOnTextSendListener.onTextSend(inputTrim, mDanmuOpen);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    Toast.makeText(mContext.getApplicationContext(), "输入内容不能为空!", Toast.LENGTH_LONG).show();
                }
                // Runs after both branches, so rejected whitespace input is cleared as well.
                messageTextView.setText(null);
            }
        });


        // The confirm area repeats the button's send logic, so a tap anywhere in it sends the
        // message.
        mConfirmArea = findViewById(R.id.confirm_area);
        mConfirmArea.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String inputTrim = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(inputTrim)) {
                    mOnTextSendListener.onTextSend(inputTrim, mDanmuOpen);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    Toast.makeText(mContext, "输入内容不能为空!", Toast.LENGTH_LONG).show();
                }
                messageTextView.setText(null);
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    /**
     * Receives the trimmed, non-empty message and the mDanmuOpen value at send time.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg, boolean isDanmuOpen);
    }

}
