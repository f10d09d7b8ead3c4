/*
 * Screen that edits one setting of a live room, chosen by the request code: 100 edits a password
 * and 101 edits an entry fee and a replay fee. The caller starts it through startForResult.
 * initView hides the section that does not apply and sets the title. When the right toolbar button
 * is tapped, onViewClicked returns the entered text under the "edit_String" extra with RESULT_OK
 * and finishes.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;

public class LiveDetaisEditActivity extends BaseActivity {

    /**
     * Static. startForResult sets it and passes it as the "requestCode" extra, which initView
     * reads back, so a screen restored by the system keeps its own code; onViewClicked reads it.
     */
    public static int requestCode;
    @BindView(R.id.tv_right)
    public AppCompatTextView mTvRight;
    @BindView(R.id.et_pwd)
    public AppCompatEditText mEtPwd;
    @BindView(R.id.tv_one)
    public TextView mTvone;
    @BindView(R.id.et_pay)
    public AppCompatEditText mEtPay;
    @BindView(R.id.rl_pay)
    public RelativeLayout mRlPay;
    @BindView(R.id.tv_two)
    public TextView mTvtwo;
    @BindView(R.id.et_record)
    public AppCompatEditText mEtRecord;
    @BindView(R.id.rl_record)
    public RelativeLayout mRlRecord;
    @BindView(R.id.ll_pay_container)
    public LinearLayout mLlPayContainer;



    /**
     * The request code doubles as the edit mode, so callers must pass 100 or 101 to get a
     * configured screen.
     */
    public static void startForResult(Activity context, int code) {
        Intent intent = new Intent(context, LiveDetaisEditActivity.class);
        intent.putExtra("requestCode", code);
        context.startActivityForResult(intent, code);
        // Set after startActivityForResult returns, which is before the new activity's initView
        // runs on the main thread.
        requestCode = code;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_details_edit;
    }

    @Override
    public void initView() {
        // Falls back to the current static value when the intent carries no "requestCode" extra.
        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        // Any code other than 100 or 101 leaves both sections visible and the title unchanged.
        switch (requestCode) {
            case 100:
                mTvTitle.setText("修改直播间密码");
                mLlPayContainer.setVisibility(View.GONE);
                break;
            case 101:
                mTvTitle.setText("修改直播间付费");
                mEtPwd.setVisibility(View.GONE);
                break;
        }
        // tvRight and mTvTitle are inherited from BaseActivity. Showing tvRight exposes the header
        // button that submits the edit.
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    /**
     * The generated binding attaches this handler to R.id.tv_right, which is why the method takes
     * no View.
     */
    @OnClick()
    public void onViewClicked() {
        Intent intent = new Intent();
        if (requestCode == 100) {
            // The password is returned as typed, including an empty string.
            intent.putExtra("edit_String", mEtPwd.getText().toString());
        } else if (requestCode == 101) {

            // Both fees must be non-empty before anything is returned. Otherwise a toast is shown
            // and the screen stays open.
            if (TextUtils.isEmpty(mEtPay.getText().toString())) {
                showToast("请输入入场费用");
                return;
            }
            if (TextUtils.isEmpty(mEtRecord.getText().toString())) {
                showToast("请输入回放费用");
                return;
            }
            // Fees are joined with a colon: an entry fee of "10" and a replay fee of "5" give
            // "10:5". The receiver must split on ':'.
            intent.putExtra("edit_String", mEtPay.getText().toString() + ":" + mEtRecord.getText().toString());
        }
        // For a code other than 100 or 101, this returns RESULT_OK with an intent that has no
        // "edit_String" extra.
        setResult(RESULT_OK, intent);
        finish();
    }
}
