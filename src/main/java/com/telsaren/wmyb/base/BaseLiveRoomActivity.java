/*
 * Runs an anchor's live room. It shows a camera preview that the streaming manager pushes with
 * FURenderer beauty processing, a horizontal control menu, a chat list fed by JMessage chat-room
 * events, and a finish flow. onCreate reads the saved live details from SharedPreferences and
 * binds the views. It then sets up, in a fixed order, the renderer, base views, menu, chat list,
 * streaming manager, screen recorder, mute status and chat login, because later steps read fields
 * that earlier ones set. Starting or pausing a stream is a round trip: a server call in handleLive
 * must succeed first, then the manager is driven on a background executor and the UI is updated on
 * the main thread through mHandler. The static mIsStreaming flag is shared by the menu, the finish
 * dialog and the streaming callbacks, and subclasses only supply the layout id.
 */
package com.telsaren.wmyb.base;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.telsaren.wmyb.entity.BaseEntity;
import com.telsaren.wmyb.entity.LiveBitrateInfo;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.LiveMenuInfo;
import com.telsaren.wmyb.entity.RoomSlientStatusRes;
import com.telsaren.wmyb.entity.TCSimpleUserInfo;
import com.telsaren.wmyb.entity.WMChatEntity;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.listener.OnBitrateConfigListener;
import com.telsaren.wmyb.util.AppExecutors;
import com.telsaren.wmyb.util.CameraUtils;
import com.telsaren.wmyb.util.ChatMsgHelper;
import com.telsaren.wmyb.util.ScreenRecordHelper;
import com.telsaren.wmyb.util.counttimer.RxTime;
import com.telsaren.wmyb.util.live.LiveRoomUtils;
import com.telsaren.wmyb.view.activity.fub.BeautyControlView;
import com.telsaren.wmyb.view.activity.qiniu.ui.CameraPreviewFrameView;
import com.telsaren.wmyb.widget.dialog.LiveBitrateDialog;
import com.telsaren.wmyb.widget.dialog.LiveBreakInDialog;
import com.telsaren.wmyb.widget.dialog.LiveFinishDialog;
import com.telsaren.wmyb.widget.dialog.LiveFinishHorizDialog;
import com.telsaren.wmyb.widget.dialog.LiveInputMsgDialog;
import com.telsaren.wmyb.widget.live.TCInputTextMsgDialog;
import com.telsaren.wmyb.widget.swipebutton.OnActiveListener;
import com.telsaren.wmyb.widget.swipebutton.SwipeButton;
import com.telsaren.wmyb.R;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.adapter.ChatListAdapter;

import beauty.render.FURenderer;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ description:直播间公共部分
 */

public abstract class BaseLiveRoomActivity extends RxAppCompatActivity implements StreamingStateChangedListener, StreamingSessionListener, StreamStatusCallback, AudioSourceCallback, FURenderer.OnSurfaceListener, FURenderer.OnStatusListener, SurfaceTextureCallback, StreamingPreviewCallback, AdapterView.OnItemClickListener, View.OnTouchListener, LiveInputMsgDialog.OnTextSendListener {

    /**
     * Intent extra key and its three accepted values; initBaseView maps each value to a resolution
     * label and a bitrate range, and initLive hands the same string to LiveRoomUtils to configure
     * the profile.
     */
    public static final String VIDEO_QUALITY = "video_quality";
    public static final String VIDEO_QUALITY_SD = "video_quality_sd";
    public static final String VIDEO_QUALITY_HD = "video_quality_hd";
    public static final String VIDEO_QUALITY_UD = "video_quality_ud";

    /**
     * Intent extra key for the room mode; TYPE_PREVIEW blocks going live and changing bitrate,
     * skips chat login, and makes the finish action close the page directly.
     */
    public static final String TYPE = "type";
    public static final String TYPE_LIVE = "type_live";
    public static final String TYPE_PREVIEW = "type_preview";

    /**
     * Static, so every instance of this activity shares it; it is set to true only after the
     * manager has been asked to start, and cleared on stop, onPause and onDestroy. setMenuItemUi
     * reads it to draw the start/pause entry.
     */
    public static boolean mIsStreaming;
    /**
     * Drives the screen-record menu icon; onItemClick flips it with the helper's state, and
     * onActivityResult clears it when the capture request is cancelled.
     */
    public boolean isScreenRecording;

    public ViewStub mBottomViewStub;
    public String mLiveType;
    @BindView(R.id.content)
    public RelativeLayout mContent;
    public FURenderer mFURenderer;
    public int mFrontCameraOrientation;
    public String mVideoQuality;
    /**
     * True while the anchor has started the stream through the server and not stopped it;
     * onStateChanged restarts pushing on READY only when this is true and isFirstInit is false.
     */
    public boolean currentHandleStream;

    public BeautyControlView mBeautyControlView;
    public CameraStreamingSetting camerasetting;

    /**
     * Stays true until the first successful start in handleLive, so the READY state that follows
     * the initial prepare never starts a stream by itself.
     */
    public boolean isFirstInit = true;
    /**
     * Main-looper handler; network callbacks and executor threads post every UI change through it,
     * and onDestroy clears its queue so nothing runs on a dead activity.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last measured total bitrate in kbps from notifyStreamStatusChanged; the bitrate dialog is
     * seeded with it.
     */
    public int currentBitrate;
    public boolean isShowBeauty = false;
    public MediaStreamingManager mMediaStreamingManager;
    public StreamingProfile mMediaProfile;
    /**
     * Minimum and maximum bitrate chosen in initBaseView from the video quality, passed to the
     * bitrate dialog.
     */
    public LiveBitrateInfo currentLiveBitrateInfo;
    public String currentResolution;
    /**
     * Counts live seconds; setSteamingUIAndEvent starts and pauses it, and each tick writes
     * liveDuration and the duration label.
     */
    public RxTime mRxTime;
    public RxTime mScreenRxTime;
    public Gson mGson = new Gson();
    public ChatListAdapter mChatMsgListAdapter;

    public TCInputTextMsgDialog mInputTextMsgDialog;
    /**
     * Seconds of the current session taken from the timer ticks; showFinishDialog replaces it with
     * the total that includes earlier sessions.
     */
    public Integer liveDuration = 0;
    public Integer savedLiveDuration;// earlier sessions of this live, read at the first finish dialog
    public int mCurrentCamFacingIndex;

    /**
     * Set only in landscape, to three fifths of the screen width; setMenuItemUi gives each menu
     * item a fifth of it.
     */
    public int mRvMenuWidth;
    @BindView(R.id.iv_lock)
    public ImageView mIvLock;
    @BindView(R.id.rl_lock)
    public RelativeLayout mRlLock;
    @BindView(R.id.swipe_lock_btn)
    public SwipeButton mSwipeLockBtn;
    @BindView(R.id.rv_menu)
    public RecyclerView rvMenu;
    @BindView(R.id.iv_toggle)
    public ImageView mIvToggle;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_online_number)
    public TextView mTvOnlineNumber;
    @BindView(R.id.tv_live_duration)
    public TextView tvLiveDuration;
    @BindView(R.id.tv_fps)
    public TextView tvFps;
    @BindView(R.id.tv_coderate)
    public TextView tvCoderate;
    @BindView(R.id.preview)
    public CameraPreviewFrameView mCameraPreviewSurfaceView;
    @BindView(R.id.fu_base_bottom)
    public ViewStub mFuBaseBottom;
    @BindView(R.id.iv_unlock_pic)
    public ImageView mIvUnlockPic;

    /**
     * Item layout for the menu, chosen by orientation in initMenuData before the adapter is built.
     */
    public int mMenuItemLayoutId;
    public boolean isFlashLight;
    /**
     * Default publish target; onCreate replaces it with the URL from the saved live details when
     * they exist, and initLive and the bitrate change both read it.
     */
    public String publishURLFromServer = "rtmp://publish.livehost.example/live/test_stream1";
    public Unbinder mBind;
    /**
     * Frame buffers shared by the preview and draw callbacks. mCameraNV21 holds a copy of the
     * latest camera frame for FURenderer, and mReadback receives the processed frame, which
     * onPreviewFrame copies back into the outgoing frame. onSurfaceCreated resets both to null so
     * they are reallocated at the new size.
     */
    public byte[] mReadback;
    public byte[] mCameraNV21;
    public LiveDetailsInfo currentLiveDetailsInfo;
    /**
     * Page view count from the saved details; getTotalCount raises it to the member count and adds
     * one on each chat event.
     */
    public Integer pageviews;
    /**
     * Menu entries in display order; the adapter and onItemClick share this list, so a position
     * always indexes the same entry in both.
     */
    public List<LiveMenuInfo> mMenuInfos = new ArrayList<>();
    public ValueAnimator mBeautyAnimation;
    public LoadingPopupView loadingPopup;

    public BaseRecyclerAdapter<LiveMenuInfo> mMenuAdapter;
    /**
     * One shared runnable, so removeCallbacks can cancel a camera switch that is still pending
     * before a new one is posted.
     */
    public Switcher mSwitcher = new Switcher();
    /**
     * Backing list of the chat adapter; notifyMsg and notifyListMsgTest change it only on the main
     * thread.
     */
    public ArrayList<WMChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * Holds the last system message built by configSystemMsg, which sets its extras and sends it.
     */
    public TextContent textContent;
    public ChatRoomInfo mCurrentChatRoomInfo;
    /**
     * True while the lock overlay covers the controls; a tap on the lock icon sets it and the
     * swipe button clears it.
     */
    public boolean showLock = false;
    public ScreenRecordHelper screenRecordHelper;
    public LiveInputMsgDialog liveInputMsgDialog;
    public ListView lvMsg;
    /**
     * Chat room id used for sending and for building messages; it stays 0 unless the saved details
     * carry a chatroom id.
     */
    public long jMessageRoomId = 0;

    /**
     * Animates the beauty panel height over 150 ms between the collapsed width_96 size and the
     * full panel height, then flips isShowBeauty. Closing always shows the lock icon again. In
     * landscape the lock icon is also hidden while the panel is open and showing, so it does not
     * cover the panel.
     */
    public void beautyToggle() {
        if (!isShowBeauty) {
            showBeautyAnimation((int) getResources().getDimension(R.dimen.width_96), (int) getResources().getDimension(R.dimen.FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE));
            isShowBeauty = true;
        } else {
            showBeautyAnimation((int) getResources().getDimension(R.dimen.FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE), (int) getResources().getDimension(R.dimen.width_96));
            isShowBeauty = false;
            //锁按钮
            mIvLock.setVisibility(View.VISIBLE);
        }

        //横屏表现模式
        if (!AppHelper.getInstance().getLiveOritation()) {
            //显示美颜面板的时候隐藏锁按钮
            if (isShowBeauty && mBeautyControlView.isShown())
                mIvLock.setVisibility(View.INVISIBLE);
            else
                mIvLock.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wraps a user's nickname and text in a type 0 chat entity and queues it onto the chat list
     * through notifyMsg.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String content) {
        WMChatEntity entity = new WMChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(content);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * Must run after ButterKnife.bind and initFURenderer: it reads bound views and hands
     * mFURenderer to the beauty panel. It also inflates the ViewStub, which can only be inflated
     * once, so it may run only once per activity.
     */
    public void initBaseView() {
        com.orhanobut.logger.Logger.d("initBaseView");
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        // Loading popup that handleLive shows when a request starts and dismisses when it
        // finishes.
        loadingPopup = new com.lxj.xpopup.XPopup.Builder(this).asLoading("");
        //动态计算  菜单和提示文字的关系
        if (!AppHelper.getInstance().getLiveOritation()) {
            // In landscape the menu is narrowed to three fifths of the screen. On a 1920 px wide
            // screen that is 1920 / 5 * 3 = 1152 px, and setMenuItemUi then gives each item 1152 /
            // 5 = 230 px.
            RelativeLayout.LayoutParams rvMenuLayoutParams = (RelativeLayout.LayoutParams) rvMenu.getLayoutParams();

            com.orhanobut.logger.Logger.d(ScreenUtils.getScreenHeight());
            com.orhanobut.logger.Logger.d(ScreenUtils.getScreenWidth());
            mRvMenuWidth = ScreenUtils.getScreenWidth() / 5 * 3;
            rvMenuLayoutParams.width = mRvMenuWidth;
            rvMenu.setLayoutParams(rvMenuLayoutParams);
        }
        //初始化rvMenu
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal list, so the menu entries lie in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMenu.setLayoutManager(layoutManager);

        //创建预览窗口
        mCameraPreviewSurfaceView = findViewById(R.id.preview);

        //create beatyControlView view
        mBottomViewStub = findViewById(R.id.fu_base_bottom);
        // Keeps the inflated view under the same id and loads the beauty layout into the stub; the
        // returned view is cast to BeautyControlView, so the layout's root must be that type.
        mBottomViewStub.setInflatedId(R.id.fu_base_bottom);
        mBottomViewStub.setLayoutResource(R.layout.layout_fu_beauty);
        mBeautyControlView = (BeautyControlView) mBottomViewStub.inflate();
        // Beauty controls talk directly to the renderer, so mFURenderer must already exist here.
        mBeautyControlView.setOnFUControlListener(mFURenderer);
        mBeautyControlView.setOnBottomAnimatorChangeListener(new BeautyControlView.OnBottomAnimatorChangeListener() {
            @Override
            public void onBottomAnimatorChangeListener(float faceRatio) {
            }
        });

        //视频质量
        if (getIntent() != null) {
            // Quality mapping: SD gives "480P" with 600–1200, HD gives "720" with 1000–1800, and
            // UD gives "1080P" with 1500–2500. Any other string leaves the resolution and bitrate
            // info unset. Without an intent the 1080P values are used.
            mLiveType = getIntent().getStringExtra(TYPE);
            mVideoQuality = getIntent().getStringExtra(VIDEO_QUALITY);

            if (mVideoQuality.equals(VIDEO_QUALITY_SD)) {
                currentResolution = "480P";
                currentLiveBitrateInfo = new LiveBitrateInfo(600, 1200);
            } else if (mVideoQuality.equals(VIDEO_QUALITY_HD)) {
                currentResolution = "720";
                currentLiveBitrateInfo = new LiveBitrateInfo(1000, 1800);
            } else if (mVideoQuality.equals(VIDEO_QUALITY_UD)) {
                currentResolution = "1080P";
                currentLiveBitrateInfo = new LiveBitrateInfo(1500, 2500);
            }
        } else {
            currentResolution = "1080P";
            currentLiveBitrateInfo = new LiveBitrateInfo(1500, 2500);
        }

        // Panel visibility callback: in portrait it does nothing; in landscape it hides the lock
        // icon while the panel is shown and restores it when hidden.
        mBeautyControlView.setBeautyShowListener(new BeautyControlView.OnBeautyShowListener() {
            @Override
            public void isShow(boolean show) {
                //横屏专属
                if (AppHelper.getInstance().getLiveOritation())
                    return;

                if (show)
                    mIvLock.setVisibility(View.INVISIBLE);
                else
                    mIvLock.setVisibility(View.VISIBLE);
            }
        });
        /*
         * 点击时关闭美颜面板
         * */
        mContent.setOnTouchListener(this);
        /*
         *  //防滤镜弹框穿透
         * */
        mCameraPreviewSurfaceView.setOnTouchListener(this);
        // Swiping the lock button to its active end removes the overlay, clears showLock, moves
        // the button back for the next lock and shows the lock icon again.
        mSwipeLockBtn.setOnActiveListener(new OnActiveListener() {
            @Override
            public void onActive(boolean isActive) {
                if (isActive) {
                    mRlLock.setVisibility(View.GONE);
                    showLock = false;
                    mSwipeLockBtn.moveButtonBack();
                    mIvLock.setVisibility(View.VISIBLE);
                }
            }
        });

        //屏蔽下层触摸事件
        mRlLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so menu and preview
                // underneath cannot react while the screen is locked.
                return true;
            }
        });
        //计时器
        mRxTime = new RxTime();
        // Each tick passes the elapsed count, which becomes liveDuration and the formatted
        // duration label; the timer does not run until setSteamingUIAndEvent starts it.
        mRxTime.interval(new RxTime.RxAction() {
            @Override
            public void action(Integer number) {
                //记录直播时长
                liveDuration = number;
                tvLiveDuration.setText(AppHelper.getInstance().FormatLiveTime(number));

            }
        });

    }

    /*
     *  初始化滤镜
     * */
    public FURenderer initFURenderer() {
        // Configures the beauty renderer with the front camera's sensor orientation so the
        // processed image is upright. The numeric input type and process mode are passed through
        // as given, and the activity receives the renderer's surface and status callbacks.
        mFrontCameraOrientation = CameraUtils.getFrontCameraOrientation();
        FURenderer.Builder builder = new FURenderer.Builder(this);
        builder.setInputType(4);
        builder.setInputOrientation(mFrontCameraOrientation);     //前置摄像头图片的朝向
        builder.setProcessMode(1);
        builder.setOnSurfaceListener(this);
        builder.setOnStatusListener(this);
        return builder.build();
    }

    /**
     * Layout supplied by the subclass; it must contain every id bound or found here, such as
     * content, preview, fu_base_bottom, lv_msg and the menu views.
     */
    public abstract int getLayoutId();

    /**
     * Builds the streaming profile from the video quality with no explicit bitrate, uses
     * bitrate-priority rate control and the publish URL, and sets up the front camera with
     * continuous focus and a medium 16:9 preview. The built-in beauty is off, so only the
     * FURenderer pass in onDrawFrame changes the image. Any exception is only logged and can leave
     * mMediaStreamingManager null, which several callers check.
     */
    public void initLive() {
        try {
            mMediaProfile = new StreamingProfile();
            /*配置直播视频质量*/
            LiveRoomUtils.getInstance().configVideoQuality(mVideoQuality, mMediaProfile, null);

            mMediaProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                    .setPublishUrl(publishURLFromServer);

            // 摄像头参数
            camerasetting = new CameraStreamingSetting();
            camerasetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setContinuousFocusModeEnabled(true)
                    .setBuiltInFaceBeautyEnabled(false)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

            // Surface-as-input hardware encoding; frames reach the encoder through the texture
            // path, which is why onDrawFrame's returned texture is what gets pushed.
            mMediaStreamingManager = new MediaStreamingManager(BaseLiveRoomActivity.this,
                    mCameraPreviewSurfaceView, AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC);

            // The activity registers for state, session, status, audio, texture and preview
            // callbacks right after prepare, so every later event lands in the overrides below.
            mMediaStreamingManager.prepare(camerasetting, mMediaProfile);
            mMediaStreamingManager.setStreamingStateListener(this);
            mMediaStreamingManager.setStreamingSessionListener(this);
            mMediaStreamingManager.setStreamStatusCallback(this);
            mMediaStreamingManager.setAudioSourceCallback(this);

            mMediaStreamingManager.setSurfaceTextureCallback(this);
            mMediaStreamingManager.setStreamingPreviewCallback(this);

        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.i(e.getMessage());
        }
    }

    /**
     * Skipped in preview and tourist mode. Otherwise it registers this activity to receive
     * chat-room events in onEventMainThread and logs in with the stored JMessage user id. The
     * login result is only logged; a failure is not retried.
     */
    private void initjMessage() {
        if (mLiveType.equals(TYPE_PREVIEW) || AppHelper.getInstance().checkTouristMode())
            return;
        com.orhanobut.logger.Logger.d("initjMessage");
        //注册极光消息监听器
        JMessageClient.registerEventReceiver(this);

        com.orhanobut.logger.Logger.d("极光id:" + SPUtils.getInstance().getString("user_jmessage_id"));
        com.orhanobut.logger.Logger.d("聊天室roomId:" + jMessageRoomId);

        JMessageClient.login(SPUtils.getInstance().getString("user_jmessage_id"), "000000", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                com.orhanobut.logger.Logger.d(responseCode + "-------------" + responseMessage);
                if (responseCode == 0) {
                    com.orhanobut.logger.Logger.d("聊天室登录成功");
                }
            }
        });
    }

    /**
     * Tourists get no start entry, so the positions of all later entries shift by one. onItemClick
     * switches on the function string instead of the position, so each entry still reaches its own
     * action. Orientation picks the item layout.
     */
    public void initMenuData() {
        if (!AppHelper.getInstance().checkTouristMode())
            mMenuInfos.add(new LiveMenuInfo("开始直播", R.drawable.live_control_now, "live_control"));
        mMenuInfos.add(new LiveMenuInfo("美颜", R.drawable.button_float, "beauty_control"));
        mMenuInfos.add(new LiveMenuInfo("互动评论", R.drawable.msg_control, "msg_control"));
        mMenuInfos.add(new LiveMenuInfo("全员禁言", R.drawable.slient_control, "slient_control"));
        mMenuInfos.add(new LiveMenuInfo("直播录屏", R.drawable.screen_record_control, "screen_record_control"));
        mMenuInfos.add(new LiveMenuInfo("摄像头", R.drawable.icon_live_camera, "camera_control"));
        mMenuInfos.add(new LiveMenuInfo("闪光灯", R.drawable.icon_live_flashlight, "flashlight_control"));
        mMenuInfos.add(new LiveMenuInfo("背景音乐", R.drawable.icon_live_music_bg, "live_menu_music_bg_function"));
        mMenuInfos.add(new LiveMenuInfo("码率", R.drawable.icon_live_coderate, "coderate_control"));
        mMenuInfos.add(new LiveMenuInfo("分享", R.drawable.icon_live_share, "share_control"));

        if (AppHelper.getInstance().getLiveOritation()) {
            mMenuItemLayoutId = R.layout.live_menu_item;//竖屏
        } else {
            mMenuItemLayoutId = R.layout.live_menu_horiz_item;//横屏
        }
        // The adapter delegates all binding to setMenuItemUi, so refreshMenuUI redraws every entry
        // from the current flags.
        mMenuAdapter = new BaseRecyclerAdapter<LiveMenuInfo>(mMenuInfos, mMenuItemLayoutId) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, LiveMenuInfo model, int position) {
                setMenuItemUi(holder, model, position);
            }
        };

        rvMenu.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnItemClickListener(this);
    }

    //初始化弹幕列表
    private void initMsg() {
        // The adapter wraps mArrayListChatEntity itself, so notifyMsg only has to change the list
        // and call notifyDataSetChanged.
        lvMsg = findViewById(R.id.lv_msg);
        mChatMsgListAdapter = new ChatListAdapter(this, lvMsg, mArrayListChatEntity);
        lvMsg.setAdapter(mChatMsgListAdapter);
    }

    //录屏工具
    private void initScreenManager() {
        // Created once. Screen capture needs Lollipop or later; on older devices the helper stays
        // null and a toast is shown. Recordings go under external storage in livescreen, and
        // onActivityResult forwards the capture permission result to the helper.
        if (screenRecordHelper == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                screenRecordHelper = new ScreenRecordHelper(this, new ScreenRecordHelper.OnVideoRecordListener() {
                    @Override
                    public void onBeforeRecord() {

                    }

                    @Override
                    public void onCancelRecord() {
                        Toast.makeText(BaseLiveRoomActivity.this, "取消录屏", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onStartRecord() {
                        Toast.makeText(BaseLiveRoomActivity.this, "开始录屏", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onEndRecord() {
                        Toast.makeText(BaseLiveRoomActivity.this, "结束录屏", Toast.LENGTH_LONG).show();
                    }
                }, PathUtils.getExternalStoragePath() + "/livescreen");
            } else {
                ToastUtils.showShort("设备不支持屏幕录制");
            }
        }
    }

    /**
     * Called for touches on the preview or content: it first hides the panel's inner bottom
     * layout, then collapses the panel with the same animation as beautyToggle if it is expanded.
     */
    private void closeAllBeauty() {
        if (mBeautyControlView.isShown()) {
            //取消滤镜事件
            mBeautyControlView.hideBottomLayout();
        }

        if (isShowBeauty) {
            showBeautyAnimation((int) getResources().getDimension(R.dimen.FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE), (int) getResources().getDimension(R.dimen.width_96));
            isShowBeauty = false;
        }
    }

    /**
     * Stretches the text input dialog to full screen width, opens the soft keyboard with it and
     * requests focus on its input.
     */
    private void showInputMsgDialog() {
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = mInputTextMsgDialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        mInputTextMsgDialog.getWindow().setAttributes(layoutParams);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.requsetFocus();
    }

    /**
     * Offline, it only shows a toast. Otherwise it asks the server to start the live; the push
     * itself begins only in handleLive after a 200 reply.
     */
    public void startStreaming() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("当前网络异常,请检查网络环境");
            return;
        }

        handleLive("https://api.livehost.example/user-service/live/start", false);


    }

    /**
     * Same network guard; isPause false makes handleLive call stopStreaming on the manager, not
     * pause.
     */
    public void stopStreaming() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("当前网络异常,请检查网络环境");
            return;
        }
        handleLive("https://api.livehost.example/user-service/live/stop", false);
    }

    /**
     * Safe to call from any thread because all work is posted to the main looper; it does nothing
     * once the activity is destroyed. While streaming it shows the fps and bitrate labels and runs
     * the timer, otherwise it hides them and pauses the timer. It then redraws the menu so the
     * start/pause entry matches mIsStreaming.
     */
    public void setSteamingUIAndEvent(final boolean isStreaming) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) {
                        return;
                    }
                    if (isStreaming) {
                        tvFps.setVisibility(View.VISIBLE);
                        tvCoderate.setVisibility(View.VISIBLE);
                        mTvStatus.setText("直播中  ");
                        mTvStatus.setTextColor(ContextCompat.getColor(BaseLiveRoomActivity.this, R.color.tab_sel));

                        mRxTime.start();
                    } else {
                        tvFps.setVisibility(View.GONE);
                        tvCoderate.setVisibility(View.GONE);
                        mTvStatus.setText("未开始  ");
                        mTvStatus.setTextColor(ContextCompat.getColor(BaseLiveRoomActivity.this, R.color.tab_sel));
                        mRxTime.pause();

                    }

                    //菜单更新ui
                    refreshMenuUI();
                }
            });
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d(e.toString());
        }

    }

    /**
     * Posts the liveId as JSON, with the loading popup covering the request. The reply's retCode
     * decides: 200 with the start URL starts pushing, and 200 with the stop URL pauses or stops.
     * 50500 opens LiveBreakInDialog, and any other code shows the server message. Parsing errors
     * are only logged.
     */
    public void handleLive(final String url, final boolean isPause) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + currentLiveDetailsInfo.getLiveId());

        OkgoHelper.getInstance().post(url, mGson.toJson(map), new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadingPopup.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingPopup.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    if (response.isSuccessful()) {
                        com.orhanobut.logger.Logger.d(response.body());
                        BaseEntity entity = mGson.fromJson(response.body().toString(), BaseEntity.class);
                        if (entity.getRetCode() == 200) {
                            // The branch is picked by exact string comparison with the URL, so
                            // callers must pass exactly the start or stop URL used in
                            // startStreaming and stopStreaming.
                            if (url.equals("https://api.livehost.example/user-service/live/start")) {
                                //  开始直播，修改状态为直播中
                                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMediaStreamingManager != null) {
                                            //  开始推流
                                            mMediaStreamingManager.startStreaming();
                                            mIsStreaming = true;
                                            currentHandleStream = true;
                                            isFirstInit = false;
                                            currentLiveDetailsInfo.setStatus(1);
                                            setSteamingUIAndEvent(mIsStreaming);
                                            configSystemMsg("start", "1");
                                            notifyMsg(ChatMsgHelper.getInstance().buildSystemMsg(ChatMsgHelper.TYPE_SYSTEM_START, "开始推流"));
                                        }
                                    }
                                });
                            } else if (url.equals("https://api.livehost.example/user-service/live/stop")) {
                                //  暂停直播，修改状态为暂停
                                if (mMediaStreamingManager != null) {
                                    // isPause true pauses the manager and false stops the stream;
                                    // both mark the live as status 2. startStreaming and
                                    // stopStreaming both pass false.
                                    if (isPause) {
                                        currentLiveDetailsInfo.setStatus(2);
                                        mMediaStreamingManager.pause();
                                    } else {
                                        currentLiveDetailsInfo.setStatus(2);
                                        mMediaStreamingManager.stopStreaming();
                                    }

                                    currentHandleStream = false;
                                    mIsStreaming = false;
                                    setSteamingUIAndEvent(false);
                                    // Tells the chat room the push is paused with type "2" and
                                    // adds a matching local system line.
                                    configSystemMsg("pause", "2");
                                    notifyMsg(ChatMsgHelper.getInstance().buildSystemMsg(ChatMsgHelper.TYPE_SYSTEM_PAUSE, "暂停推流"));
                                }

                            }
                        } else if (entity.getRetCode() == 50500) {
                            // For code 50500 the dialog is shown; submitting it starts pushing on
                            // the executor, sets mIsStreaming, updates the UI and broadcasts the
                            // start message.
                            com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(BaseLiveRoomActivity.this);
                            builder.dismissOnTouchOutside(true);
                            BasePopupView popupView = new LiveBreakInDialog(BaseLiveRoomActivity.this, new LiveBreakInDialog.OnBreakClickListener() {
                                @Override
                                public void onSubmit() {
                                    com.orhanobut.logger.Logger.d("onSubmit");
                                    AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMediaStreamingManager.startStreaming();
                                            mIsStreaming = true;
                                            setSteamingUIAndEvent(true);
                                            configSystemMsg("start", "1");
                                            notifyMsg(ChatMsgHelper.getInstance().buildSystemMsg(ChatMsgHelper.TYPE_SYSTEM_START, "开始推流"));
                                        }
                                    });


                                }
                            });
                            builder.asCustom(popupView);
                            popupView.show();

                        } else if (entity.getRetCode() == 406) {
                            ToastUtils.showShort(entity.getRetMsg());
                        } else {
                            ToastUtils.showShort(entity.getRetMsg());
                        }
                    }
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e);
                }

            }
        });
    }

    /**
     * 发送text消息
     */
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty text is ignored and text over 160 UTF-8 bytes is rejected with a toast. Tourists
        // and unauthenticated users only see their message locally. Everyone else goes through
        // checkInputMsg, which screens the text on the server before it reaches the chat room.
        try {
            if (msg.length() == 0) return;
            /*
             *  //判断字符串长度包括中文和符号
             * */
            try {
                // The limit counts bytes, not characters: most Chinese characters take 3 bytes, so
                // 53 of them (159 bytes) pass and 54 (162 bytes) are rejected, while 160 ASCII
                // characters pass.
                int length = msg.getBytes("utf8").length;
                if (length > 160) {
                    Toast.makeText(BaseLiveRoomActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            if (AppHelper.getInstance().checkTouristMode() || !AppHelper.getInstance().getAuthenticatedStatus()) {
                //游客模式
                notifyMsg(ChatMsgHelper.getInstance().buildAnchorMsg(msg));
                /*
                 *   //不支持文本审核
                 * */
            } else {
                //非游客模式
                checkInputMsg(msg);
            }

        } catch (
                Exception e) {
            com.orhanobut.logger.Logger.d(e.toString());
        }

    }

    private void checkInputMsg(final String msg) {
        // The request is tagged with this activity, so OkGo can cancel it by tag. The text goes as
        // a query parameter.
        GetRequest<String> request = OkGo.<String>get("https://api.livehost.example/user-service/live/sendTextMessage").tag(this);
        request.params("text", msg);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //真正发送的接口
                com.orhanobut.logger.Logger.d(response.body().toString());
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        // Code 200 means the text passed the check: the message is sent to the
                        // chat room, and a new conversation is created if none exists yet. The
                        // anchor's own copy is then added locally, because the sender does not
                        // receive its own message as an event. Code 80001 shows a warning, and
                        // other codes do nothing.
                        if (json.getInt("code") == 200) {
                            Conversation conversation = JMessageClient.getChatRoomConversation(jMessageRoomId);
                            if (conversation == null) {
                                conversation = Conversation.createChatRoomConversation(jMessageRoomId);
                            }
                            if (msg != null) {
                                MessageContent content = new TextContent(msg);
                                Map<String, String> extras = new HashMap<String, String>();

                                // The sendRole extra marks the message as the anchor's, so
                                // receivers can tell it apart from audience and system messages.
                                extras.put("sendRole", ChatMsgHelper.SEND_ROLE_ANCHOR);
                                content.setExtras(extras);
                                Message message = conversation.createSendMessage(content);
                                JMessageClient.sendMessage(message);
                            }
                            //显示自己发送的消息
                            notifyMsg(ChatMsgHelper.getInstance().buildAnchorMsg(msg));
                        } else if (json.getInt("code") == 80001) {
                            ToastUtils.showLong("文本信息存在不良词语,请检查!");
                        }
                    } catch (Exception e) {
                        com.orhanobut.logger.Logger.d(e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*
     *        聊天室消息接收
     * */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        // Receives chat-room message batches once initjMessage has registered the activity. Each
        // event first refreshes the online count. Each message is then shown with its role and
        // type extras, or as plain text when they are missing. The whole loop sits in one try, so
        // an exception on one message skips the rest of that batch.
        try {
            com.orhanobut.logger.Logger.d("onEvent");
            com.orhanobut.logger.Logger.d(mGson.toJson(event.getMessages()));

            //更新聊天室人数
            getTotalCount();

            com.orhanobut.logger.Logger.d(event.getMessages().get(0).getContentType());
            com.orhanobut.logger.Logger.d(event.getMessages().get(0).getFromUser().getNickname());
            com.orhanobut.logger.Logger.d(event.getMessages().get(0).getFromUser().getUserName());
            com.orhanobut.logger.Logger.d(event.getMessages().get(0).getFromName());

            for (Message message : event.getMessages()) {
            TextContent textContent = (TextContent) message.getContent();
            com.orhanobut.logger.Logger.d(textContent.getText());

            // Messages matched by ChatMsgHelper.filterMsg are skipped and never reach the list.
            if (ChatMsgHelper.getInstance().filterMsg(textContent.getText()))
                continue;

            //主播发送的消息 sendRole 为1，系统消息为4
            Number sendRole = textContent.getNumberExtra("sendRole");
            Number type = textContent.getNumberExtra("type");
            com.orhanobut.logger.Logger.d("sendRole:" + sendRole);
            com.orhanobut.logger.Logger.d("type:" + type);
            if (sendRole != null && type != null) {
                notifyMsg(ChatMsgHelper.getInstance().buildMsg("" + sendRole, "" + type, message));
            } else {
                com.orhanobut.logger.Logger.d("2222222");
                notifyMsg(ChatMsgHelper.getInstance().buildNormalTextMsg(message, jMessageRoomId));
            }
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d(e.toString());
        }

    }

    /**
     * Batch form of notifyMsg with the same trimming rule, adding all entries at once before one
     * adapter refresh.
     */
    private void notifyListMsgTest(final List<WMChatEntity> list) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Trimming only starts above 51 entries and cuts back to 50 before adding, so the
                // list moves between 51 and 52: at 51 nothing is removed and the add makes 52; at
                // 52 it drops to 50 and the add makes 51.
                if (mArrayListChatEntity.size() > 50 + 1) {
                    while (mArrayListChatEntity.size() > 50) {
                        mArrayListChatEntity.remove(0);
                    }
                }

                mArrayListChatEntity.addAll(list);

                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示消息
     *
     * @param msg
     */
    private void notifyMsg(final WMChatEntity msg) {
        // Callers run on executor and network threads, so the list change and adapter refresh are
        // posted to the main looper, the only thread that touches the chat list.
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same rule as the batch version: at 52 entries the oldest two are removed,
                    // then one is added, giving 51.
                    if (mArrayListChatEntity.size() > 50 + 1) {
                        while (mArrayListChatEntity.size() > 50) {
                            mArrayListChatEntity.remove(0);
                        }
                    }

                    mArrayListChatEntity.add(msg);

                    mChatMsgListAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d(e.toString());
        }

    }

    /**
     * Sends a system message to the chat room on the caller's thread. The type chooses the text:
     * start, pause, stop, mute or unmute. The extras carry the system role and the numeric type,
     * which callers pass as "1" start, "2" pause, "3" stop, "4" mute and "5" unmute. Failures are
     * only logged.
     */
    private void configSystemMsg(String type, String socketType) {
        try {
            Conversation conversation = JMessageClient.getChatRoomConversation(jMessageRoomId);
            if (conversation == null) {
                conversation = Conversation.createChatRoomConversation(jMessageRoomId);
            }

            if (type.equals("start")) {
                textContent = new TextContent("系统提示:连接成功开始推流");
            } else if (type.equals("pause")) {
                textContent = new TextContent("系统提示:已暂停推流");
            } else if (type.equals("stop")) {
                textContent = new TextContent("系统提示:直播已结束");
            } else if (type.equals("mute")) {
                textContent = new TextContent("系统提示:已开启全员禁言");
            } else if (type.equals("unmute")) {
                textContent = new TextContent("系统提示:已关闭全员禁言");
            }

            // These extras replace any extras on the content, so every broadcast carries exactly
            // sendRole and type.
            Map<String, String> map = new HashMap<>();
            map.put("sendRole", ChatMsgHelper.SEND_ROLE_SYSTEM);
            map.put("type", socketType);
            textContent.setExtras(map);
            Message message = conversation.createSendMessage(textContent);
            JMessageClient.sendMessage(message);
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d(e.toString());
        }


    }

    /**
     * Reads the room's mute status, 0 for open and 1 for muted. With change true (a menu tap) it
     * passes the status to setLiveRoomSlientStatus to toggle it. With change false (at start-up)
     * it stores the status in preferences, broadcasts it to the room and redraws the menu. It
     * returns at once if there are no live details.
     */
    private void getLiveRoomSlientStatus(final boolean change) {
        com.orhanobut.logger.Logger.d("getLiveRoomSlientStatus");
        if (currentLiveDetailsInfo == null) return;
        OkgoHelper.getInstance().get("https://api.livehost.example/user-service/chatroom-live/getChatRoomStatus?liveId=" + currentLiveDetailsInfo.getLiveId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        com.orhanobut.logger.Logger.d(response.body());
                        RoomSlientStatusRes entity = mGson.fromJson(response.body(), RoomSlientStatusRes.class);
                        if (entity.getCode() == 200) {
                            Integer chatroomStatus = entity.getRetEntity().getChatroomStatus();
                            if (change) {
                                setLiveRoomSlientStatus(chatroomStatus);
                            } else {
                                if (chatroomStatus == 0) {
                                    SPUtils.getInstance().put("live_room_slient_status", false);
                                    configSystemMsg("unmute", "5");
                                } else if (chatroomStatus == 1) {
                                    SPUtils.getInstance().put("live_room_slient_status", true);
                                    configSystemMsg("mute", "4");
                                }
                                refreshMenuUI();
                            }
                        }
                    } catch (Exception e) {
                        com.orhanobut.logger.Logger.d(e.toString());
                    }

                }
            }
        });
    }


    /*
     *  //设置直播间的全员禁言
     * */
    private void setLiveRoomSlientStatus(final Integer chatroomStatus) {
        com.orhanobut.logger.Logger.d("setLiveRoomSlientStatus");
        Map<String, Object> map = new HashMap<>();
        // The live id is parsed into a number here, while handleLive sends it as a string.
        map.put("liveId", Integer.valueOf(currentLiveDetailsInfo.getLiveId()));
        if (chatroomStatus == 0) {
            //开启禁言
            map.put("chatroomStatus", 1);
        } else if (chatroomStatus == 1) {
            //取消禁言
            map.put("chatroomStatus", 0);
        }

        OkgoHelper.getInstance().post("https://api.livehost.example/user-service/room-customer/allForbidden", mGson.toJson(map), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    if (response.isSuccessful()) {
                        com.orhanobut.logger.Logger.d(response.body());
                        com.orhanobut.logger.Logger.d(chatroomStatus);
                        BaseEntity entity = mGson.fromJson(response.body(), BaseEntity.class);
                        if (entity.getRetCode() == 200) {
                            if (chatroomStatus == 0) {
                                SPUtils.getInstance().put("live_room_slient_status", true);
                                notifyMsg(ChatMsgHelper.getInstance().buildSystemMsg(ChatMsgHelper.TYPE_SYSTEM_MUTE, "已开启全员禁言"));
                                configSystemMsg("mute", "4");
                            } else {
                                SPUtils.getInstance().put("live_room_slient_status", false);
                                notifyMsg(ChatMsgHelper.getInstance().buildSystemMsg(ChatMsgHelper.TYPE_SYSTEM_UNMUTE, "已关闭全员禁言"));
                                configSystemMsg("unmute", "5");
                            }
                            //菜单更新ui
                            refreshMenuUI();
                        }
                    }
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e.toString());
                }
            }
        });
    }

    /**
     * The null check lets callbacks that arrive before initMenuData has built the adapter call
     * this safely.
     */
    private void refreshMenuUI() {
        if (mMenuAdapter != null)
            mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the current chat room's info. On code 0 it takes the first result: pageviews is
     * raised to the member count if lower, then incremented. For example, 10 views with 12 members
     * gives 12, then 13, shown as "浏览/在线:13/12". It runs on every chat event, so the count grows
     * by one per event.
     */
    public void getTotalCount() {
        try {
            com.orhanobut.logger.Logger.d("getTotalCount");
            ChatRoomManager.getChatRoomInfos(Collections.singleton(currentLiveDetailsInfo.getChatroomId()),
                    new RequestCallback<List<ChatRoomInfo>>() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, List<ChatRoomInfo> chatRoomInfos) {
                            com.orhanobut.logger.Logger.d(responseCode);
                            com.orhanobut.logger.Logger.d(responseMessage);
                            com.orhanobut.logger.Logger.d(mGson.toJson(chatRoomInfos));

                            if (responseCode == 0) {
                                mCurrentChatRoomInfo = chatRoomInfos.get(0);
                                com.orhanobut.logger.Logger.d(mCurrentChatRoomInfo.getTotalMemberCount());

                                int totalMemberCount = mCurrentChatRoomInfo.getTotalMemberCount();

                                if (pageviews <= totalMemberCount)
                                    pageviews = totalMemberCount;

                                pageviews = pageviews + 1;

                                //浏览/在线:   222/100
                                mTvOnlineNumber.setText("浏览/在线:" + pageviews + "/" + totalMemberCount);
                            }
                        }
                    });
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d(e.toString());
        }
    }

    /**
     * Preview, tourist or unauthenticated users just close the page. A live that never started
     * (not streaming and status 0) returns to the main screen. Otherwise the total duration is
     * computed, saved under the live id, set on the details, and a finish dialog for the current
     * orientation opens. The dialog cannot be dismissed by touching outside.
     */
    private void showFinishDialog() {
        try {
            com.orhanobut.logger.Logger.d(mLiveType.equals(TYPE_PREVIEW));
            com.orhanobut.logger.Logger.d(AppHelper.getInstance().checkTouristMode());
            com.orhanobut.logger.Logger.d(AppHelper.getInstance().getAuthenticatedStatus());
            //预览模式、游客模式或未认证时直接关闭页面
            if (mLiveType.equals(TYPE_PREVIEW) || AppHelper.getInstance().checkTouristMode() || !AppHelper.getInstance().getAuthenticatedStatus()) {
                finish();
            } else {
                if (!mIsStreaming && (currentLiveDetailsInfo.getStatus() == 0)) {
                    AppHelper.getInstance().LaunchMain(this);
                    this.finish();
                    return;
                }
                if (savedLiveDuration == null) {
                    // Read only on the first dialog of this activity, so reopening the dialog adds
                    // the current timer to the same base. With a stored 300 and a timer at 120 the
                    // total is 420; a second dialog at 150 gives 450, not 720.
                    savedLiveDuration = SPUtils.getInstance().getInt(currentLiveDetailsInfo.getLiveId());
                }
                // With a stored value of -1 nothing is added and liveDuration keeps the last timer
                // tick.
                if (savedLiveDuration != -1) {
                    liveDuration = mRxTime.currentSeconds + savedLiveDuration;
                }
                // Saving the total lets the next session of the same live start counting from it.
                SPUtils.getInstance().put(currentLiveDetailsInfo.getLiveId(), liveDuration.intValue());
                currentLiveDetailsInfo.setLiveDuration(liveDuration);
                if (AppHelper.getInstance().getLiveOritation()) {
                    com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(this);
                    builder.dismissOnTouchOutside(false);
                    BasePopupView popupView = new LiveFinishDialog(this, currentLiveDetailsInfo);
                    builder.asCustom(popupView);
                    popupView.show();
                } else {
                    com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(this);
                    builder.dismissOnTouchOutside(false);
                    BasePopupView popupView = new LiveFinishHorizDialog(this, currentLiveDetailsInfo);
                    builder.asCustom(popupView);
                    popupView.show();
                }
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d(e.toString());
        }


    }

    // ***********************************************************************************************
    // StreamingStateChangedListener 推流状态监听
    // ***********************************************************************************************
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        // READY can arrive more than once. The background check restarts the push, broadcasts the
        // start and updates the UI only after the anchor has really started once (isFirstInit
        // false) and has not stopped since (currentHandleStream true). DISCONNECTED only switches
        // the UI to not streaming, leaving mIsStreaming unchanged. The other states are logged.
        com.orhanobut.logger.Logger.e("streamingState = " + streamingState + "extra = " + extra);

        switch (streamingState) {
            case PREPARING:
                com.orhanobut.logger.Logger.e("PREPARING");
                break;
            case READY:
                com.orhanobut.logger.Logger.e("READY");
                // start streaming when READY
                try {
                    com.orhanobut.logger.Logger.d(mIsStreaming);
                    AppExecutors.getInstance().networkIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFirstInit && currentHandleStream) {
                                mMediaStreamingManager.startStreaming();
                                //自己手动修改UI
                                configSystemMsg("start", "1");
                                mIsStreaming = true;
                                setSteamingUIAndEvent(true);
                            }
                        }
                    });
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e.toString());
                }

                break;
            case CONNECTING:
                com.orhanobut.logger.Logger.e("连接中");
                break;
            case STREAMING:
                com.orhanobut.logger.Logger.e("推流中");
                break;
            case IOERROR:
                com.orhanobut.logger.Logger.e("网络连接失败");
                break;
            case OPEN_CAMERA_FAIL:
                com.orhanobut.logger.Logger.e("摄像头打开失败");
                break;
            case DISCONNECTED:
                com.orhanobut.logger.Logger.e("已经断开连接");
                setSteamingUIAndEvent(false);
                break;
            case TORCH_INFO:
                com.orhanobut.logger.Logger.e("开启闪光灯");
                break;
            case SHUTDOWN:
                com.orhanobut.logger.Logger.e("直播中断");
                break;
            case CONNECTED:
                com.orhanobut.logger.Logger.d("CONNECTED");
                break;
            default:
                break;
        }
    }

    /**
     * 重新开始推流
     */
    @Override
    public boolean onRestartStreamingHandled(int code) {
        // Restarting goes through startStreaming, so it repeats the network check and the server
        // start call before pushing again.
        com.orhanobut.logger.Logger.d("onRestartStreamingHandled");
        startStreaming();
        return false;
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
        // Called off the main thread, so the labels are updated through mHandler and skipped after
        // destroy. The total bitrate is divided by 1024 for the kbps label: 1536000 gives 1500.
        // The same value feeds the bitrate dialog.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                tvFps.setText(currentResolution + "   " + streamStatus.videoFps + "fps");
                tvCoderate.setText("码率: " + streamStatus.totalAVBitrate / 1024 + " kbps");
                currentBitrate = streamStatus.totalAVBitrate / 1024;
            }
        });

    }

    @Override
    public boolean onRecordAudioFailedHandled(int code) {
        com.orhanobut.logger.Logger.i("onRecordAudioFailedHandled");
        return false;
    }

    // ***********************************************************************************************
    // AudioSourceCallback / StreamingPreviewCallback
    // ***********************************************************************************************

    @Override
    public void onAudioSourceAvailable(ByteBuffer buffer, int size, long timestampNs, boolean endOfStream) {

    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int w, int h, int rotation, int fmt, long tsInNanoTime) {
        // Copies each camera frame into mCameraNV21 for the renderer, allocating the buffer once
        // from the first frame's length. When onDrawFrame has already produced a processed frame,
        // it overwrites the outgoing bytes with it. The buffers assume a constant frame size until
        // onSurfaceCreated resets them.
        if (mCameraNV21 == null) {
            mCameraNV21 = new byte[bytes.length];
        }
        System.arraycopy(bytes, 0, mCameraNV21, 0, bytes.length);
        if (mReadback != null) {
            System.arraycopy(mReadback, 0, bytes, 0, mReadback.length);
        }
        return true;
    }

    // ***********************************************************************************************
    // SurfaceTextureCallback FURenderer SurfaceControler
    // ***********************************************************************************************
    @Override
    public void onSurfaceCreated() {
        // Prepares the renderer when the GL surface appears and drops both frame buffers, so the
        // preview and draw callbacks reallocate them at the new frame size.
        if (mFURenderer != null)
            mFURenderer.prepare();
        mCameraNV21 = null;
        mReadback = null;
    }

    @Override
    public void onSurfaceDestroyed() {
        // The renderer's resources go with the surface; onSurfaceCreated prepares them again.
        if (mFURenderer != null)
            mFURenderer.release();
    }

    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight, float[] floats) {
        // Until the first camera frame has been copied, the camera texture passes through
        // unchanged. After that, the renderer processes the NV21 copy and the texture, writes the
        // result into mReadback at the texture size, and returns the processed texture, which the
        // manager draws and encodes.
        int fuTex = texId;
        if (mFURenderer != null && mCameraNV21 != null) {
            if (mReadback == null) mReadback = new byte[mCameraNV21.length];
            fuTex = mFURenderer.process(mCameraNV21, texId, texWidth, texHeight, mReadback, texWidth, texHeight);
        }
        return fuTex;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        com.orhanobut.logger.Logger.d("onSurfaceChanged() width = [" + width + "], height = [" + height + "]");
    }

    // ***********************************************************************************************
    // 触摸与点击
    // ***********************************************************************************************

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on the preview or the content area collapse the beauty panel. Returning false
        // leaves the touch unconsumed, so the views still handle it normally.
        int id = view.getId();
        //点击预览窗口或内容区域时关闭美颜面板
        if (id == R.id.preview) {
            closeAllBeauty();
        } else if (id == R.id.content) {
            closeAllBeauty();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed also hide the beauty panel's bottom layout before default
        // handling.
        if (mBeautyControlView.isShown()) {
            mBeautyControlView.hideBottomLayout();
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.iv_lock, R.id.iv_toggle})
    public void onViewClicked(View view) {
        // The toggle icon opens the same finish flow as back. The lock icon shows the
        // touch-blocking overlay and hides itself, and taps are ignored while already locked.
        switch (view.getId()) {
            case R.id.iv_toggle:
                showFinishDialog();
                break;
            case R.id.iv_lock:
                if (!showLock) {
                    mRlLock.setVisibility(View.VISIBLE);
                    mIvLock.setVisibility(View.INVISIBLE);
                    showLock = true;
                }

                break;
        }
    }

    /**
     * Item width is a fifth of the screen in portrait and a fifth of mRvMenuWidth in landscape, so
     * five entries fit in view; a 1080 px portrait screen gives 216 px. Icon, text and color then
     * follow live state for the start/pause entry, recording state for the record entry and the
     * stored mute flag for the mute entry. All other entries use their own icon and name.
     */
    public void setMenuItemUi(SmartViewHolder holder, LiveMenuInfo model, int position) {
        LinearLayout itemColBg = holder.itemView.findViewById(R.id.ll_menu_item);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemColBg.getLayoutParams();

        if (AppHelper.getInstance().getLiveOritation()) {
            layoutParams.width = ScreenUtils.getScreenWidth() / 5;

        } else {
            layoutParams.width = mRvMenuWidth / 5;
        }

        itemColBg.setLayoutParams(layoutParams);

        if ("live_control".equals(model.getFunction())) {
            if (mIsStreaming) {
                holder.image(R.id.iv_menu_icon, R.drawable.live_control_pause);
                holder.text(R.id.tv_menu_name, "暂停直播");
                holder.textColorId(R.id.tv_menu_name, R.color.white);
            } else {
                holder.image(R.id.iv_menu_icon, R.drawable.live_control_now);
                holder.text(R.id.tv_menu_name, "开始直播");
                holder.textColorId(R.id.tv_menu_name, R.color.live_menu_active);
            }

        } else if ("screen_record_control".equals(model.getFunction())) {
            com.orhanobut.logger.Logger.d(isScreenRecording);
            if (isScreenRecording) {
                holder.image(R.id.iv_menu_icon, R.drawable.icon_screen_recording);
                holder.text(R.id.tv_menu_name, "直播录屏");
                holder.textColorId(R.id.tv_menu_name, R.color.live_menu_active);
            } else {
                holder.image(R.id.iv_menu_icon, R.drawable.screen_record_control);
                holder.text(R.id.tv_menu_name, "直播录屏");
                holder.textColorId(R.id.tv_menu_name, R.color.white);
            }

        } else if ("slient_control".equals(model.getFunction())) {
            if (!SPUtils.getInstance().getBoolean("live_room_slient_status")) {
                holder.image(R.id.iv_menu_icon, model.getIconRes());
                holder.text(R.id.tv_menu_name, model.getName());
                holder.textColorId(R.id.tv_menu_name, R.color.white);
            } else {
                holder.image(R.id.iv_menu_icon, R.drawable.icon_live_unslient);
                holder.text(R.id.tv_menu_name, "解除禁言");
                holder.textColorId(R.id.tv_menu_name, R.color.white);
            }

        } else {
            holder.image(R.id.iv_menu_icon, model.getIconRes());
            holder.text(R.id.tv_menu_name, model.getName());
            holder.textColorId(R.id.tv_menu_name, R.color.white);
        }
    }

    @Override
    public void onFpsChange(double before, double after) {
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> fpsList) {
        return -1;
    }

    @Override
    public void onTrackingStatusChanged(int status) {

    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    // ***********************************************************************************************
    // MenuItem 菜单
    // ***********************************************************************************************

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the function string of the entry at the tapped position.
        switch (mMenuInfos.get(position).getFunction()) {
            case "live_control":
                // Starting needs a non-preview room and an authenticated anchor; the entry then
                // starts or stops depending on mIsStreaming.
                if (mLiveType.equals(TYPE_PREVIEW)) {
                    //预览模式不可以开始直播
                    ToastUtils.showShort("预览状态下不能进行直播");
                } else {
                    if (!AppHelper.getInstance().getAuthenticatedStatus()) {
                        ToastUtils.showLong(R.string.live_room_not_authenticated);
                        return;
                    }
                    com.orhanobut.logger.Logger.d("开始直播:" + mIsStreaming);
                    if (mIsStreaming) {
                        stopStreaming();
                    } else {
                        startStreaming();
                    }
                }
                break;
            case "camera_control":
                //切换摄像头
                mHandler.removeCallbacks(mSwitcher);
                mHandler.postDelayed(mSwitcher, 100);
                break;
            case "flashlight_control":
                try {
                    //闪光灯
                    if (!isFlashLight) {
                        mMediaStreamingManager.turnLightOn();
                    } else {
                        mMediaStreamingManager.turnLightOff();
                    }
                    // The flag flips only when the manager call did not throw, so it stays in step
                    // with the light.
                    isFlashLight = !isFlashLight;
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e.toString());
                }
                break;
            case "beauty_control":
                //美颜
                beautyToggle();
                break;
            case "msg_control":
                //弹幕
                if (liveInputMsgDialog == null) {
                    liveInputMsgDialog = new LiveInputMsgDialog(this);
                    liveInputMsgDialog.setmOnTextSendListener(this);
                }
                com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(this);
                builder.autoOpenSoftInput(true);
                BasePopupView popupView = liveInputMsgDialog;
                builder.asCustom(popupView);
                popupView.show();
                break;
            case "slient_control":
                // Reads the current mute status from the server first; the toggle happens in its
                // callback.
                getLiveRoomSlientStatus(true);
                break;
            //背景音乐
            case "live_menu_music_bg_function":
                // Background music needs an active push, since the music dialog works on the live
                // manager.
                if (mIsStreaming) {
                    LiveRoomUtils.getInstance().PortraitMusicDialog(this, mMediaStreamingManager);
                } else {
                    ToastUtils.showShort("直播状态下才能选择背景音乐");
                }
                break;
            //调节码率
            case "coderate_control":
                if (mLiveType.equals(TYPE_PREVIEW)) {
                    ToastUtils.showShort("预览状态下不能调整码率");
                    return;
                }
                if (!mIsStreaming) {
                    ToastUtils.showShort("请在直播状态下设置码率");
                    return;
                }
                // The dialog is seeded with the measured bitrate. On selection, mIsStreaming is
                // checked again because the stream may have stopped while the dialog was open. The
                // executor then stops the push, builds a new profile with the same quality, chosen
                // bitrate and publish URL, installs it and starts again.
                currentLiveBitrateInfo.setCurrentRate(currentBitrate);
                com.lxj.xpopup.XPopup.Builder coderateBuilder = new com.lxj.xpopup.XPopup.Builder(this);
                coderateBuilder.dismissOnTouchOutside(true);
                BasePopupView coderatePopupView = new LiveBitrateDialog(this, currentLiveBitrateInfo, new OnBitrateConfigListener() {
                    @Override
                    public void setBitrate(final int selectBitrate) {
                        if (mIsStreaming) {
                            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mMediaStreamingManager.stopStreaming();
                                        StreamingProfile newProfile = new StreamingProfile();
                                        LiveRoomUtils.getInstance().configVideoQuality(mVideoQuality, newProfile, selectBitrate);
                                        newProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                                                .setPublishUrl(publishURLFromServer);

                                        mMediaStreamingManager.setStreamingProfile(newProfile);
                                        mMediaStreamingManager.startStreaming();
                                    } catch (Exception e) {
                                        com.orhanobut.logger.Logger.d(e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            ToastUtils.showShort("请在直播状态下设置码率");
                        }
                    }
                });
                coderateBuilder.asCustom(coderatePopupView);
                coderatePopupView.show();

                break;
                //分享
            case "share_control":
                // Tourists cannot share; others share title, summary, cover and a share URL built
                // for the current orientation.
                if (AppHelper.getInstance().checkTouristMode()) {
                    return;
                }
                WechatShareEntity entity = new WechatShareEntity();
                entity.setTitle(currentLiveDetailsInfo.getTitle());
                entity.setContent(currentLiveDetailsInfo.getSummary());

                String shareUrl = AppHelper.getInstance().buildShareUrl(currentLiveDetailsInfo, false, AppHelper.getInstance().getLiveOritation());

                entity.setUrl(shareUrl);
                entity.setPicUrl(currentLiveDetailsInfo.getCover());
                AppHelper.getInstance().share(this, entity);
                break;
            //直播录屏
            case "screen_record_control":
                try {
                    // The helper's own recording state decides between start and stop, and the
                    // local flag mirrors it for the menu icon.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!screenRecordHelper.isRecording()) {
                            screenRecordHelper.startRecord();
                            isScreenRecording = true;
                        } else {
                            screenRecordHelper.stopRecord(0, 0, null);
                            isScreenRecording = false;
                        }

                        //菜单更新ui
                        refreshMenuUI();
                    } else {
                        Toast.makeText(this, "抱歉，你的手机暂不支持录屏", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e.toString());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never simply closes the room; it always goes through the finish flow.
        showFinishDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Landscape is forced when the orientation setting is false. The screen stays on for the
        // whole live. When stored live details exist they supply the publish URL, chat room id and
        // page views; otherwise those keep their defaults. The setup order follows: bind views,
        // renderer, base views, menu, chat list, streamer, recorder, mute status, chat login.
        super.onCreate(savedInstanceState);
        if (!AppHelper.getInstance().getLiveOritation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(getLayoutId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String json = SPUtils.getInstance().getString("current_live_details_info");
        com.orhanobut.logger.Logger.d(json);
        // An empty stored string means no details, and currentLiveDetailsInfo stays null.
        if (!json.equals("")) {
            currentLiveDetailsInfo = mGson.fromJson(json, LiveDetailsInfo.class);
            publishURLFromServer = currentLiveDetailsInfo.getPublishUrl();

            if (currentLiveDetailsInfo.getChatroomId() != null)
                jMessageRoomId = currentLiveDetailsInfo.getChatroomId();

            pageviews = currentLiveDetailsInfo.getPageviews();
            com.orhanobut.logger.Logger.d(mGson.toJson(currentLiveDetailsInfo));
        }

        com.orhanobut.logger.Logger.d(publishURLFromServer);

        //创建Unbinder以至于ButterKnife能够解绑
        mBind = ButterKnife.bind(this);

        // The renderer must exist before initBaseView hands it to the beauty panel and before
        // initLive registers the texture callbacks that use it.
        mFURenderer = initFURenderer();
        //base view
        initBaseView();
        //菜单
        initMenuData();
        //msg
        initMsg();
        //初始化sdk推流器
        initLive();
        //录屏工具
        initScreenManager();
        //获取当前聊天室的禁言状态
        getLiveRoomSlientStatus(false);
        //初始化极光
        initjMessage();
    }

    @Override
    public void onDestroy() {
        // Writes true to the live_oritation preference, clears the streaming flag and tells the
        // room the live has ended with type "3". It then stops background music, pauses and
        // destroys the manager, cancels both timers, unbinds views, clears the recorder and the
        // handler queue, releases LiveRoomUtils and unregisters from chat events.
        super.onDestroy();
        com.orhanobut.logger.Logger.d("onDestroy");
        SPUtils.getInstance().put("live_oritation", true);
        mIsStreaming = false;
        configSystemMsg("stop", "3");

        // 处理后台混音结束
        if (mMediaStreamingManager != null && mMediaStreamingManager.getAudioMixer() != null) {
            mMediaStreamingManager.getAudioMixer().stop();
        }

        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
            mMediaStreamingManager.destroy();
        }
        // 取消实时计时器
        if (mRxTime != null) {
            mRxTime.cancel();
        }

        if (mScreenRxTime != null) {
            mScreenRxTime.cancel();
        }
        if (mBind != null) {
            mBind.unbind();
        }

        if (screenRecordHelper != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                screenRecordHelper.clearAll();
            }
            com.orhanobut.logger.Logger.d("screenRecordHelper.clearAll()");
        }

        if (mHandler != null) {
            // A null token removes every pending runnable and message, so posted UI updates cannot
            // touch unbound views.
            mHandler.removeCallbacksAndMessages(null);
        }

        LiveRoomUtils.getInstance().onDestory();

        //销毁极光消息监听器
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the push, posts the not-streaming UI and tells the room with
        // type "2". currentHandleStream is kept, so a later READY state restarts the push.
        super.onPause();
        com.orhanobut.logger.Logger.d("onPause");
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
            mIsStreaming = false;
            setSteamingUIAndEvent(false);
            configSystemMsg("pause", "2");
        }
    }

    @Override
    public void onResume() {
        // Resumes the beauty panel and the manager; the push itself is restarted only by the READY
        // handling in onStateChanged.
        super.onResume();
        com.orhanobut.logger.Logger.d("onResume");
        if (mBeautyControlView != null) {
            mBeautyControlView.onResume();
        }

        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.resume();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On Lollipop and later, results that carry data go to the recorder helper. Otherwise, a
        // cancelled screen-record request clears the recording flag and redraws the menu.
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && data != null) {
            com.orhanobut.logger.Logger.d(requestCode);
            com.orhanobut.logger.Logger.d(resultCode);
            if (screenRecordHelper != null) {
                screenRecordHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            com.orhanobut.logger.Logger.d(requestCode);
            com.orhanobut.logger.Logger.d(resultCode);
            if (requestCode == ScreenRecordHelper.REQUEST_CODE && resultCode == RESULT_CANCELED) {
                isScreenRecording = false;
                //菜单更新ui
                refreshMenuUI();
            }
        }
    }

    /**
     * Runnable for the camera switch, so onItemClick can delay and cancel it through mHandler; the
     * switch result is only logged.
     */
    public class Switcher implements Runnable {
        private Switcher() {
        }

        @Override
        public void run() {
            boolean success = mMediaStreamingManager.switchCamera();
            com.orhanobut.logger.Logger.d(success);
        }
    }

    /**
     * Ends a running animation first, so two animators never write the height at once. It then
     * animates the panel height from one value to the other in 150 ms, writing the layout params
     * on every frame.
     */
    public void showBeautyAnimation(int from, int to) {
        if (mBeautyAnimation != null && mBeautyAnimation.isRunning()) {
            mBeautyAnimation.end();
        }
        mBeautyAnimation = ValueAnimator.ofInt(from, to).setDuration(150);
        mBeautyAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (int) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBeautyControlView.getLayoutParams();
                layoutParams.height = val;
                mBeautyControlView.setLayoutParams(layoutParams);
            }
        });
        mBeautyAnimation.start();
    }

    /**
     * Touch handler for a view laid over the preview and the stream. A double tap removes the view
     * from the screen and from the streaming overlays. A drag that starts elsewhere moves the
     * view, and one that starts in the right quarter and lower half rotates and scales it. On
     * release the overlay is refreshed in the stream.
     */
    public class ViewTouchListener implements View.OnTouchListener {
        public float lastTouchRawX, lastTouchRawY;
        public boolean scale;

        public GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Removal goes through both the layout and the manager, so the view disappears
                // from the local screen and from the pushed picture.
                getActivity().mContent.removeView(mView);
                getActivity().mMediaStreamingManager.removeOverlay(mView);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return true;
            }
        };

        public final GestureDetector gestureDetector = new GestureDetector(BaseLiveRoomActivity.this, simpleOnGestureListener);

        public View mView;

        public ViewTouchListener(View view) {
            this.mView = view;
        }

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // Taps handled by the gesture detector end here and never move the view.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            int action = event.getAction();
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            float x = event.getX();
            float y = event.getY();

            if (action == MotionEvent.ACTION_DOWN) {
                // Scale mode starts only when the touch lands in the right quarter and lower half:
                // for a 200×100 view that means x from 150 to 200 and y from 50 to 100.
                boolean topRight = x >= (3 * v.getWidth() / 4) && x <= v.getWidth();
                boolean bottomRight = y >= (2 * v.getHeight() / 4) && y <= v.getHeight();
                scale = topRight && bottomRight;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                // Movement is measured from the previous event's raw screen position, which is
                // saved at the end of every call.
                float deltaX = rawX - lastTouchRawX;
                float deltaY = rawY - lastTouchRawY;
                if (scale) {
                    // 旋转/缩放
                    float centerX = v.getX() + v.getWidth() / 2.0F;
                    float centerY = v.getY() + v.getHeight() / 2.0F;
                    double atan = Math.atan2(rawY - centerY, rawX - centerX);
                    double degree = atan * 180 / Math.PI;
                    v.setRotation((float) degree - 45);
                    // Signs flip on the left or upper side, so moving away from the center always
                    // enlarges and moving toward it shrinks.
                    if (rawX < centerX) {
                        deltaX = -deltaX;
                    }
                    if (rawY < centerY) {
                        deltaY = -deltaY;
                    }
                    // The change is taken as a fraction of the view size and applied evenly to
                    // both axes. A 200×100 view at scale 1 moved 20 px right gives (1 + 0.1 + 1 +
                    // 0) / 2 = 1.05.
                    deltaX /= v.getWidth();
                    deltaY /= v.getHeight();
                    float scale = (v.getScaleX() + deltaX + v.getScaleY() + deltaY) / 2;
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                } else {
                    v.setTranslationX(v.getTranslationX() + deltaX);
                    v.setTranslationY(v.getTranslationY() + deltaY);
                }
            }

            if (action == MotionEvent.ACTION_UP) {
                // After the finger lifts, the manager redraws the overlay, so the pushed picture
                // picks up the new position, rotation and scale.
                mMediaStreamingManager.refreshOverlay(v, false);
            }

            lastTouchRawX = rawX;
            lastTouchRawY = rawY;
            return true;
        }

        /**
         * Gives the nested gesture listener the activity's content view and streaming manager.
         */
        final BaseLiveRoomActivity getActivity() {
            return BaseLiveRoomActivity.this;
        }
    }
}
