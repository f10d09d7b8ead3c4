/*
 * Shows a settings screen with the current cache size and app version, and handles the clear-cache
 * and log-out rows. Both actions first ask for confirmation in an AlertDialog and show a loading
 * indicator, then finish their work in a runnable posted 2000 ms later on mHandler. Clearing the
 * cache deletes the data and then re-reads the size into civClearCache. Logging out posts a
 * request to the server, and once onFinish runs it clears the stored user info, posts a
 * "login_out" EventBus message and closes the activity. Each delayed runnable returns early if the
 * activity is already destroyed, and onDestroy drops any runnables still pending.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.util.CleanDataUtils;
import com.telsaren.wmyb.widget.CommentItemView;

import com.blankj.utilcode.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class AppSettingActivity extends BaseActivity {
    @BindView(R.id.tv_login_out)
    public TextView tvLoginOut;
    @BindView(R.id.civ_clear_cache)
    public CommentItemView civClearCache;
    @BindView(R.id.civ_version)
    public CommentItemView civVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    /**
     * Nothing is loaded here, because initView reads both displayed values synchronously.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTvTitle.setText("设置");

        // The cache size is read once when the screen opens, and again only after a confirmed
        // clear.
        civClearCache.setRightText(CleanDataUtils.getTotalCacheSize(this));
        civVersion.setRightText(AppUtils.getAppVersionName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing a null token removes every pending runnable and message, so neither 2000 ms task
        // runs after the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * One handler serves both rows, and the view id picks the action. The binding class routes
     * clicks here through a debouncing listener.
     */
    @OnClick({R.id.civ_clear_cache, R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_out:
                // The negative button only dismisses the dialog, so cancelling leaves the account
                // logged in.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("请确认是否退出当前账号？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading indicator stays up until the delayed runnable posted from
                        // onFinish dismisses it.
                        loading("正在退出登录");
                        requestLogout();
                    }
                });
                builder.show();
                break;
            case R.id.civ_clear_cache:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("请确认是否清除缓存？");
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        loading("缓存清除中");
                        // The size is re-read only in the delayed runnable, not right after this
                        // call.
                        CleanDataUtils.clearAllCache(AppSettingActivity.this);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The activity can be closed during the 2000 ms wait, and
                                // returning here keeps the runnable away from its views.
                                if (isDestroyed()) {
                                    return;
                                }
                                civClearCache.setRightText(CleanDataUtils.getTotalCacheSize(AppSettingActivity.this));
                                dismissLoading();
                                dialog.dismiss();
                            }
                        }, 2000);
                    }
                });
                builder2.show();
                break;
        }
    }

    /**
     * 请求退出登录
     */
    public final void requestLogout() {
        // The request is tagged with this activity. Its success body is ignored, because the local
        // logout is driven entirely by onFinish.
        OkGo.<String>post("http://api.service.example/user-service/platform/logOut")
                .tag(this)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The local logout runs 2000 ms after the request finishes, whether it
                        // succeeded or failed.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                // User info is cleared before the event is posted and before the
                                // screen finishes.
                                AppHelper.getInstance().clearUserInfo();
                                dismissLoading();
                                // posts the logout event on the event bus
                                EventBus.getDefault().post(new EventBusMsg("login_out", ""));
                                finish();
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * Launches this screen from any activity with an explicit intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AppSettingActivity.class));
    }
}
