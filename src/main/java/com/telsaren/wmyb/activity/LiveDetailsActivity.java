/*
 * Shows one live session's details, passed in as a serialized extra by launch, and handles the
 * actions on it. initData fills the labels from that object once. The button text it picks for the
 * status is later read back by onViewClicked to decide whether to start or resume broadcasting or
 * to open playback. Starting a broadcast stores the session as JSON in SPUtils before the
 * portrait, landscape or audio screen opens. Edits come back through onActivityResult by request
 * code, and deletes, category changes and finished sessions are posted over EventBus.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.BasePopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.widget.dialog.LiveDetailsMoreDialog;
import com.telsaren.wmyb.widget.dialog.LiveEditDialog;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiUrls;
import app.api.PermissionConfig;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.telsaren.wmyb.util.LogUtil;

import com.lxj.xpopup.XPopup;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.HashMap;
import java.util.Map;

/*直播详情*/
public class LiveDetailsActivity extends BaseActivity implements LiveDetailsMoreDialog.OnLiveDetailsClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_live_status)
    TextView mTvDetailsType;
    @BindView(R.id.tv_live_name)
    TextView mTvDetailsName;
    @BindView(R.id.tv_live_intro)
    TextView mTvDetailsLiveIntro;
    @BindView(R.id.et_play_url)
    TextView mTvDetailsUrl;
    @BindView(R.id.tv_live_time)
    TextView mTvDetailsTime;
    @BindView(R.id.tv_live_pv)
    TextView mTvDetailsPageview;
    @BindView(R.id.tv_live_type)
    TextView mTvDetailsCategoryName;
    @BindView(R.id.iv_live_cover)
    ImageView mIvCover;
    @BindView(R.id.iv_live_type)
    ImageView ivLiveType;
    @BindView(R.id.tv_live_type_name)
    TextView tvLiveType;
    @BindView(R.id.tv_btn_confirm)
    AppCompatTextView mTvBtnConfirm;
    @BindView(R.id.tv_anchor_name)
    TextView mTvDetailsAnchorIntro;
    @BindView(R.id.et_copy)
    TextView mTvDetailsCopy;
    @BindView(R.id.iv_status)
    ImageView ivLiveStatus;
    @BindView(R.id.tv_modification_live)
    AppCompatTextView tvModificationLive;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_handle_live)
    AppCompatTextView tvHandleLive;
    @BindView(R.id.iv_arrow_sign)
    ImageView mIvArrowSign;
    @BindView(R.id.ll_pay_container)
    LinearLayout mLlPayContainer;
    @BindView(R.id.tv_pay_live)
    TextView mTvPayLive;
    @BindView(R.id.tv_pay_recode)
    TextView mTvPayrecode;
    @BindView(R.id.rl_paylive)
    RelativeLayout mRlpayLive;
    @BindView(R.id.rl_paylive_record)
    RelativeLayout mRlpayrecord;
    @BindView(R.id.ll_private_container)
    LinearLayout mLlprivateContainer;
    @BindView(R.id.ll_pay_live)
    LinearLayout mLlPayLive;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.rl_private_live)
    RelativeLayout mRlPrivateLive;
    @BindView(R.id.ll_stream_info)
    LinearLayout llStreamInfo;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;


    /**
     * Session shown by this screen, set only in initData from the intent extra. Every click
     * handler, share and network call reads it, so they rely on initData having found the extra.
     */
    private LiveDetailsInfo liveDetailsInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    public void initData() {
        try {
            // The extra key must match the one launch writes. A missing extra leaves the field
            // null, and the whole block below is skipped.
            liveDetailsInfo = (LiveDetailsInfo) getIntent().getSerializableExtra("liveDetailsInfo");
            int clickPosition = getIntent().getIntExtra("clickpostion", 0);
            if (liveDetailsInfo != null) {
                // The broadcast type picks the title and the type label: 0 is video, 1 is voice, 2
                // is third party, and anything else gets a generic label. Only 0 and 1 also set an
                // icon. A null type leaves the title untouched.
                if (liveDetailsInfo.getBroadcast() != null) {
                    if (liveDetailsInfo.getBroadcast() == 0) {
                        tvTitle.setText("视频直播详情");
                        tvLiveType.setText("视频直播");
                        ivLiveType.setImageResource(R.mipmap.icon_video);
                    } else if (liveDetailsInfo.getBroadcast() == 1) {
                        tvTitle.setText("语音直播详情");
                        tvLiveType.setText("语音直播");
                        ivLiveType.setImageResource(R.mipmap.icon_voice);
                    } else if (liveDetailsInfo.getBroadcast() == 2) {
                        tvTitle.setText("第三方直播详情");
                        tvLiveType.setText("第三方直播");

                    } else {
                        tvTitle.setText("直播详情");
                        tvLiveType.setText("直播");

                    }


                }

                if (liveDetailsInfo.getTitle() != null) {
                    mTvDetailsName.setText(liveDetailsInfo.getTitle());
                }
                if (liveDetailsInfo.getSummary() != null) {
                    mTvDetailsLiveIntro.setText(liveDetailsInfo.getSummary());
                }
                if (liveDetailsInfo.getPublishUrl() != null) {
                    mTvDetailsUrl.setText(liveDetailsInfo.getPublishUrl());
                }
                // Status sets three labels at once. The text of tvHandleLive is what the click
                // handler compares against later; for example, status 2 gives it the continue
                // text, which sends a tap down the broadcast start path. A status outside 0 to 3
                // leaves the labels as the layout has them.
                if (liveDetailsInfo.getStatus() != null) {
                    if (liveDetailsInfo.getStatus() == 0) {
                        mTvDetailsType.setText("预告");
                        mTvBtnConfirm.setText("开始直播");
                        tvHandleLive.setText("开始直播");
                    } else if (liveDetailsInfo.getStatus() == 1) {
                        mTvDetailsType.setText("直播中");
                        mTvBtnConfirm.setText("正在直播中");
                        tvHandleLive.setText("继续直播");

                    } else if (liveDetailsInfo.getStatus() == 2) {
                        mTvDetailsType.setText("暂停中");
                        mTvBtnConfirm.setText("开始直播");
                        tvHandleLive.setText("继续直播");

                    } else if (liveDetailsInfo.getStatus() == 3) {
                        mTvDetailsType.setText("回放");
                        mTvBtnConfirm.setText("直播回放");
                        tvHandleLive.setText("观看回放");

                    }
                }
                if (liveDetailsInfo.getBeginTime() != null) {
                    mTvDetailsTime.setText("开始时间:" + liveDetailsInfo.getBeginTime() + "");
                }
                if (liveDetailsInfo.getPageviews() != null) {
                    // Appending an empty string turns the count into text. If the count is an
                    // integer, passing it to setText directly would be read as a string resource
                    // id.
                    mTvDetailsPageview.setText(liveDetailsInfo.getPageviews() + "");
                }
                if (liveDetailsInfo.getCategoryName() != null) {
                    mTvDetailsCategoryName.setText(liveDetailsInfo.getCategoryName());
                }

                PictureSelectorUtil.getInstance().disPlayPic4Net(this, liveDetailsInfo.getCover(), mIvCover);
                // The private access row shows only when isPublicLeve is exactly true. Both false
                // and null hide it.
                if (liveDetailsInfo.isPublicLeve() != null) {
                    LogUtil.debug(liveDetailsInfo.isPublicLeve());
                    if (!liveDetailsInfo.isPublicLeve()) {
                        mRlPrivateLive.setVisibility(View.GONE);

                    } else {

                        mRlPrivateLive.setVisibility(View.VISIBLE);
                    }

                } else {

                    mRlPrivateLive.setVisibility(View.GONE);
                }

                LogUtil.debug(""+liveDetailsInfo.getRoomId());


                // Both sides are prefixed with an empty string, so null ids compare as text
                // instead of throwing. On a match the viewer owns the room, and tapping the
                // private container opens the editor with request code 100, whose result
                // onActivityResult treats as the new password.
                if ((""+ SPUtils.getInstance().getString("current_home_id")).equals((""+liveDetailsInfo.getRoomId()))){
                    LogUtil.debug("是自己的直播间");
                    mLlprivateContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveDetaisEditActivity.startForResult(mActivity,100);
                        }
                    });
                }else {
                    LogUtil.debug("不是自己的直播间");
                    // For a room owned by someone else, level 1 hides the stream info and the
                    // bottom action bar. Any other level keeps them.
                    if (liveDetailsInfo.getLevel()!=null){
                        if (liveDetailsInfo.getLevel() ==1){
                            llStreamInfo.setVisibility(View.GONE);
                            llBottomContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception while filling the views is only logged, so a malformed extra leaves
            // the screen partly filled instead of crashing it.
            LogUtil.debug(e.toString());
        }


    }

    @Override
    public void initView() {

        tvTitle.setText("直播详情");
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.ll_edit, R.id.ll_more, R.id.ll_pay_live, R.id.et_copy, R.id.tv_handle_live, R.id.tv_modification_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                shareLiveDetails();
                break;
            case R.id.ll_more:
                // The more popup gets the status label as it is currently displayed, not the raw
                // status code.
                showMoreDialog(mTvDetailsType.getText().toString(), liveDetailsInfo.getLiveId());

                break;
            case R.id.ll_edit:
                // The edit dialog's callbacks pass changes to other screens. A new category
                // updates the label and is posted as edit_data_in_livepage. A delete posts
                // del_data_in_livepage with the live id, then closes this screen.
                new LiveEditDialog(mActivity, liveDetailsInfo.getLiveId(), new LiveEditDialog.OnEidtDialogListener() {

                    @Override
                    public void onChangeClassification(ClaasificationsRes.RecordsBean classificationBean) {
                        mTvDetailsCategoryName.setText(classificationBean.getClassificationName());
                        EventBus.getDefault().post(new EventBusMsg("edit_data_in_livepage", classificationBean.getClassificationName()));

                    }

                    @Override
                    public void onDel() {
                        EventBus.getDefault().post(new EventBusMsg("del_data_in_livepage", liveDetailsInfo.getLiveId()));
                        finish();

                    }

                    @Override
                    public void onShare() {
                        shareLiveDetails();

                    }
                }).show();
                break;
            case R.id.ll_pay_live:
                // Request code 101 marks the returned edit as pay values, which onActivityResult
                // parses.
                LiveDetaisEditActivity.startForResult(mActivity, 101);

                break;
            case R.id.btn_details_copy_token:
                copyPlayUrl();
                break;
            case R.id.tv_handle_live:

                LogUtil.debug("tvHandleLive");
                LogUtil.debug(mGson.toJson(liveDetailsInfo));


                // The branch reads the label text set in initData, so any change to those strings
                // there must be mirrored here. Video (0), unknown and missing types go through the
                // permission check. Voice (1) saves the session and opens the audio screen
                // directly. Third party (2) does nothing.
                if (tvHandleLive.getText().equals("开始直播") || tvHandleLive.getText().equals("继续直播")) {

                    if (liveDetailsInfo.getBroadcast() != null) {
                        if (liveDetailsInfo.getBroadcast() == 0) {
                            checkPermissionThenOpenLive();

                        } else if (liveDetailsInfo.getBroadcast() == 1) {
                            SPUtils.getInstance().put("current_live_details_info", mGson.toJson(liveDetailsInfo));
                            LiveAudioActivity.launch(LiveDetailsActivity.this);

                        } else if (liveDetailsInfo.getBroadcast() == 2) {
                            /*第三方直播不在此处开播*/
                        } else {
                            checkPermissionThenOpenLive();
                        }

                    } else {
                        checkPermissionThenOpenLive();


                    }
                } else if (tvHandleLive.getText().equals("观看回放")) {
                    // In the playback state, the player is opened with the whole session object.
                    PlayActivity.launch(LiveDetailsActivity.this, liveDetailsInfo);
                }
                break;
            case R.id.tv_modification_live:
                ModificationLiveActivity.start(this, liveDetailsInfo);
                break;
        }
    }

    /**
     * Opens the camera broadcast screen only when all of PermissionConfig.PERMISSIONS are granted.
     * Otherwise it requests them with code 1001 and returns. Nothing in this class resumes the
     * launch after a grant, so the user taps again.
     */
    private void checkPermissionThenOpenLive() {
        if (EasyPermissions.hasPermissions(LiveDetailsActivity.this, PermissionConfig.PERMISSIONS)) {
            LogUtil.debug("有权限");
            // The session is saved as JSON under current_live_details_info before navigation,
            // since the launch calls below pass only a type string and a quality string.
            SPUtils.getInstance().put("current_live_details_info", mGson.toJson(liveDetailsInfo));
            if (liveDetailsInfo.getDirection() != null) {
                LogUtil.debug(liveDetailsInfo.getDirection());
                // Direction 0 stores live_oritation as true and opens the portrait screen.
                // Direction 1 stores false and opens the landscape one. A null or any other
                // direction opens nothing.
                if (liveDetailsInfo.getDirection() == 0) {
                    SPUtils.getInstance().put("live_oritation", true);
                    LivePortraitActivity.startLivePortrait(this, "type_live", "video_quality_ud");

                } else if (liveDetailsInfo.getDirection() == 1) {
                    SPUtils.getInstance().put("live_oritation", false);
                    LiveLandActivity.startLiveLand(this, "type_live", "video_quality_ud");
                }
            }

        } else {
            LogUtil.debug("没权限?");
            EasyPermissions.requestPermissions(LiveDetailsActivity.this, "为保证App正常使用,请通过下列权限", 1001, PermissionConfig.PERMISSIONS);
        }

    }

    /*分享*/
    private void shareLiveDetails() {
        WechatShareEntity shareEntity = new WechatShareEntity();
        shareEntity.setTitle(liveDetailsInfo.getTitle());
        shareEntity.setContent(liveDetailsInfo.getSummary());
        // The share link comes from AppHelper.buildShareUrl. The title, summary and cover come
        // straight from the session.
        shareEntity.setUrl(AppHelper.getInstance().buildShareUrl(liveDetailsInfo, false, false));
        shareEntity.setPicUrl(liveDetailsInfo.getCover());
        AppHelper.getInstance().share(LiveDetailsActivity.this, shareEntity);

    }

    /**
     * Entry point for other screens. The extra keys written here must match the ones initData
     * reads.
     */
    public static void launch(Activity activity, LiveDetailsInfo liveDetailsInfo, int clickpostion) {
        Intent i = new Intent(activity, LiveDetailsActivity.class);
        i.putExtra("liveDetailsInfo", liveDetailsInfo);
        i.putExtra("clickpostion", clickpostion);
        activity.startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled. Both request codes return their
        // value in edit_String.
        if (data != null && resultCode == RESULT_OK) {
            String result = data.getStringExtra("edit_String");
            if (requestCode == 100) {
                // Code 100 comes from the private container. The label shows the new password, and
                // updatePassword sends it to the server.
                mTvPwd.setText(result);
                updatePassword(result);
            } else if (requestCode == 101) {
                // Code 101 expects two parts joined by a colon. The first goes to mTvPayLive and
                // the second to mTvPayrecode; for example, "10:5" shows 10 and 5.
                String[] split = result.split(":");
                mTvPayLive.setText(split[0]);
                mTvPayrecode.setText(split[1]);
            }
        }
    }

    /*复制播放地址*/
    private void copyPlayUrl() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever the play URL view shows, which is publishUrl when initData set it.
        ClipData mClipData = ClipData.newPlainText("Label", mTvDetailsUrl.getText().toString());
        clipboardManager.setPrimaryClip(mClipData);
        ToastUtils.showShort(R.string.string_has_bean_copyed);
    }

    /*修改密码*/
    private void updatePassword(String newPsw) {
        // The body is the live id and the new password, serialized to JSON with the shared Gson.
        // Only success is overridden here and shows a toast.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveDetailsInfo.getLiveId());
        params.put("pwd", newPsw);
        OkgoHelper.getInstance().post("https://api.streaming.example/user-service/live/updatePwd", mGson.toJson(params), new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object data) {
                ToastUtils.showShort("修改密码成功");
            }
        });
    }

    /*直播详情更多填充页*/
    private void showMoreDialog(String status, String liveid) {

        // The popup anchors at the more icon and stays open on outside taps. Its choices come back
        // through this activity's OnLiveDetailsClickListener methods, since the activity is passed
        // as the last argument.
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.atView(ivMore);
        builder.dismissOnTouchOutside(false);
        BasePopupView basePopupView = new LiveDetailsMoreDialog(this, status, liveid, this);
        builder.asCustom(basePopupView);
        basePopupView.show();
    }

    @Override
    public void clickDelRecord(String liveIdStr) {
        // Deleting a recording posts the live id to EventBus listeners, then closes this screen.
        EventBus.getDefault().post(new EventBusMsg("del_data_in_livepage", liveIdStr));
        finish();
    }

    @Override
    public void clickFinishLive() {
        // Finishing a broadcast asks listeners to refresh the live list and closes the screen.
        EventBus.getDefault().post(new EventBusMsg("refresh_live_list", ""));
        finish();
    }

    @Override
    public void clickAdvance() {

    }

    @Override
    public void clickModifyclassification(ClaasificationsRes.RecordsBean recordsBean) {
        // Unlike the edit dialog path, a category change here posts refresh_live_list instead of
        // edit_data_in_livepage, and the screen stays open.
        mTvDetailsCategoryName.setText(recordsBean.getClassificationName());
        EventBus.getDefault().post(new EventBusMsg("refresh_live_list", ""));


    }

    @Override
    public void clickInvite() {

        // The invite share differs from shareLiveDetails only in its link, which appends the live
        // id to ApiUrls.GUEST_INVITE_URL.
        WechatShareEntity shareEntity = new WechatShareEntity();
        shareEntity.setTitle(liveDetailsInfo.getTitle());
        shareEntity.setContent(liveDetailsInfo.getSummary());
        shareEntity.setUrl(ApiUrls.GUEST_INVITE_URL + liveDetailsInfo.getLiveId());
        shareEntity.setPicUrl(liveDetailsInfo.getCover());
        AppHelper.getInstance().share(LiveDetailsActivity.this, shareEntity);

    }
}
