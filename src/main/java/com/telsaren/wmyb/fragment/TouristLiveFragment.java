/*
 * Lets the user pick a live-stream type and opens CreateLiveActivity for it. Views are bound into
 * the annotated fields, and initView makes video the default choice. Each tap then goes through
 * onViewClicked, which changes the choice through selectType, shows a toast, closes the screen, or
 * launches the activity with a type string chosen from selectedType. Within this class only
 * selectType writes selectedType.
 */
package com.telsaren.wmyb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.CreateLiveActivity;
import com.telsaren.wmyb.base.BaseFragment;

import com.blankj.utilcode.util.ToastUtils;

public class TouristLiveFragment extends BaseFragment {


    /**
     * Takes no arguments and sets no Bundle, so every instance starts in the same state.
     */
    public static TouristLiveFragment newInstance() {
        return new TouristLiveFragment();
    }

    @BindView(R.id.iv_close)
    public ImageView mIvClose;


    @BindView(R.id.tv_no_used1)
    public TextView mTvNoUsed1;
    @BindView(R.id.live_video)
    public LinearLayout mLiveVideo;
    @BindView(R.id.ll_live_graphic)
    public LinearLayout mLlLiveGraphic;
    @BindView(R.id.ll_live_audio)
    public LinearLayout mLlLiveAudio;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;

    /**
     * Holds 100, 101 or 102 once selectType has run with one of those values; before that it is
     * the int default 0, which the confirm branch ignores.
     */
    public int selectedType;

    @Override
    public void initImmersionBar() {
        // Dark status-bar icons over a white status bar, with the bar's keyboard handling turned
        // off.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(false)
                .init();
    }


    @Override
    public Object getContentLayout() {
        return R.layout.fragment_create_live;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The selected flags are set only here, since selectType changes backgrounds alone; after
        // this, video keeps selected=true whichever type is chosen later.
        mLiveVideo.setSelected(true);
        mLlLiveGraphic.setSelected(false);
        mLlLiveAudio.setSelected(false);
        selectType(100);
    }


    // 100 = video, 101 = graphic, 102 = audio
    public final void selectType(int liveType) {

        switch (liveType) {
            case 100:
                mLiveVideo.setBackgroundResource(R.drawable.bg_select_live);
                mLlLiveGraphic.setBackgroundResource(R.drawable.bg_no_select_live);
                mLlLiveAudio.setBackgroundResource(R.drawable.bg_no_select_live);
                selectedType = 100;
                break;
            case 101:
                mLiveVideo.setBackgroundResource(R.drawable.bg_no_select_live);
                mLlLiveGraphic.setBackgroundResource(R.drawable.bg_select_live);
                mLlLiveAudio.setBackgroundResource(R.drawable.bg_no_select_live);
                selectedType = 101;
                break;
            case 102:
                mLiveVideo.setBackgroundResource(R.drawable.bg_no_select_live);
                mLlLiveGraphic.setBackgroundResource(R.drawable.bg_no_select_live);
                mLlLiveAudio.setBackgroundResource(R.drawable.bg_select_live);
                selectedType = 102;
                break;
        }
    }

    @OnClick({R.id.iv_close, R.id.ll_live_graphic, R.id.ll_live_audio, R.id.tv_confirm, R.id.live_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // getActivity() returns null when the fragment is detached, so this branch depends
                // on the fragment still being attached.
                getActivity().onBackPressed();
                break;
            case R.id.live_video:
                selectType(100);
                break;
            case R.id.ll_live_graphic:
                // The graphic and audio options only show a short toast and never call selectType,
                // so tapping them leaves the current choice as it was.
                ToastUtils.showShort("功能暂未开放");
            break;
            case R.id.ll_live_audio:
                ToastUtils.showShort("功能暂未开放");
            break;
            case R.id.tv_confirm:
                // 100 launches with "type_video_live" and 102 with "type_voice_live"; 101 or the
                // initial 0 launches nothing.
                if (selectedType == 100) {
                    CreateLiveActivity.launch(getActivity(), "type_video_live");
                } else if (selectedType == 102) {
                    CreateLiveActivity.launch(getActivity(), "type_voice_live");
                }
                break;
        }
    }
}
