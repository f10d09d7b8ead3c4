/*
 * Lets the user pick a live type from three option rows: video (100), graphic (101) and voice
 * (102). selectLiveType highlights one row and records the code in selectedType, which the confirm
 * button maps to a launch string for CreateLiveActivity. The graphic and audio rows only show a
 * "not yet available" toast.
 */
package com.telsaren.wmyb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 选择直播类型
 */
@SuppressLint("Registered")
public class SelectLiveTypeActivity extends BaseActivity {

    @BindView(R.id.tv_no_used1)
    public TextView mTvNoUsed1;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.ll_live_video)
    public LinearLayout mLiveVideo;
    @BindView(R.id.ll_live_graphic)
    public LinearLayout mLlLiveGraphic;
    @BindView(R.id.ll_live_audio)
    public LinearLayout mLlLiveAudio;

    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;

    //直播类型：100 视频，101 图文，102 语音
    public int selectedType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_live_type;
    }

    @Override
    public void initData() {
        // Video (100) is the default selection, so confirm works without any tap.
        selectLiveType(100);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();

        // The selected state feeds state-based drawables. It is separate from the backgrounds that
        // selectLiveType swaps.
        mLiveVideo.setSelected(true);
        mLlLiveGraphic.setSelected(false);
        mLlLiveAudio.setSelected(false);
    }

    @OnClick({R.id.tv_confirm, R.id.iv_close, R.id.ll_live_video, R.id.ll_live_graphic, R.id.ll_live_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Only codes 100 and 102 have a launch string. For any other value the confirm tap
                // does nothing.
                if (selectedType == 100) {
                    CreateLiveActivity.launch(this, "type_video_live");
                } else if (selectedType == 102) {
                    CreateLiveActivity.launch(this, "type_voice_live");
                }
                break;
            case R.id.iv_close:
                // Close acts the same as the system back button.
                onBackPressed();
                break;
            case R.id.live_video:
                selectLiveType(100);
                break;
            case R.id.ll_live_graphic:
                ToastUtils.showShort("功能暂未开放");
                break;
            case R.id.ll_live_audio:
                ToastUtils.showShort("功能暂未开放");
                break;
        }
    }

    /**
     * 选择类型
     */
    public final void selectLiveType(int type) {
        // Each case puts the bordered background on exactly one row and the plain background on
        // the other two. An unknown code matches no case, so the styling and selectedType stay as
        // they were.
        switch (type) {
            case 100:
                mLiveVideo.setBackgroundResource(R.drawable.shape_ffffff_r4_s_ffba00);
                mLlLiveGraphic.setBackgroundResource(R.drawable.shape_ffffff_f8);
                mLlLiveAudio.setBackgroundResource(R.drawable.shape_ffffff_f8);
                selectedType = 100;
                break;
            case 101:
                mLiveVideo.setBackgroundResource(R.drawable.shape_ffffff_f8);
                mLlLiveGraphic.setBackgroundResource(R.drawable.shape_ffffff_r4_s_ffba00);
                mLlLiveAudio.setBackgroundResource(R.drawable.shape_ffffff_f8);
                selectedType = 101;
                break;
            case 102:
                mLiveVideo.setBackgroundResource(R.drawable.shape_ffffff_f8);
                mLlLiveGraphic.setBackgroundResource(R.drawable.shape_ffffff_f8);
                mLlLiveAudio.setBackgroundResource(R.drawable.shape_ffffff_r4_s_ffba00);
                selectedType = 102;
                break;
        }
    }

    public static void start(Activity activity) {
        // Starts the picker with an explicit intent and passes no extras.
        activity.startActivity(new Intent(activity, SelectLiveTypeActivity.class));
    }
}
