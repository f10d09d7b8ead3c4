/*
 * Shows a centered popup when a live broadcast ends, where the user can close it, stop the live,
 * or save it as a replay. The stop and save buttons call handleLive with a fixed endpoint.
 * handleLive shows a loading popup and posts the live id; on success it posts a list-refresh event
 * and a toast, and for a save it parses statistics. The request's onFinish schedules a 1500 ms
 * main-thread runnable that dismisses both popups and opens either the main screen or
 * LiveFinishActivity. Without live details, both buttons navigate at once with no request.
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

public class LiveFinishDialog extends CenterPopupView {

    /**
     * The context is cast to Activity, so it must be one; that activity later launches the next
     * screen and is finished after a save. The loading popup is built once here and shown again by
     * each handleLive call.
     */
    public LiveFinishDialog(Context context, LiveDetailsInfo liveDetailsInfo) {
        super(context);
        Logger.d("LiveFinishDialog");
        mActivity = (Activity) context;
        this.liveDetailsInfo = liveDetailsInfo;
        loadingPopup = new com.lxj.xpopup.XPopup.Builder(mActivity).asLoading("");
    }

    public Gson mGson = new Gson();
    public Activity mActivity;
    public LiveDetailsInfo liveDetailsInfo;
    public final LoadingPopupView loadingPopup;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; onDestroy clears
     * everything queued on it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by the saveStream success branch and read by the delayed runnable; it is still null
     * if parsing threw or that branch did not run.
     */
    public LiveStatisticsInfo liveStatisticsInfo;

    /**
     * Returns early when ClickUtils.isFastDoubleClick() reports true, so a quick second tap starts
     * no second request or loading popup. The url also selects the action in both callbacks.
     */
    public void handleLive(String url, LiveDetailsInfo info) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        loadingPopup.show();
        Logger.d("handleLive");
        Logger.d(url);
        Map<String, String> map = new HashMap<>();
        // The body is a one-key JSON object with the id as a string, e.g. liveId 42 becomes
        // {"liveId":"42"}.
        map.put("liveId", String.valueOf(info.getLiveId()));
        OkgoHelper.getInstance().post(url, mGson.toJson(map), new BaseCallback<Object>() {

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.d("onFinish");
                // Navigation waits 1500 ms after the request finishes; if the popup is destroyed
                // first, onDestroy removes this runnable and nothing navigates.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingPopup.dismiss();
                        // Exact string comparison against the same literals passed from onCreate;
                        // any other url only dismisses the loading popup.
                        if (url.equals("http://api.liveapp.example/user-service/live/stop")) {//暂停
                            dismiss();
                            AppHelper.getInstance().LaunchMain(mActivity);
                        } else if (url.equals("http://api.liveapp.example/user-service/live/saveStream")) {//保存，跳转保存页
                            dismiss();
                            LiveFinishActivity.launchWithInfo(mActivity, liveStatisticsInfo);
                            // The host activity is finished after the statistics screen is
                            // launched, so back does not return to it.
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
                try {
                    Logger.d("onSucessCall");
                    Logger.d(mGson.toJson(o));
                    // Posted for both endpoints before branching, so listeners refresh the live
                    // list whether the live was stopped or saved.
                    EventBus.getDefault().post(new EventBusMsg("refresh_live_list", ""));
                    if (url.equals("http://api.liveapp.example/user-service/live/stop")) {//暂停
                        ToastUtils.showShort("暂停直播成功");
                    } else if (url.equals("http://api.liveapp.example/user-service/live/saveStream")) {//保存回放
                        Logger.d("1111");
                        ToastUtils.showShort("已生成直播回放");
                        try {
                            // The response arrives typed as Object, so it is written back to JSON
                            // and parsed again as LiveStatisticsInfo.
                            liveStatisticsInfo = mGson.fromJson(mGson.toJson(o), LiveStatisticsInfo.class);
                            // The duration comes from the details given to the constructor and
                            // replaces whatever the response carried.
                            liveStatisticsInfo.setLiveDuration(liveDetailsInfo.getLiveDuration());
                            Logger.d(mGson.toJson(liveStatisticsInfo));
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.live_finishdialog_layout;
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
                Logger.d(liveDetailsInfo != null);
                // Without live details there is no id to send, so the popup goes straight to the
                // main screen.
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
                // Same fallback for saving: with no details, LiveFinishActivity opens without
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
        // Cancels requests through the shared OkgoHelper and drops queued runnables, so a
        // navigation already scheduled by onFinish does not run.
        OkgoHelper.getInstance().cancelTag();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Overwrites the stored current live details entry with an empty string each time the
        // popup is destroyed.
        SPUtils.getInstance().put("current_live_details_info", "");
    }


}
