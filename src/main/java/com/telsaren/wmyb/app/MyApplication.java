/*
 * Sets up app-wide libraries when the application starts, but only in the main process; any other
 * process of the app skips all of it. The main-process check finds this process's name by matching
 * its pid in the running-process list, then compares that name with the package name. In the main
 * process it runs the shared initializers, logging, HTTP, the streaming SDK, services, picker
 * defaults, WeChat sharing and messaging, and sets the static instance.
 */
package com.telsaren.wmyb.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jpush.im.android.api.JMessageClient;

import com.debug.tools.DebugTools;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.util.LogUtil;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.services.ServiceInitializer;
import app.init.AppInitializer;
import app.init.FeatureFlags;
import com.telsaren.wmyb.base.WXShareManager;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

import org.jaaksi.pickerview.widget.DefaultCenterDecoration;

import java.util.List;

import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

public class MyApplication extends Application {

    public static MyApplication instance;

    /**
     * Returns null until onCreate sets it, and stays null in any process other than the main one.
     */
    public static MyApplication getInstance() {
        return instance;
    }


    public final void initJMessage() {
        JMessageClient.setDebugMode(true);
        JMessageClient.init(this);//初始化sdk
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load during initialization.
        MultiDex.install(this);
    }

    public final void initPickerView() {
        // Static defaults that apply to pickers created after this call: three visible items of
        // size 50, without wrapping around.
        BasePickerView.sDefaultVisibleItemCount = 3;
        BasePickerView.sDefaultItemSize = 50;
        BasePickerView.sDefaultIsCirculation = false;
        PickerView.sOutTextSize = 18;
        PickerView.sCenterTextSize = 18;
        PickerView.sCenterColor = getResources().getColor(R.color.picker_center_color);
        PickerView.sOutColor = getResources().getColor(R.color.picker_out_color);
        DefaultCenterDecoration.sDefaultLineWidth = 1;
        DefaultCenterDecoration.sDefaultLineColor = getResources().getColor(R.color.picker_line_color);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 屏蔽非主进程的初始化
        if (isMainProcess(this)) {
            AppInitializer.initialize(this);

            instance = this;
            if (FeatureFlags.ENABLED) {
                DebugTools.install(this);
            }
            // 打开LogUtil 日志
            LogUtil.setEnabled(true);
            OkgoHelper.getInstance().initOkgo();
            // 初始化七牛 sdk 环境
            StreamingEnv.init(getApplicationContext());
            ServiceInitializer.init(this);
            initPickerView();//初始化选择器
            WXShareManager.getInstance().init(this);
            initJMessage();

        }
    }

    public static String getCurrentProcessName(Context context) {
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningAppProcesses = mActivityManager.getRunningAppProcesses();
        // A null here, or a pid with no match, makes isMainProcess return false, because equals on
        // null is false.
        if (mRunningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo mRunningAppProcessInfo : mRunningAppProcesses) {
            if (mRunningAppProcessInfo.pid == android.os.Process.myPid()) {
                processName = mRunningAppProcessInfo.processName;
                // A matching entry with a null name does not stop the loop, so a later matching
                // entry can still supply a name.
                if (processName != null) {
                    break;
                }
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return context.getPackageName().equals(processName);
    }


}
