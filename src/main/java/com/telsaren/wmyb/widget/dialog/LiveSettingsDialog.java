/*
 * Lets the user pick one of three live-stream modes in a bottom sheet and returns the choice, with
 * the password text, through OnLiveSettingSelected. ButterKnife.bind in initWidgets fills the
 * annotated view fields and routes clicks on the close, commit, checkbox and row views to
 * onViewClicked; the plain onClick override does nothing. selectLiveType keeps the three
 * checkboxes mutually exclusive, shows the password row or the pay container to match the mode,
 * and stores the mode label in both mLiveType and the single LiveSelectedType instance. On commit
 * that instance receives the password text and is passed to the callback, and then the dialog
 * dismisses.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsaren.wmyb.R;

import com.blankj.utilcode.util.ToastUtils;

import app.dialog.BaseDialog;

public class LiveSettingsDialog extends BaseDialog {

    @BindView(R.id.iv_close)
    public TextView mIvClose;
    @BindView(R.id.iv_commit)
    public TextView ivCommit;
    @BindView(R.id.checkbox_public)
    public AppCompatCheckBox mCheckboxPublicLive;
    @BindView(R.id.ll_public)
    public LinearLayout mLlPublicLive;
    @BindView(R.id.checkbox_encrypted)
    public AppCompatCheckBox mCheckboxEncryptedLive;
    @BindView(R.id.ll_encrypted)
    public LinearLayout mLlEncryptedLive;
    @BindView(R.id.et_enterpwd)
    public AppCompatEditText mEtEnterPwd;
    @BindView(R.id.rl_enterpwd)
    public RelativeLayout mRlEnterPwd;
    @BindView(R.id.checkbox_paid)
    public AppCompatCheckBox mCheckboxPaidLive;
    @BindView(R.id.ll_paid)
    public LinearLayout mLlPaidLive;
    @BindView(R.id.tv_btn_confirm)
    public AppCompatTextView mTvBtnConfirm;
    @BindView(R.id.et_payamount)
    public AppCompatEditText mEtpayLive;
    @BindView(R.id.rl_payamount)
    public RelativeLayout mRlpayLive;
    @BindView(R.id.et_payrecord)
    public AppCompatEditText mEtpayrecode;
    @BindView(R.id.rl_payrecord)
    public RelativeLayout mRlpayrecord;
    @BindView(R.id.ll_pay_container)
    public LinearLayout llPayContainer;
    /**
     * One instance for the dialog's lifetime; each commit updates it and sends it again, so a
     * listener that keeps it sees later changes.
     */
    public final LiveSelectedType selectedType;
    /**
     * Label of the current mode, written only by selectLiveType; initWidgets sets the first mode
     * so commit always finds a value.
     */
    public String mLiveType;
    public Activity mActivity;
    public OnLiveSettingSelected onLiveSettingSelected;

    public LiveSettingsDialog(Activity context, OnLiveSettingSelected onLiveSettingSelected) {
        super(context);
        mActivity = context;
        this.onLiveSettingSelected = onLiveSettingSelected;
        selectedType = new LiveSelectedType();
    }

    /**
     * Left empty; the ButterKnife listeners call onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * A tap on a checkbox or on its enclosing row selects the same mode, so each pair of ids
     * shares one case.
     */
    @OnClick({R.id.iv_close, R.id.iv_commit, R.id.checkbox_public, R.id.ll_public, R.id.checkbox_encrypted, R.id.ll_encrypted, R.id.checkbox_paid, R.id.ll_paid})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_commit:
                // Only the mode set by case 105 requires a password; an empty field there shows a
                // toast and returns without calling back or dismissing. The other two modes commit
                // even with an empty field.
                if (mLiveType.equals("加密直播") && mEtEnterPwd.getText().toString().equals("")) {
                    ToastUtils.showShort("加密直播必须设置密码");
                    return;
                }
                // The field's text is copied in every mode, including modes whose password row is
                // hidden, so text typed before switching modes is still sent.
                selectedType.setPsw(mEtEnterPwd.getText().toString());
                onLiveSettingSelected.selected(selectedType);
                dismiss();
                break;
            case R.id.checkbox_public:
            case R.id.ll_public:
                selectLiveType(107);
                break;
            case R.id.checkbox_encrypted:
            case R.id.ll_encrypted:
                selectLiveType(105);
                break;
            case R.id.checkbox_paid:
            case R.id.ll_paid:
                selectLiveType(106);
                break;
        }
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.dialog_livesettings;
    }

    /**
     * 选择直播类型
     */
    private void selectLiveType(int liveType) {
        // Each case sets all three checkboxes and both optional areas, so the result does not
        // depend on the previous mode; an unknown code falls to default and changes nothing.
        switch (liveType) {
            case 107:
                mCheckboxPublicLive.setChecked(true);
                mCheckboxEncryptedLive.setChecked(false);
                mCheckboxPaidLive.setChecked(false);
                mRlEnterPwd.setVisibility(View.GONE);
                llPayContainer.setVisibility(View.GONE);
                mLiveType = "公开直播";
                selectedType.setLiveType("公开直播");
                break;
            case 105:
                mCheckboxPublicLive.setChecked(false);
                mCheckboxEncryptedLive.setChecked(true);
                mCheckboxPaidLive.setChecked(false);
                mRlEnterPwd.setVisibility(View.VISIBLE);
                llPayContainer.setVisibility(View.GONE);
                mLiveType = "加密直播";
                selectedType.setLiveType("加密直播");
                break;
            case 106:
                mCheckboxPublicLive.setChecked(false);
                mCheckboxEncryptedLive.setChecked(false);
                mCheckboxPaidLive.setChecked(true);
                mRlEnterPwd.setVisibility(View.GONE);
                llPayContainer.setVisibility(View.VISIBLE);
                mLiveType = "付费直播";
                selectedType.setLiveType("付费直播");
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidgets() {
        // Must run before selectLiveType below, which writes to the bound checkbox and layout
        // fields.
        ButterKnife.bind(this);
        setSizeWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.BOTTOM);
        // Opens in the 107 mode: first checkbox checked, password row and pay container hidden.
        selectLiveType(107);
        setCanceledOnTouchOutside(true);
    }


    /**
     * 直播类型回调
     */
    public interface OnLiveSettingSelected {
        /**
         * Receives the shared LiveSelectedType on each successful commit.
         */
        void selected(LiveSelectedType selectedType);
    }

    /**
     * Inner, non-static class, so each instance holds a reference to its dialog; liveType is set
     * at init, and psw stays null until the first commit.
     */
    public class LiveSelectedType {

        public String liveType;
        public String psw;

        public String getLiveType() {
            return liveType;
        }

        public String getPsw() {
            return psw;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public void setPsw(String psw) {
            this.psw = psw;
        }
    }
}
