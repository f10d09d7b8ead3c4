/*
 * Pre-live settings screen where the user picks orientation and video quality, copies the push
 * address, and then opens the portrait or landscape live screen. initView chooses preview or live
 * mode from tourist mode and shows the publish URL stored as JSON in SPUtils. It then reads
 * landscapeMode from the intent and applies the defaults. selectOrientation and selectQuality keep
 * landscapeMode and videoQuality in step with the highlighted buttons. Both launch buttons check
 * permissions, save the orientation flag, and pass liveType and videoQuality to the chosen screen.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.LiveDetailsInfo;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telsaren.wmyb.util.LogUtil;

import app.api.PermissionConfig;

import pub.devrel.easypermissions.EasyPermissions;

public class LiveSettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mBaseToolbar;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_header)
    public LinearLayout mLlHeader;
    @BindView(R.id.tv_push_address)
    public TextView mTvPushAddress;
    @BindView(R.id.tv_copy_text)
    public TextView mTvCopyText;
    @BindView(R.id.iv_push_address_prompt)
    public ImageView mIvPushAddressPrompt;
    @BindView(R.id.tv_portrait)
    public TextView mTvPortrait;
    @BindView(R.id.tv_horizontal_screen)
    public TextView mTvHorizontalScreen;
    @BindView(R.id.tv_sd)
    public TextView mTvSD;
    @BindView(R.id.tv_sdcode_rate)
    public TextView mTvSDCodeRate;
    @BindView(R.id.tv_hd)
    public TextView mTvHD;
    @BindView(R.id.tv_hdcode_rate)
    public TextView mTvHDCodeRate;
    @BindView(R.id.tv_ud)
    public TextView mTvUD;
    @BindView(R.id.tv_udcode_rate)
    public TextView mTvUDCodeRate;
    @BindView(R.id.ll_s_d)
    public LinearLayout mLlSD;
    @BindView(R.id.ll_h_d)
    public LinearLayout mLlHD;
    @BindView(R.id.ll_u_d)
    public LinearLayout mLlUD;
    @BindView(R.id.tv_create_preview)
    public TextView mTvCreatePreview;
    @BindView(R.id.tv_start_live)
    public TextView mTvStartLive;

    /**
     * Codes understood only by selectOrientation; the 200–202 codes below are understood only by
     * selectQuality.
     */
    private static final int ORITATION_LAND = 210;
    private static final int ORITATION_PORT = 211;
    private static final int RESOLUTION_SD = 200;
    private static final int RESOLUTION_HD = 201;
    private static final int RESOLUTION_UD = 202;
    /**
     * Set from the launching intent and by the orientation buttons; decides whether the landscape
     * or portrait screen opens.
     */
    public boolean landscapeMode;
    /**
     * "type_preview" in tourist mode and "type_live" otherwise; set in initView and passed to the
     * live screen.
     */
    public String liveType;
    /**
     * Set only by selectQuality, so selectDefaults makes it "video_quality_sd" before any button
     * can be tapped.
     */
    public String videoQuality;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_settings;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        mTvTitle.setText(R.string.live_settings_title);
        // Tourist mode changes both the button label and the liveType that is handed on, not the
        // screen it leads to.
        if (AppHelper.getInstance().checkTouristMode()) {
            mTvStartLive.setText("开始预览");
            liveType = "type_preview";
        } else {
            mTvStartLive.setText("开始直播");
            liveType = "type_live";
        }

        // SPUtils returns an empty string when the key is missing, so the address text is left
        // unchanged in that case.
        String s = SPUtils.getInstance().getString("current_live_details_info");
        if (!s.equals("")) {
            LiveDetailsInfo liveDetailsInfo = mGson.fromJson(s, LiveDetailsInfo.class);
            // Gson can yield null, for example for a stored "null" literal, hence the second
            // check.
            if (liveDetailsInfo != null) {
                mTvPushAddress.setText(liveDetailsInfo.getPublishUrl());
            }
        }

        // Read before selectDefaults(), which shows this orientation and SD.
        landscapeMode = getIntent().getBooleanExtra("landscapeMode", false);
        selectDefaults();

    }

    @OnClick({R.id.tv_copy_text, R.id.tv_portrait, R.id.tv_horizontal_screen, R.id.ll_s_d,
            R.id.ll_h_d, R.id.ll_u_d, R.id.tv_create_preview, R.id.tv_start_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_text:
                copyPushAddress();
                break;
            case R.id.tv_portrait:
                selectOrientation(ORITATION_PORT);
                break;
            case R.id.tv_horizontal_screen:
                selectOrientation(ORITATION_LAND);
                break;
            case R.id.ll_sd:
                selectQuality(RESOLUTION_SD);
                break;
            case R.id.ll_hd:
                selectQuality(RESOLUTION_HD);
                break;
            case R.id.ll_ud:
                selectQuality(RESOLUTION_UD);
                break;
            case R.id.tv_create_preview:
                // Navigation happens only when every permission is already granted; otherwise it
                // requests them with code 1001 and stays on this screen.
                if (EasyPermissions.hasPermissions(this, PermissionConfig.PERMISSIONS)) {
                    //有权限
                    LogUtil.print("有权限");
                    if (landscapeMode) {
                        // The stored flag is the inverse of landscapeMode: false for landscape,
                        // true for portrait.
                        SPUtils.getInstance().put("live_oritation", false);
                        LiveLandActivity.startLiveLand(this, liveType, videoQuality);
                    } else {
                        SPUtils.getInstance().put("live_oritation", true);
                        LivePortraitActivity.startLivePortrait(this, liveType, videoQuality);
                    }
                } else {
                    LogUtil.print("没权限?");
                    EasyPermissions.requestPermissions(this, "为保证App正常使用,请通过下列权限", 1001, PermissionConfig.PERMISSIONS);
                }
                break;
            case R.id.tv_start_live:
                // Same flow as the preview button: same permission check, same stored flag and
                // same target screens.
                if (EasyPermissions.hasPermissions(this, PermissionConfig.PERMISSIONS)) {
                    //有权限
                    LogUtil.print("有权限");
                    if (landscapeMode) {
                        SPUtils.getInstance().put("live_oritation", false);
                        LiveLandActivity.startLiveLand(this, liveType, videoQuality);
                    } else {
                        SPUtils.getInstance().put("live_oritation", true);
                        LivePortraitActivity.startLivePortrait(this, liveType, videoQuality);
                    }
                } else {
                    LogUtil.print("没权限?");
                    EasyPermissions.requestPermissions(this, "为保证App正常使用,请通过下列权限", 1001, PermissionConfig.PERMISSIONS);
                }
                break;
        }
    }

    public final void copyPushAddress() {
        // Copies whatever the address view shows, so it copies the text left there by initView
        // when no stored details existed.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", mTvPushAddress.getText().toString());
        cm.setPrimaryClip(mClipData);
        ToastUtils.showShort(R.string.copy_prompt);
    }

    /**
     * 设置默认竖屏和标清画质
     */
    public final void selectDefaults() {
        // The two calls touch different views and fields, so their order does not matter; the
        // orientation comes from the intent value read just before.
        selectQuality(RESOLUTION_SD);
        selectOrientation(landscapeMode ? ORITATION_LAND : ORITATION_PORT);
    }

    /**
     * Values other than the two orientation codes change nothing, leaving landscapeMode and the
     * buttons as they were.
     */
    public final void selectOrientation(int oritation) {
        switch (oritation) {
            case ORITATION_LAND:
                mTvHorizontalScreen.setSelected(true);
                mTvPortrait.setSelected(false);
                landscapeMode = true;
                break;
            case ORITATION_PORT:
                mTvHorizontalScreen.setSelected(false);
                mTvPortrait.setSelected(true);
                landscapeMode = false;
                break;
        }
    }

    /**
     * The chosen tile gets live_resolution_bg and enabled labels, and the other two get
     * live_resolution_select_bg and disabled labels. For example, RESOLUTION_HD (201) enables only
     * the HD texts and sets videoQuality to "video_quality_hd". Unknown codes change nothing.
     */
    public final void selectQuality(int quality) {
        switch (quality) {
            case RESOLUTION_SD:
                mLlSD.setBackgroundResource(R.drawable.live_resolution_bg);
                mTvSD.setEnabled(true);
                mTvSDCodeRate.setEnabled(true);

                mLlHD.setBackgroundResource(R.drawable.live_resolution_select_bg);
                mTvHD.setEnabled(false);
                mTvHDCodeRate.setEnabled(false);

                mLlUD.setBackgroundResource(R.drawable.live_resolution_select_bg);
                mTvUD.setEnabled(false);
                mTvUDCodeRate.setEnabled(false);

                videoQuality = "video_quality_sd";
                break;
            case RESOLUTION_HD:
                mLlSD.setBackgroundResource(R.drawable.live_resolution_select_bg);
                mTvSD.setEnabled(false);
                mTvSDCodeRate.setEnabled(false);

                mLlHD.setBackgroundResource(R.drawable.live_resolution_bg);
                mTvHD.setEnabled(true);
                mTvHDCodeRate.setEnabled(true);

                mLlUD.setBackgroundResource(R.drawable.live_resolution_select_bg);
                mTvUD.setEnabled(false);
                mTvUDCodeRate.setEnabled(false);

                videoQuality = "video_quality_hd";

                break;
            case RESOLUTION_UD:
                mLlSD.setBackgroundResource(R.drawable.live_resolution_select_bg);
                mTvSD.setEnabled(false);
                mTvSDCodeRate.setEnabled(false);

                mLlHD.setBackgroundResource(R.drawable.live_resolution_select_bg);
                mTvHD.setEnabled(false);
                mTvHDCodeRate.setEnabled(false);

                mLlUD.setBackgroundResource(R.drawable.live_resolution_bg);
                mTvUD.setEnabled(true);
                mTvUDCodeRate.setEnabled(true);

                videoQuality = "video_quality_ud";

                break;
        }
    }

    /**
     * 启动活动
     */
    public static void launch(Activity mActivity, boolean landscapeMode) {

        // The flag travels as the "landscapeMode" extra that initView reads before applying
        // defaults.
        Intent intent = new Intent(mActivity, LiveSettingsActivity.class);
        intent.putExtra("landscapeMode", landscapeMode);
        mActivity.startActivity(intent);
        // The caller is finished right after starting this screen, so going back from here does
        // not return to it.
        mActivity.finish();

    }

}
