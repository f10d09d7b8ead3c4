/*
 * Shows the end-of-live choice popup with the horizontal layout: close, stop the live, or keep it
 * as a replay. Stop and save go through handleLive, which shows a loading popup and posts the live
 * id to a fixed endpoint. On success it broadcasts a list refresh and a toast, and for a save it
 * also parses the statistics. The request's onFinish schedules a 1500 ms main-thread runnable that
 * dismisses both popups and opens the main screen or LiveFinishActivity. Without live details the
 * buttons navigate directly, and onDestroy cancels requests and queued runnables.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.LiveFinishActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.LiveStatisticsInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.ClickUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LiveFinishHorizDialog extends CenterPopupView {

    /**
     * Requires an Activity context because of the cast; that activity is used for navigation and
     * is finished after a save.
     */
    public LiveFinishHorizDialog(Context context, LiveDetailsInfo liveDetailsInfo) {
        super(context);
        mActivity = (Activity) context;
        this.liveDetailsInfo = liveDetailsInfo;
        loadingPopup = new com.lxj.xpopup.XPopup.Builder(mActivity).asLoading("");
    }

    public Gson mGson = new Gson();
    public Activity mActivity;
    public LiveDetailsInfo liveDetailsInfo;
    public final LoadingPopupView loadingPopup;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only in the saveStream success branch and read by the delayed runnable after the request
     * finishes.
     */
    public LiveStatisticsInfo liveStatisticsInfo;

    /**
     * A fast repeated tap, as judged by ClickUtils, returns before anything is shown or sent.
     */
    public void handleLive(String url, LiveDetailsInfo info) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        loadingPopup.show();
        Map<String, String> map = new HashMap<>();
        // Sends a single-key JSON object with the id converted to a string, e.g. liveId 7 gives
        // {"liveId":"7"}.
        map.put("liveId", String.valueOf(info.getLiveId()));
        OkgoHelper.getInstance().post(url, mGson.toJson(map), new BaseCallback<Object>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // The 1500 ms delay counts from request completion; removeCallbacksAndMessages in
                // onDestroy drops it if the popup goes away first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingPopup.dismiss();
                        // Branches on the exact url literal, so only the two endpoints used in
                        // onCreate lead to navigation.
                        if (url.equals("http://api.liveapp.example/user-service/live/stop")) {//暂停
                            dismiss();
                            AppHelper.getInstance().LaunchMain(mActivity);
                        } else if (url.equals("http://api.liveapp.example/user-service/live/saveStream")) {//保存，跳转保存页
                            dismiss();
                            LiveFinishActivity.launchWithInfo(mActivity, liveStatisticsInfo);
                            mActivity.finish();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSucessCall(Object o) {
                Logger.d("onSucessCall");
                // The refresh event goes out for either endpoint before the url check.
                EventBus.getDefault().post(new EventBusMsg("refresh_live_list", ""));
                if (url.equals("http://api.liveapp.example/user-service/live/stop")) {//暂停
                    ToastUtils.showShort("暂停直播成功");
                } else if (url.equals("http://api.liveapp.example/user-service/live/saveStream")) {//保存回放
                    ToastUtils.showShort("已生成直播回放");
                    try {
                        // Re-serializing the Object response lets Gson map it onto
                        // LiveStatisticsInfo; a failure is logged and leaves the field unchanged.
                        liveStatisticsInfo = mGson.fromJson(mGson.toJson(o), LiveStatisticsInfo.class);
                        // The live duration is taken from the constructor's details rather than
                        // from the response.
                        liveStatisticsInfo.setLiveDuration(liveDetailsInfo.getLiveDuration());
                        Logger.d(mGson.toJson(liveStatisticsInfo));
                    } catch (Exception e) {
                        Logger.d(e.toString());
                    }
                }

            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.live_finishdialog_horiz_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_finish_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ll_finish_stop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With details present the stop request runs; otherwise the popup closes and the
                // main screen opens without a request.
                if (liveDetailsInfo != null) {
                    handleLive("http://api.liveapp.example/user-service/live/stop", liveDetailsInfo);
                } else {
                    dismiss();
                    AppHelper.getInstance().LaunchMain(mActivity);
                }
            }
        });

        findViewById(R.id.ll_finish_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no details there is nothing to save, so LiveFinishActivity opens without
                // statistics and the host activity finishes.
                if (liveDetailsInfo != null) {
                    handleLive("http://api.liveapp.example/user-service/live/saveStream", liveDetailsInfo);
                } else {
                    dismiss();
                    LiveFinishActivity.launch(mActivity);
                    mActivity.finish();
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels network work and any queued delayed navigation, then blanks the stored current
        // live details.
        OkgoHelper.getInstance().cancelTag();
        mHandler.removeCallbacksAndMessages(null);
        SPUtils.getInstance().put("current_live_details_info", "");
    }


}
