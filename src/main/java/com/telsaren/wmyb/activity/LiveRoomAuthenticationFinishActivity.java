/*
 * Confirmation screen shown after the live room application uploads. Its only action is a confirm
 * button that passes this activity to AppHelper's LaunchMain.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;

public class LiveRoomAuthenticationFinishActivity extends BaseActivity {


    @BindView(R.id.ll_header)
    public LinearLayout mLlHeader;
    @BindView(R.id.tv_btn_confirm)
    public AppCompatTextView mTvBtnConfirm;

    @OnClick(R.id.tv_btn_confirm)
    public void onViewClicked() {
        AppHelper.getInstance().LaunchMain(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_finish;
    }


    /**
     * Takes any Activity as the starting context and adds no extras, so the page needs no input.
     */
    public static void startFinishPage(Activity mActivity) {
        Intent intent = new Intent(mActivity, LiveRoomAuthenticationFinishActivity.class);
        mActivity.startActivity(intent);

    }
}
