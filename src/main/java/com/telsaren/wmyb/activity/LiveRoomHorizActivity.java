/*
 * Runs a landscape live-streaming screen: the camera preview goes to a push-streaming manager, and
 * each frame is passed through a face-beauty renderer before it is encoded. onCreate builds the
 * renderer, then the views, then the menu, then the streaming manager, because each step reads
 * fields that the step before it set. Camera callbacks keep the raw frame in previewData. The GL
 * draw callback renders into renderedData, and the next preview callback copies that result back
 * into the outgoing frame. Starting or stopping the stream sets the volatile streaming flag and
 * refreshes the status views, the duration timer and the menu.
 */
package com.telsaren.wmyb.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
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
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.LiveMenuInfo;
import com.telsaren.wmyb.util.AppExecutors;
import com.telsaren.wmyb.util.CameraUtils;
import com.telsaren.wmyb.util.counttimer.RxTime;
import com.telsaren.wmyb.view.activity.fub.BeautyControlHorizView;
import com.telsaren.wmyb.view.activity.qiniu.ui.CameraPreviewFrameView;
import com.telsaren.wmyb.widget.swipebutton.OnActiveListener;
import com.telsaren.wmyb.widget.swipebutton.SwipeButton;

import com.blankj.utilcode.util.ScreenUtils;

import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class LiveRoomHorizActivity extends RxAppCompatActivity implements StreamingStateChangedListener,
        StreamingSessionListener, StreamStatusCallback, AudioSourceCallback, beauty.render.FURenderer.OnSurfaceListener, beauty.render.FURenderer.OnStatusListener, SurfaceTextureCallback,
        StreamingPreviewCallback, AdapterView.OnItemClickListener, View.OnTouchListener {
    public String logTag = "LiveRoomHorizActivity";
    /**
     * Built once in onCreate and shared by the beauty panel (as its control listener) and by
     * onDrawFrame, which runs on the render thread.
     */
    public beauty.render.FURenderer faceRenderer;
    public BeautyControlHorizView beautyView;
    /**
     * Tracks whether the beauty panel is animated open; beautyToggle and closeAllBeauty flip it so
     * the next animation runs the other way.
     */
    public boolean beautyShown = false;
    /**
     * Stays null if initLive fails, which is why most callers check for null before using it.
     */
    public MediaStreamingManager streamingManager;
    public StreamingProfile streamingProfile;
    public List<LiveMenuInfo> menuItems = new ArrayList<>();
    /**
     * Layout used for each menu row, chosen from the app's orientation setting in initMenuData.
     */
    public int menuLayoutId;
    /**
     * Pixel width of the menu list, set in initView; setMenuItemUi divides it by five for each
     * item's text block.
     */
    public int menuWidth;
    /**
     * True while the lock overlay mRlLock is shown; set by the lock click and cleared by a
     * completed swipe.
     */
    public boolean locked = false;


    /**
     * Latest raw camera frame, written by onPreviewFrame and read by onDrawFrame; sized lazily
     * from the first frame after each surface creation.
     */
    public byte[] previewData;
    /**
     * Output buffer the renderer fills in onDrawFrame; the same length as previewData, and copied
     * back into the next preview frame.
     */
    public byte[] renderedData;

    /**
     * Volatile because startStreaming sets it on a network thread while the UI thread reads it
     * when binding the live_control menu item.
     */
    public volatile boolean streaming;

    public ViewStub beautyStub;

    /**
     * Kept so that a running height animation can be ended before a new one starts.
     */
    public ValueAnimator beautyAnimator;
    /**
     * The "type" extra from the launching intent; "type_live" makes the menu start in the
     * streaming state and makes READY start the stream automatically.
     */
    public String liveType;
    /**
     * Counts live duration; started and paused by setSteamingUIAndEvent, cancelled in onDestroy.
     */
    public RxTime timer;
    public BaseRecyclerAdapter<LiveMenuInfo> menuAdapter;
    /**
     * Front-camera orientation read when the renderer is built, passed to the renderer as its
     * input orientation.
     */
    public int cameraOrientation;

    /**
     * Publish address handed to the streaming profile in initLive.
     */
    public String publishUrl = "rtmp://publish.example/live/stream_test";

    @BindView(R.id.ivToggle)
    public ImageView ivToggle;
    @BindView(R.id.mFuBaseBottom)
    public ViewStub mFuBaseBottom;
    @BindView(R.id.content)
    public RelativeLayout mContent;
    @BindView(R.id.mTvStatus)
    public TextView mTvStatus;
    @BindView(R.id.rvMenu)
    public RecyclerView rvMenu;
    @BindView(R.id.ivLock)
    public ImageView ivLock;
    @BindView(R.id.mRlLock)
    public RelativeLayout mRlLock;
    @BindView(R.id.tvLiveDuration)
    public TextView tvLiveDuration;
    @BindView(R.id.swip_lock_btn)
    public SwipeButton mSwipeLockBtn;
    @BindView(R.id.mTvOnlineNumber)
    public TextView mTvOnlineNumber;
    @BindView(R.id.mIvUnlockPic)
    public ImageView mIvUnlockPic;
    @BindView(R.id.tvFps)
    public TextView tvFps;
    @BindView(R.id.tvCoderate)
    public TextView tvCoderate;
    /**
     * initView replaces this bound view with the one found by R.id.preview, and that view is the
     * one passed to the streaming manager.
     */
    @BindView(R.id.mCameraPreviewSurfaceView)
    public CameraPreviewFrameView mCameraPreviewSurfaceView;

    /**
     * Builds the renderer with this activity as both surface and status listener; input type and
     * process mode are passed as the literal values given.
     */
    public beauty.render.FURenderer initFURenderer() {
        // Uses the front camera's orientation, which matches the front camera that initLive
        // selects for streaming.
        cameraOrientation = CameraUtils.getFrontCameraOrientation();

        beauty.render.FURenderer.Builder builder = new beauty.render.FURenderer.Builder(this);

        builder.setInputType(4);

        builder.setInputOrientation(cameraOrientation);

        builder.setProcessMode(1);

        // This activity is registered as both listeners, which is why it implements
        // FURenderer.OnSurfaceListener and FURenderer.OnStatusListener.
        builder.setOnSurfaceListener(this);
        builder.setOnStatusListener(this);

        return builder.build();

    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces landscape before the layout is inflated, so the screen width used for the menu is
        // the landscape width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_live_room_hroiz);
        ButterKnife.bind(this);
        // Must come before initView, which hands faceRenderer to the beauty panel as its control
        // listener.
        faceRenderer = initFURenderer();
        initView();
        // Runs after initView because it reads liveType and relies on menuWidth for item sizing;
        // initLive comes last so its callbacks find the views and liveType ready.
        initMenuData();
        initLive();
    }

    /**
     * Sets up the status bar, sizes the menu list, inflates the beauty panel, wires the touch and
     * lock listeners, reads the launch type and prepares the duration timer.
     */
    public final void initView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rvMenu.getLayoutParams();
        // Logs screen height and width, the values behind the menu width computed below.
        com.orhanobut.logger.Logger.d(ScreenUtils.getScreenHeight());
        com.orhanobut.logger.Logger.d(ScreenUtils.getScreenWidth());
        // Integer division happens before the multiply, so any remainder of the width / 5 is lost.
        // setMenuItemUi reads menuWidth later, so this must run before the adapter binds.
        linearParams.width = menuWidth = (ScreenUtils.getScreenWidth() / 5) * 3;
        rvMenu.setLayoutParams(linearParams);

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvMenu.setLayoutManager(linearManager);

        mCameraPreviewSurfaceView = findViewById(R.id.preview);

        beautyStub = findViewById(R.id.beautyStub);
        // Giving the inflated view the stub's own id keeps R.id.beautyStub usable after inflation
        // replaces the stub.
        beautyStub.setInflatedId(R.id.beautyStub);
        beautyStub.setLayoutResource(R.layout.include_fu_base_control_bottom_horiz);
        // The stub's layout root must be a BeautyControlHorizView or this cast throws.
        beautyView = (BeautyControlHorizView) this.beautyStub.inflate();
        beautyView.setOnFUControlListener(faceRenderer);
        // Registers a listener that ignores the panel's show rate.
        beautyView.setOnBottomAnimatorChangeListener(new BeautyControlHorizView.OnBottomAnimatorChangeListener() {
            @Override
            public void onBottomAnimatorChangeListener(float showRate) {

            }
        });
        Intent intent = getIntent();
        // Without an intent liveType stays null, and initMenuData and onStateChanged call equals
        // on it.
        if (intent != null) {
            liveType = intent.getStringExtra("type");
        }
        beautyView.setLineVisible(false);

        // Hides the lock button while the beauty panel reports itself shown, so the two do not
        // overlap.
        beautyView.setBeautyShowListener(new BeautyControlHorizView.BeautyShowListener() {
            @Override
            public void isShow(boolean show) {
                if (show) {
                    ivLock.setVisibility(View.INVISIBLE);
                } else {
                    ivLock.setVisibility(View.VISIBLE);
                }
            }
        });
        // Touches on the content area and the preview both go to onTouch, which closes any open
        // beauty UI.
        mContent.setOnTouchListener(this);
        mCameraPreviewSurfaceView.setOnTouchListener(this);

        // Only a completed swipe (active true) unlocks: it hides the overlay, clears locked,
        // resets the swipe button and shows the lock button again.
        mSwipeLockBtn.setOnActiveListener(new OnActiveListener() {
            @Override
            public void onActive(boolean active) {
                if (active == true) {
                    mRlLock.setVisibility(View.GONE);
                    locked = false;
                    mSwipeLockBtn.moveButtonBack();
                    ivLock.setVisibility(View.VISIBLE);
                }
            }
        });

        // Returning true consumes every touch on the overlay, so views beneath it get no input
        // while the screen is locked.
        mRlLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        timer = new RxTime();
        // The callback gets an integer count that AppHelper formats into the duration text;
        // counting only runs while setSteamingUIAndEvent has started the timer.
        timer.interval(new RxTime.RxAction() {
            @Override
            public void action(Integer time) {
                tvLiveDuration.setText(AppHelper.getInstance().FormatLiveTime(time));
            }
        });
    }

    /**
     * Builds the fixed list of menu entries; only the first entry's label and icon depend on
     * liveType, and setMenuItemUi later redraws that entry from the streaming flag.
     */
    public final void initMenuData() {
        if (liveType.equals("type_live")) {
            menuItems.add(new LiveMenuInfo("暂停直播", R.drawable.live_control_pause, "live_control"));
        } else {
            menuItems.add(new LiveMenuInfo("开始直播", R.drawable.live_control_now, "live_control"));
        }
        menuItems.add(new LiveMenuInfo("美颜", R.drawable.button_float, "beauty_control"));
        menuItems.add(new LiveMenuInfo("互动评论", R.drawable.msg_control, "msg_control"));
        menuItems.add(new LiveMenuInfo("全员禁言", R.drawable.slient_control, "slient_control"));
        menuItems.add(new LiveMenuInfo("直播录屏", R.drawable.screen_record_control, "screen_record_control"));
        menuItems.add(new LiveMenuInfo("声音控制", R.drawable.voice, "voice_control"));
        // The orientation setting picks the row layout; both layouts must contain the ids that
        // setMenuItemUi looks up.
        if (AppHelper.getInstance().getLiveOritation()) {
            menuLayoutId = R.layout.item_live_menu_horiz;
        } else {
            menuLayoutId = R.layout.item_live_menu_vrtical;
        }

        // Each bind calls setMenuItemUi, so notifyDataSetChanged is enough to refresh the
        // live_control entry when the stream state changes.
        rvMenu.setAdapter(menuAdapter = new BaseRecyclerAdapter<LiveMenuInfo>(menuItems, menuLayoutId) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, LiveMenuInfo model, int position) {
                setMenuItemUi(holder, model, position);
            }
        });
        // Clicks reach onItemClick with the adapter position, which is used as an index into
        // menuItems.
        menuAdapter.setOnItemClickListener(this);
    }

    /**
     * Sizes the text block of an item and fills its icon, label and colour; the live_control item
     * is drawn from the streaming flag rather than from its model.
     */
    public final void setMenuItemUi(SmartViewHolder holder, LiveMenuInfo model, int position) {

        // Throws if the row layout has no mTvTextLayout, or if its parent is not a LinearLayout,
        // given the cast below.
        LinearLayout mTvTextLayout = holder.itemView.findViewById(R.id.mTvTextLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTextLayout.getLayoutParams();
        // Each item's text block is a fifth of the menu width. For a 1920 screen, menuWidth is
        // (1920 / 5) * 3 = 1152 and each block is 1152 / 5 = 230 after integer division.
        params.width = menuWidth / 5;
        mTvTextLayout.setLayoutParams(params);

        // The model stores a fixed label for live_control, so the current state has to come from
        // streaming each time the item is bound.
        if ("live_control".equals(model.getFunction())) {
            if (streaming) {
                holder.image(R.id.image, R.drawable.live_control_pause);
                holder.text(R.id.name, "暂停直播");
                holder.textColorId(R.id.name, R.color.gray_dialog_cancel_bg_normal);
                com.orhanobut.logger.Logger.d(streaming);
            } else {
                holder.image(R.id.image, R.drawable.live_control_now);
                holder.text(R.id.name, "开始直播");
                holder.textColorId(R.id.name, R.color.white);
                com.orhanobut.logger.Logger.d(streaming);
            }
        } else {
            holder.image(R.id.image, model.getIconRes());
            holder.text(R.id.name, model.getName());
            holder.textColorId(R.id.name, R.color.gray_dialog_cancel_bg_normal);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The flag is cleared without touching the status views.
        if (streamingManager != null) {
            streamingManager.pause();
            streaming = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (beautyView != null) {
            beautyView.onResume();
        }
        // Resumes the manager paused in onPause.
        if (streamingManager != null) {
            streamingManager.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager and stops the timer; both may be null if setup failed partway.
        if (streamingManager != null) {
            streamingManager.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * super finishes the activity; this then opens MainActivity and calls finish again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Maps the clicked item's function string to an action code, then runs that code.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int action = -1;
        // Position indexes menuItems directly, so the adapter and this list must hold the same
        // items in the same order.
        String function = menuItems.get(position).getFunction();
        switch (function) {
            case "live_control":
                action = 0;
                break;
            case "camera_control":
                action = 1;
                break;
            case "flashlight_control":
                action = 2;
                break;
            case "mic_control":
                action = 3;
                break;
            case "beauty_control":
                action = 4;
                break;
            case "coderate_control":
                action = 5;
                break;
            case "slient_control":
                action = 6;
                break;
            case "share_control":
                action = 7;
                break;
        }
        // Function strings without a case keep action at -1 and hit default; codes without a case
        // below do nothing either. For example, beauty_control gives 4, which toggles the panel,
        // while slient_control gives 6, which matches no case.
        switch (action) {
            case 0://开始直播
                com.orhanobut.logger.Logger.d("开始直播:" + streaming);
                if (streaming) {
                    stopStreaming();
                } else {
                    startStreaming();
                }
                break;
            case 1://切换摄像头
                // Unlike the live_control path, these cases call streamingManager without a null
                // check.
                streamingManager.switchCamera();
                break;
            case 2://闪光灯
                streamingManager.turnLightOn();
                streamingManager.turnLightOff();
                break;
            case 3: //本地回音
                streamingManager.mute(true);
                streamingManager.mute(false);
                break;
            case 4://美颜
                beautyToggle();
                break;
            default:
                break;
        }
    }

    /**
     * Animates the beauty panel's height between the dimens width_96 and
     * FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE, choosing the direction from beautyShown.
     */
    public void beautyToggle() {
        if (!beautyShown) {
            showBeautyAnimation((int) getResources().getDimension(R.dimen.width_96), (int) getResources().getDimension(R.dimen.FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE));
            beautyShown = true;
        } else {
            showBeautyAnimation((int) getResources().getDimension(R.dimen.FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE), (int) getResources().getDimension(R.dimen.width_96));
            beautyShown = false;
            ivLock.setVisibility(View.VISIBLE);

        }
        // Sets the final lock-button visibility: hidden only while the panel is marked open and is
        // actually shown.
        ivLock.setVisibility(beautyShown && beautyView.isShown() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the lock overlay and hides the lock button, if the clicked view's id matches the case
     * below and the screen is not locked already.
     */
    @OnClick(R.id.ivLock)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_lock:
                // 锁屏
                if (!locked) {
                    mRlLock.setVisibility(View.VISIBLE);
                    ivLock.setVisibility(View.INVISIBLE);
                    locked = true;

                }
                break;
        }
    }

    /**
     * Animates beautyView's layout height from start to to, in pixels, over 150 ms.
     */
    public void showBeautyAnimation(int start, int to) {
        // Ending the old animator snaps it to its end height, so two animators never both write
        // the height.
        if (beautyAnimator != null && beautyAnimator.isRunning()) {
            beautyAnimator.end();
        }
        beautyAnimator = ValueAnimator.ofInt(start, to).setDuration(150);

        beautyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                // The panel's layout params must be RelativeLayout params, or this cast throws.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) beautyView.getLayoutParams();
                p.height = h;
                beautyView.setLayoutParams(p);
            }
        });

        beautyAnimator.start();
    }

    /**
     * Builds the encoding profile and front-camera settings, creates the manager on the preview
     * view, prepares it, and registers this activity for every callback.
     */
    public final void initLive() {
        try {
            streamingProfile = new StreamingProfile();
            streamingProfile.setVideoQuality(20)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setPublishUrl(publishUrl);
            CameraStreamingSetting setting = new CameraStreamingSetting();
            setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setContinuousFocusModeEnabled(true)
                    .setBuiltInFaceBeautyEnabled(false)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            // Uses software video and audio encoding.
            streamingManager = new MediaStreamingManager(this, mCameraPreviewSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            streamingManager.prepare(setting, streamingProfile);
            streamingManager.setStreamingStateListener(this);
            streamingManager.setStreamingSessionListener(this);
            streamingManager.setStreamStatusCallback(this);
            streamingManager.setAudioSourceCallback(this);
            streamingManager.setSurfaceTextureCallback(this);
            streamingManager.setStreamingPreviewCallback(this);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.i(e.getMessage());
        }
    }

    /**
     * startStreaming on the manager may block, so it runs on the network executor;
     * setSteamingUIAndEvent posts the view updates back to the UI thread.
     */
    public final void startStreaming() {

        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // The manager refuses while it is not ready; the UI then stays as it is.
                if (streamingManager != null && streamingManager.startStreaming()) {
                    streaming = true;
                    setSteamingUIAndEvent(true);
                }
            }
        });
    }

    /**
     * Runs on the calling thread, which is the UI thread when it comes from a menu click.
     */
    public final void stopStreaming() {
        if (streamingManager != null) {
            streamingManager.stopStreaming();
            streaming = false;
            setSteamingUIAndEvent(false);
        }
    }

    /**
     * Returns -1 rather than an index into fpsRanges, so no listed range is picked here.
     */
    @Override
    public int onPreviewFpsSelected(List<int[]> fpsRanges) {
        return -1;
    }

    /**
     * Returns null rather than one of supportedPreviewSizes, so no size is chosen here.
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> supportedPreviewSizes) {
        return null;
    }

    /**
     * Tries to start the stream again when the manager reports a restart; returns false after
     * doing so.
     */
    @Override
    public boolean onRestartStreamingHandled(int code) {
        com.orhanobut.logger.Logger.i(logTag, "onRestartStreamingHandled");
        startStreaming();
        return false;
    }

    /**
     * Runs on the render thread with the camera texture; when a frame has been captured it returns
     * the texture that faceRenderer produces from previewData and tex.
     */
    @Override
    public int onDrawFrame(int tex, int texW, int texH, float[] transformMatrix) {
        // 返回处理过的纹理
        if (faceRenderer != null) {
            if (previewData != null) {
                // The output buffer takes previewData's length, so the two stay the same size
                // until onSurfaceCreated clears both.
                if (renderedData == null) {
                    renderedData = new byte[previewData.length];
                }
                tex = faceRenderer.process(previewData,
                        tex, texW, texH, renderedData, texW, texH);
            }
        }
        return tex;
    }

    /**
     * Keeps a copy of each camera frame for onDrawFrame, then overwrites the outgoing frame with
     * the most recent rendered output.
     */
    @Override
    public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotationInDegrees, int fmt, long tsInNanoTime) {
        // data : 采集到的数据; fmt : 采集到的图像的格式
        // 保存从相机采集到的数据
        // Local copies, because onSurfaceCreated may clear the fields on the render thread.
        byte[] preview = previewData;
        if (preview == null) {
            preview = previewData = new byte[bytes.length];
        }
        // Assumes the frame length does not change; a longer frame than the stored buffer would
        // make this copy throw.
        System.arraycopy(bytes, 0, preview, 0, bytes.length);

        byte[] rendered = renderedData;
        if (rendered != null) {
            // The rendered data comes from an earlier draw, so the frame passed on carries the
            // previous render rather than this exact capture.
            System.arraycopy(rendered, 0, bytes, 0, rendered.length);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.preview:
            case R.id.content:
                closeAllBeauty();
                break;
        }
        // Returning false lets the touched view carry on with its own touch handling after the
        // beauty UI closes.
        return false;
    }

    /**
     * Hides the panel's inner content if it is visible, and collapses the panel height if it is
     * marked open.
     */
    public final void closeAllBeauty() {
        if (beautyView.isShown()) {
            beautyView.hidePanel();
        }
        if (beautyShown) {
            showBeautyAnimation((int) getResources().getDimension(R.dimen.FU_BEAUTY_BOTTOM_VIEW_HEIGHT_WHOLE), (int) getResources().getDimension(R.dimen.width_96));
            beautyShown = false;
        }
    }

    /**
     * Receives touches that no view consumed and hides the beauty panel's content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (beautyView.isShown()) {
            beautyView.hidePanel();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int code) {
        com.orhanobut.logger.Logger.i(logTag, "onRecordAudioFailedHandled");
        return false;
    }

    /**
     * A new GL surface needs the renderer prepared again.
     */
    @Override
    public void onSurfaceCreated() {
        if (faceRenderer != null) {
            faceRenderer.prepare();
        }

        // Clearing both buffers makes onPreviewFrame and onDrawFrame allocate them again at the
        // next frame's size.
        previewData = null;
        renderedData = null;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        com.orhanobut.logger.Logger.d(logTag, "onSurfaceChanged() width = [" + width + "], height = [" + height + "]");
    }

    @Override
    public void onSurfaceDestroyed() {
        // Frees the renderer with the surface; onSurfaceCreated prepares it again.
        if (faceRenderer != null) {
            faceRenderer.release();
        }
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long ts, boolean endOfStream) {

    }

    @Override
    public void onFpsChange(double fps, double bps) {

    }

    /**
     * 状态改变回调
     */
    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        // Logs each streaming state change; only READY, STREAMING, SHUTDOWN and DISCONNECTED
        // change anything beyond the log.
        com.orhanobut.logger.Logger.e(logTag, "streamingState = " + state + "extra = " + extra);
        switch (state) {
            case PREPARING:
                com.orhanobut.logger.Logger.e(logTag, "PREPARING");
                break;
            case READY:
                com.orhanobut.logger.Logger.e(logTag, "READY");
                // Auto-starts only for the "type_live" launch type; other types wait for the
                // live_control menu item.
                if (liveType.equals("type_live")) {
                    startStreaming();
                }
                break;
            case CONNECTING:
                com.orhanobut.logger.Logger.e(logTag, "连接中");
                break;
            case STREAMING:
                com.orhanobut.logger.Logger.e(logTag, "推流中");
                // This path updates the views but does not set the streaming flag itself.
                setSteamingUIAndEvent(true);
                break;
            case SHUTDOWN:
                com.orhanobut.logger.Logger.e(logTag, "直播中断");
                setSteamingUIAndEvent(false);
                break;
            case IOERROR:
                com.orhanobut.logger.Logger.e(logTag, "网络连接失败");
                break;
            case OPEN_CAMERA_FAIL:
                com.orhanobut.logger.Logger.e(logTag, "摄像头打开失败");
                break;

            case DISCONNECTED:
                com.orhanobut.logger.Logger.e(logTag, "已经断开连接");
                setSteamingUIAndEvent(false);
                break;
            case TORCH_INFO:
                com.orhanobut.logger.Logger.e(logTag, "开启闪光灯");
                break;
            default:
                break;
        }
    }

    /**
     * 设置推流UI和事件
     */
    public final void setSteamingUIAndEvent(final boolean isStreaming) {

        // View and timer changes must run on the UI thread because callers include the network
        // executor and streaming callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStreaming) {
                    tvFps.setVisibility(View.VISIBLE);
                    tvCoderate.setVisibility(View.VISIBLE);
                    mTvStatus.setText("直播中  ");
                    mTvStatus.setTextColor(ContextCompat.getColor(LiveRoomHorizActivity.this, R.color.tab_sel));
                    // Starts or resumes the duration count, and the paused branch below stops it.
                    timer.start();
                } else {
                    tvFps.setVisibility(View.GONE);
                    tvCoderate.setVisibility(View.GONE);
                    mTvStatus.setText("未开始  ");
                    mTvStatus.setTextColor(ContextCompat.getColor(LiveRoomHorizActivity.this, R.color.tab_sel));
                    timer.pause();
                }
                if (menuAdapter != null) {
                    // Rebinding every item redraws the live_control entry from the streaming flag.
                    menuAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

    }

    @Override
    public void onTrackingStatusChanged(int status) {

    }


}
