/*
 * Shows the user's profile page. initView registers for EventBus, places the header below the
 * status bar and calls loadMineInfo. That call fills the name, counts, id, avatar and
 * certification label, and stores the certification status in SPUtils and AppHelper. The same load
 * runs on pull-to-refresh and on two EventBus message types. The certification row uses the status
 * and reason from the last load. Tapping the avatar picks an image, uploads it, then posts the
 * returned URL as the new avatar.
 */
package com.telsaren.wmyb.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.AppSettingActivity;
import com.telsaren.wmyb.activity.AuthenticationActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseFragment;
import com.telsaren.wmyb.entity.BaseEntity;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.MineInfo;
import com.telsaren.wmyb.entity.UploadEntity;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.webview.NormalWebViewActivity;
import com.telsaren.wmyb.widget.CommentItemView;
import com.telsaren.wmyb.widget.dialog.AuthenStatusDialog;
import com.telsaren.wmyb.widget.dialog.BindPhoneDialog;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.iv_user_icon)
    public CircleImageView mIvUserIcon;
    @BindView(R.id.tv_user_name)
    public TextView mTvUserName;
    @BindView(R.id.tv_fans_amount)
    public TextView mTvFansAmount;
    @BindView(R.id.tv_live_room_amount)
    public TextView mTvLiveRoomAmount;
    @BindView(R.id.tv_praised_amount)
    public TextView mTvPraisedAmount;
    @BindView(R.id.civ_bind_number)
    public CommentItemView mCivBindNumber;
    @BindView(R.id.civ_room_certification)
    public CommentItemView mCivRoomCertification;
    @BindView(R.id.civ_settings)
    public CommentItemView mCivSettings;
    @BindView(R.id.civ_user_agreement)
    public CommentItemView mCivUserAgreement;
    @BindView(R.id.civ_privacy_policy)
    public CommentItemView mCivPrivacyPolicy;
    @BindView(R.id.tv_user_id)
    public TextView mTvUserId;

    @BindView(R.id.ll_header_view)
    public LinearLayout mLlHeaderView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_certification_status)
    public TextView mTvCertificationStatus;
    /**
     * Updated only from responses that carry a reason; a response without one keeps the earlier
     * value.
     */
    public String reason = "";
    /**
     * Null until a profile response includes a status; showAuthenStatusDialog returns early while
     * it is null.
     */
    public Integer registrationStatus;


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The check prevents a second registration, which EventBus rejects with an exception, if
        // initView runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int statusBarHeight = ImmersionBar.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLlHeaderView.getLayoutParams();

        linearParams.setMargins(0, statusBarHeight, 0, 0);

        mLlHeaderView.setLayoutParams(linearParams);


        // A stored level of 1 hides the certification row; getInt returns -1 for a missing key, so
        // the row is shown by default.
        if (SPUtils.getInstance().getInt("current_home_level") == 1) {
            mCivRoomCertification.setVisibility(View.GONE);
        }

        // The first load passes false, since no refresh gesture is in progress to finish.
        refreshLayout.setOnRefreshListener(this);
        loadMineInfo(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(EventBusMsg eventBusMsg) {
        Logger.d(mGson.toJson(eventBusMsg));

        // Both message types trigger the same reload; getMsgType must be non-null or equals
        // throws.
        if (eventBusMsg.getMsgType().equals("change_room_refrsh")) {
            loadMineInfo(false);
        } else if (eventBusMsg.getMsgType().equals("refresh_mine_page")) {
            loadMineInfo(false);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();
    }

    @OnClick({R.id.civ_bind_number, R.id.civ_room_certification, R.id.civ_settings, R.id.civ_user_agreement, R.id.iv_user_icon, R.id.civ_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_bind_number:
                try {
                    // dismissOnTouchOutside(false) keeps the bind-phone dialog open until it is
                    // closed from inside; a failure while building it is only logged.
                    XPopup.Builder builder = new XPopup.Builder(getAppActivity());
                    builder.dismissOnTouchOutside(false);
                    BasePopupView basePopupView = new BindPhoneDialog(getAppActivity());
                    builder.asCustom(basePopupView);
                    basePopupView.show();
                } catch (Exception ex) {
                    Logger.d(ex.toString());
                }
                break;
            case R.id.civ_room_certification:
                showAuthenStatusDialog();
                break;
            case R.id.civ_settings:
                AppSettingActivity.start(getAppActivity());
                break;
            case R.id.civ_user_agreement:
                NormalWebViewActivity.start(getActivity(), "示例应用用户协议", "https://web.example/protocol.html");
                break;
            case R.id.civ_privacy_policy:
                NormalWebViewActivity.start(getActivity(), "示例应用隐私政策", "https://web.example/privacy.html");
                break;
            case R.id.iv_user_icon:
                // Only the first selected item is used; an empty result makes get(0) throw, the
                // catch logs it, and nothing is uploaded.
                PictureSelectorUtil.getInstance().select4Fragment(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        try {
                            // uploadAvatar wraps this string in a File, so it is treated as a
                            // local path.
                            String avatarUrl = AppHelper.getInstance().getPicUrl(getAppActivity(), result.get(0));
                            uploadAvatar(avatarUrl);
                        } catch (Exception ex) {
                            Logger.d(ex.toString());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    // 认证状态：0 审核中，1 已认证，2 认证失败，3 未认证
    public final void showAuthenStatusDialog() {
        // Tapping the row before any status has loaded does nothing.
        if (registrationStatus == null) {
            return;
        }
        // Status 0 or 1 opens the authentication screen directly. Status 2 shows a dialog whose
        // confirm button opens it, 3 opens it directly, and any other value does nothing.
        if (registrationStatus == 0
                || registrationStatus == 1) {
            AuthenticationActivity.start(getAppActivity());
        } else if (registrationStatus == 2) {
            XPopup.Builder builder = new XPopup.Builder(getActivity());
            builder.dismissOnTouchOutside(true);

            // With a reason of "x" the message is the base text, a separator and "x"; a null or
            // empty reason leaves only the base text.
            BasePopupView basePopupView = new AuthenStatusDialog(getAppActivity(), "审核未通过",
                    "您的审核未通过" + ((reason == null || reason.equals("")) ? "" : ",未通过原因：" + reason), "取消", "去修改", new AuthenStatusDialog.OnBreakClickListener() {
                @Override
                public void onSubmit() {
                    AuthenticationActivity.start(getAppActivity());
                }
            });
            builder.asCustom(basePopupView);
            basePopupView.show();
        }else if (registrationStatus == 3) {
            AuthenticationActivity.start(getAppActivity());
        }
    }

    /**
     * isFinish is true only from onRefresh, so only refresh-started loads close the refresh
     * header. An exception thrown while starting the request is logged, and no callback handles
     * it.
     */
    public final void loadMineInfo(boolean isFinish) {
        try {
            OkgoHelper.getInstance().get("https://api.example/user-service/room/mine", new BaseCallback<MineInfo>() {
                @Override
                public void onSucessCall(MineInfo bean) {
                    try {
                        Logger.d(mGson.toJson(bean));
                        if (bean != null) {
                            // A null name or user id shows an empty string, while null counts show
                            // "0".
                            mTvUserName.setText(bean.getNickName() != null ? bean.getNickName() : "");
                            mTvFansAmount.setText(bean.getFollow() != null ? bean.getFollow() + "" : "0");
                            mTvLiveRoomAmount.setText(bean.getRoomListSize() != null ? bean.getRoomListSize() + "" : "0");
                            mTvUserId.setText(bean.getNum() != null ? bean.getNum() + "" : "");

                            if (bean.getReason() != null) {
                                reason = bean.getReason();
                            }

                            if (bean.getRegistrationStatus() != null) {
                                // The status is stored as an int. AppHelper gets true only for
                                // status 1, so other screens can read either value without
                                // reloading.
                                SPUtils.getInstance().put("room_authen_status", bean.getRegistrationStatus().intValue());
                                AppHelper.getInstance().putAuthenticatedStatus(bean.getRegistrationStatus() == 1);
                                registrationStatus = bean.getRegistrationStatus();
                                // A status outside 0 to 3 is still stored but leaves the row's
                                // right text as it was.
                                if (bean.getRegistrationStatus() == 1) {
                                    mCivRoomCertification.setRightText("已认证");
                                } else if (bean.getRegistrationStatus() == 0) {
                                    mCivRoomCertification.setRightText("审核中");
                                } else if (bean.getRegistrationStatus() == 2) {
                                    mCivRoomCertification.setRightText("认证失败");
                                } else if (bean.getRegistrationStatus() == 3) {
                                    mCivRoomCertification.setRightText("未认证");
                                }
                            }

                            PictureSelectorUtil.getInstance().disPlayPic4Net(getActivity(), bean.getAvatar(), R.drawable.def_head_pic_rectangle, mIvUserIcon);
                        }
                    } catch (Exception ex) {
                        Logger.d(ex.toString());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish is the request's end hook, so the refresh header is closed once the
                    // request completes.
                    if (isFinish) {
                        refreshLayout.finishRefresh();
                    }
                }
            });
        } catch (Exception ex) {
            Logger.d(ex.toString());
        }
    }

    public void uploadAvatar(String imagePath) {
        Logger.d(imagePath);
        Logger.d(mGson.toJson(HttpUtils.guessMimeType(new File(imagePath).getName())));
        // tag(this) labels the request with this fragment, so OkGo can cancel it by that tag.
        PostRequest<String> params = OkGo.<String>post("https://api.example/user-service/aliyunoss/upload")
                .tag(this)
                .params("file", new File(imagePath));

        // onStart shows the loading indicator. onSuccess parses the body: code 200 with a
        // non-empty fileUrl leads to updateAvatar, and any other code toasts the server message.
        // Both onError and onFinish dismiss the indicator.
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d(response.body());

                // isSuccessful checks the HTTP status; the code inside the JSON body is checked
                // separately below.
                if (response.isSuccessful()) {
                    UploadEntity uploadEntity = mGson.fromJson(response.body(), UploadEntity.class);

                    // On code 200 a null or empty fileUrl is ignored without any message.
                    if (uploadEntity.getCode() == 200) {
                        UploadEntity.RetEntityBean retEntity = uploadEntity.getRetEntity();
                        if (retEntity.getFileUrl() != null && !retEntity.getFileUrl().equals("")) {
                            updateAvatar(retEntity.getFileUrl());
                        }
                    } else {
                        ToastUtils.showShort(uploadEntity.getMsg());
                    }
                } else {
                    ToastUtils.showShort("服务器异常");
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loading("图片上传中");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.d(response.body());
                dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.d("onFinish");
                dismissLoading();
            }
        });
    }

    public void updateAvatar(String avatarUrl) {
        Map<String, String> uploadMap = new HashMap<>();
        uploadMap.put("avatar", avatarUrl);
        // Sends a JSON body with the single key avatar, for example {"avatar":"<url>"}. The icon
        // switches to the new URL only after retCode 200; any other result shows nothing to the
        // user.
        OkgoHelper.getInstance().post("https://api.example/user-service/platform/update", mGson.toJson(uploadMap), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    BaseEntity baseEntity = mGson.fromJson(response.body(), BaseEntity.class);
                    // The upload response is read as UploadEntity with code, while this one is
                    // read as BaseEntity with retCode.
                    if (baseEntity.getRetCode() == 200) {
                        ToastUtils.showShort("头像修改成功");
                        PictureSelectorUtil.getInstance().disPlayPic4Net(getAppActivity(), avatarUrl, mIvUserIcon);
                    }
                } catch (Exception ex) {
                    Logger.d(ex.toString());
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Passing true makes the load's onFinish close the refresh header.
        loadMineInfo(true);
    }
}
