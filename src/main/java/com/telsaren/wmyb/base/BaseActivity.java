/*
 * Abstract base activity that calls its hooks in a fixed order. onCreate inflates getLayoutId,
 * sets it as content, styles the status bar and wires the optional toolbar. It then binds
 * ButterKnife and calls initView, then initData, so both hooks see bound views. onDestroy undoes
 * this setup: it unbinds views, clears queued Rx work and cancels OkGo requests. Shared helpers
 * cover toasts, a loading popup, hiding the keyboard on touch and resources reset to the default
 * configuration.
 */
package com.telsaren.wmyb.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.LiveAudioActivity;
import com.telsaren.wmyb.activity.PlayActivity;
import com.telsaren.wmyb.activity.SearchResultActivity;
import com.telsaren.wmyb.activity.TouristActivity;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

public abstract class BaseActivity extends RxAppCompatActivity {
    public static final String TAG = "BaseActivity";
    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void initData();

    /**
     * Root of the inflated layout; the toolbar lookups in onCreate search only inside this view.
     */
    public View mView;
    public RxAppCompatActivity mActivity;
    public Activity mContext;
    public Gson mGson = new Gson();

    public Toolbar mToolbar;
    public TextView mTvTitle;
    public TextView tvRight;
    public ImageView mIvBack;

    public Unbinder unbinder;
    /**
     * Tied to the main looper when the activity is constructed, so anything posted to it runs on
     * the UI thread.
     */
    public Handler mHandler;
    /**
     * Null until the first addDisposable call creates it.
     */
    public io.reactivex.disposables.CompositeDisposable mCompositeDisposable;
    /**
     * Holds only the most recent popup from loading(), so dismissLoading closes that one and not
     * earlier ones.
     */
    public LoadingPopupView loadingPopup;

    public BaseActivity() {
        // 获取Handler实例化的低层语句
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    @SuppressLint("CheckResult")
    public void onStart() {
        super.onStart();
        // 所有生命周期自动和 Rxjava 解绑
        this.bindToLifecycle();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // unbinder is assigned in onCreate after the content view is set, so this unbind assumes
        // onCreate got that far.
        super.onDestroy();
        //ButterKnife解绑
        unbinder.unbind();
        // 停止网络请求
        this.clearDisposable();
        //Okgo解绑
        OkgoHelper.getInstance().cancelTag();
        // Cancels the OkGo requests tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 添加网络请求任务
     * @param disposable 自动绑定Activity生命周期
     */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // The container is created on first use, so activities that never add work never allocate
        // it.
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        this.mCompositeDisposable.add(disposable);

    }

    /**
     * 停止网络请求
     */
    public void clearDisposable() {
        if (this.mCompositeDisposable != null) {
            // clear() disposes everything added so far but leaves the container usable, so
            // addDisposable still works afterwards.
            this.mCompositeDisposable.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mActivity = this;
        this.mContext = this;

        // Inflating with a null parent means the layout root's own layout params are not applied.
        this.mView = getLayoutInflater().inflate(getLayoutId(), null);
        this.setContentView(this.mView);

        //判断父布局

        LinearLayout parent = mView.findViewById(R.id.parent);

        // These four activity types skip the default white status bar with dark icons set up
        // below.
        if (!(this instanceof PlayActivity)
                && !(this instanceof TouristActivity)
                && !(this instanceof SearchResultActivity)
                && !(this instanceof LiveAudioActivity)) {
            //默认标题栏样式
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        }

        //加载 toolbar
        mToolbar = this.mView.findViewById(R.id.toolbar);
        // The toolbar is optional. When it exists, the layout must also contain toolbar_back,
        // because the click listener below is set without a null check.
        if (mToolbar != null) {
            mTvTitle = this.mView.findViewById(R.id.toolbar_title);
            mIvBack = this.mView.findViewById(R.id.toolbar_back);
            tvRight = this.mView.findViewById(R.id.toolbar_tv_right);

            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing through onBackPressed makes the back icon follow the same back-stack
                    // rule as the hardware back key.
                    onBackPressed();
                }
            });
        }


        // Binding after setContentView lets ButterKnife find the views, and initView and initData
        // then run with fields already bound.
        unbinder = ButterKnife.bind(this);

        initView();

        initData();

    }

    /**
     * 软键盘点击空白区域隐藏收起
     * @param event 绝对坐标(坐标系是以屏幕左上角为原点)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only receives touches that no view consumed. While any view has focus, such
        // a touch hides the keyboard and returns that call's result without passing the event to
        // super.
        if (getCurrentFocus() != null) {
            //基础操作类，隐藏键盘
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry, back finishes the activity instead of popping that
        // last fragment; zero or several entries use the default handling.
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults and applies it, so values such as the
        // system font scale go back to their defaults for this activity.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void loading(String msg) {
        // Each call shows a new popup and overwrites the stored reference.
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(this).asLoading(msg).show();
    }

    public void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly; nothing happens
     * without a focused view or input manager.
     */
    private void baseHideSoftInputFromWindow() {
        //基础操作类，隐藏键盘
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            //获得获得焦点的控件
            View focusView = getCurrentFocus();
            if (focusView != null) {
                //为获得焦点的控件设置隐藏软键盘
                manager.hideSoftInputFromWindow(focusView.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

}
