/*
 * Builds a chat input bar in code and hands its trimmed text to the listener given at
 * construction. onCreate lays out an EditText and a send label. The keyboard's send key and a tap
 * on the label both go through sendMessage, which either rejects blank text with a toast or passes
 * the text on, clears the box and closes. The views exist only after onCreate has run, which
 * happens on the first show(), so requsetFocus and sendMessage need the dialog shown first.
 * dismiss always tries to hide the soft keyboard before closing.
 */
package com.telsaren.wmyb.widget.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.wmyb.widget.dialog.LiveInputMsgDialog;

/**
 * Chat input at the bottom of the live room: a text box and a send button. A non-empty trimmed
 * text goes to the room through LiveInputMsgDialog.OnTextSendListener (the room implements it),
 * then the box is cleared and the dialog closes.
 */
public class TCInputTextMsgDialog extends Dialog {
    /**
     * Null until onCreate runs, which is why dismiss checks it before reading the window token.
     */
    public EditText mMessageEdit;
    public TextView mSendButton;
    /**
     * May be null; sendMessage then drops the text but still clears the box and closes.
     */
    public LiveInputMsgDialog.OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(Context context, LiveInputMsgDialog.OnTextSendListener onTextSendListener) {
        super(context);
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Eight dp in pixels; at density 2.0 this is 16 px, and the cast truncates any fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mMessageEdit = new EditText(context);
        mMessageEdit.setHint("说点什么吧");
        mMessageEdit.setSingleLine(true);
        mMessageEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // SEND gives the keyboard a send key that reaches the listener below, and NO_EXTRACT_UI
        // keeps a full-screen landscape editor from covering the bar.
        mMessageEdit.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mMessageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Other actions return false, so the framework's default handling still applies to
                // them.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
        // A width of 0 with weight 1 makes the box take all the width the send label leaves.
        root.addView(mMessageEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mSendButton = new TextView(context);
        mSendButton.setText("发送");
        mSendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSendButton.setTextColor(0xFF2E87FF);
        mSendButton.setPadding(padding * 2, padding, padding, padding);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        root.addView(mSendButton);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // The transparent background removes the default dialog frame, so only the white bar
            // shows, and it sits at the screen's bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void sendMessage() {
        // Because of the trim, text made only of spaces counts as empty and gets the toast.
        String message = mMessageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), "输入内容不能为空!", Toast.LENGTH_LONG).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(message, false);
        }
        // The same dialog instance may be shown again, so clearing here makes it reopen empty.
        mMessageEdit.setText("");
        dismiss();
    }

    /**
     * Puts the cursor in the text box and brings up the keyboard; called right after show().
     */
    public void requsetFocus() {
        mMessageEdit.requestFocus();
        // The keyboard request is posted so it runs after the focus change and any pending layout;
        // a request made at once can be ignored while the view is not yet ready for input.
        mMessageEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(mMessageEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the text box is still attached and
        // its window token is still valid.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && mMessageEdit != null) {
            manager.hideSoftInputFromWindow(mMessageEdit.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
