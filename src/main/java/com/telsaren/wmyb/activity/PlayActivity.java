/*
 * Full-screen playback of a recorded live stream. It is opened through launch, which passes a
 * LiveDetailsInfo in the intent. initView reads that object, keeps its playback URL and title, and
 * wires the player's share button to build a share entity from it. initData then calls
 * setUpPlayer, which configures a CustomPlayer, creates the OrientationUtils that onBackPressed
 * and onDestroy rely on, and starts playback. The lifecycle callbacks pause, resume and release
 * the player.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.widget.CustomPlayer;

import com.blankj.utilcode.util.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.orhanobut.logger.Logger;

public class PlayActivity extends BaseActivity {
    public CustomPlayer videoPlayer;
    /**
     * 横竖屏旋转工具类
     */
    public OrientationUtils orientationUtils;

    public String playbackUrl;
    public String videoTitle;
    public LiveDetailsInfo liveDetailsInfo;

    /**
     * The extra key "liveDetailsInfo" must match the one read in initView; the object travels as a
     * Serializable.
     */
    public static void launch(Activity activity, LiveDetailsInfo liveDetailsInfo) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("liveDetailsInfo", liveDetailsInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        videoPlayer = findViewById(R.id.video_player);
        // If the extra is missing, playbackUrl and videoTitle stay null and the share button gets
        // no listener.
        liveDetailsInfo = (LiveDetailsInfo) getIntent().getSerializableExtra("liveDetailsInfo");
        if (liveDetailsInfo != null) {
            playbackUrl = liveDetailsInfo.getPlaybackUrl();
            videoTitle = liveDetailsInfo.getTitle();
            videoPlayer.getIvMainShare().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is checked again at click time because it is read when the click
                    // happens, not when the listener is created.
                    if (liveDetailsInfo != null) {
                        WechatShareEntity wechatShareEntity = new WechatShareEntity();
                        wechatShareEntity.setTitle(liveDetailsInfo.getTitle());
                        wechatShareEntity.setContent(liveDetailsInfo.getSummary());
                        // The third argument to buildShareUrl is true when direction is null or 0,
                        // and false for any other value; for example, a direction of 1 gives
                        // false.
                        if (liveDetailsInfo.getDirection() != null) {
                            wechatShareEntity.setUrl(AppHelper.getInstance().
                                    buildShareUrl(liveDetailsInfo, true, liveDetailsInfo.getDirection() == 0));
                        } else {
                            wechatShareEntity.setUrl(AppHelper.getInstance().
                                    buildShareUrl(liveDetailsInfo, true, true));
                        }
                        wechatShareEntity.setPicUrl(liveDetailsInfo.getCover());
                        AppHelper.getInstance().share(PlayActivity.this, wechatShareEntity);
                    } else {
                        ToastUtils.showShort("直播间数据异常");
                    }
                }
            });
        }

    }

    @Override
    public void initData() {
        setUpPlayer();

    }

    /**
     * Relies on videoPlayer and playbackUrl having been set in initView. orientationUtils is
     * created here, so onBackPressed must not run before this method.
     */
    public final void setUpPlayer() {
        Logger.d(playbackUrl);
        videoPlayer.setUp(playbackUrl, true, videoTitle);

        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置全屏按键功能
        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the screen orientation between portrait and landscape in response to the
                // tap.
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back is used to leave full screen: clicking the fullscreen button rotates
        // back through resolveByClick, and the activity stays open.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Callbacks are cleared before finishing so the player does not call back into a closing
        // activity.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GSYVideoManager is global, so this releases every video it manages, not only this
        // screen's player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            // The null check covers the case where setUpPlayer never ran.
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

}
