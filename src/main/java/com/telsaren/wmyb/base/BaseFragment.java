/*
 * Abstract base fragment with lazy loading. Its content comes from getContentLayout, ButterKnife
 * binds in onCreateView, and onViewCreated runs initTitle, bindView, initView and initNet once per
 * instance. lazyLoad runs once, when the fragment is both marked visible and has had its view set
 * up. Each lifecycle callback is forwarded to an ImmersionProxy for status-bar handling. mContext
 * holds the host activity from onAttach until onDestroy, and the startActivity, finish, toast and
 * loading helpers depend on it.
 */
package com.telsaren.wmyb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lxj.xpopup.impl.LoadingPopupView;

import com.gyf.immersionbar.components.ImmersionProxy;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * <p>【基类】Fragment</p>
 */
public abstract class BaseFragment extends RxFragment implements com.gyf.immersionbar.components.ImmersionOwner{

    public Gson mGson = new Gson();
    public Handler mHandler;
    public Unbinder unbinder;
    /**
     * Receives each lifecycle and visibility callback forwarded below, with this fragment as its
     * ImmersionOwner.
     */
    public ImmersionProxy mImmersionProxy = new ImmersionProxy(this);
    /**
     * Set in onAttach and cleared in onDestroy; helpers that use it outside that span work with
     * null.
     */
    public Activity mContext;

    public View mContentView;
    /**
     * Last value passed to setUserVisibleHint; loadData needs it to be true.
     */
    public boolean isVisibleToUser;
    /**
     * Set after the first onViewCreated and never reset, so a recreated view skips the one-time
     * setup.
     */
    public boolean isViewInitiated;
    /**
     * Never reset, so lazyLoad runs at most once per fragment instance.
     */
    public boolean isDataInitiated;
    public LoadingPopupView loadingPopup;

    public BaseFragment() {
        // 获取Handler实例化的低层语句
        this.mHandler = new Handler(Looper.getMainLooper());
    }


    public void initTitle() {

    }

    /**
     * 初始化变量
     */
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves mContext null.
        if (context instanceof Activity){
            mContext = (Activity) context;
        } else {
            mContext = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.onCreate(savedInstanceState);
        // initData runs before any view exists and receives the saved state, so it must not touch
        // views.
        initData(savedInstanceState);
    }

    private View createContentView(ViewGroup container) {
        Object contentLayout = getContentLayout();
        View view = null;
        // A View is used as it is; an Integer is inflated against the container without attaching
        // it, so the container's layout params apply. Any other type leaves view null.
        if (contentLayout instanceof View){
            view = (View) contentLayout;
        }else if(contentLayout instanceof Integer){
            // Inflation goes through mContext, so this relies on onAttach having stored an
            // Activity.
            view = LayoutInflater.from(mContext).inflate((Integer) contentLayout, container,false);
        }
        if (view == null) {
            new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        return view;
    }

    public abstract Object getContentLayout();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = createContentView(container);
        // Bound to the content view here and released in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        mContext = null;
        mContentView = null;
        super.onDestroy();
        mImmersionProxy.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // unbindView runs before ButterKnife unbinds, so subclasses can still reach bound views
        // there.
        unbindView(mContentView);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs the setup hooks only on the first onViewCreated; later views created for this same
        // instance do not get them.
        if (!isViewInitiated) {
            initTitle();
            bindView(view);
            initView(view);
            initNet();
        }
        isViewInitiated = true;
        // Checked after isViewInitiated is set, so a fragment already marked visible starts
        // lazyLoad at this point.
        loadData();

    }

    public void bindView(View view){

    }

    public void initView(View view) {

    }

    public void initNet() {

    }

    public void unbindView(View view){

    }



    public void setText(TextView tv, CharSequence text){
        if (tv != null && null != text) {
            tv.setText(text);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before the view exists, as with ViewPager pages; loadData then waits
        // until onViewCreated.
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        loadData();
    }

    /**
     * Fragment数据的懒加载
     */
    private void loadData() {
        // For example, visible=true arrives first and nothing happens; onViewCreated then sets
        // isViewInitiated and lazyLoad runs; later hints stop at isDataInitiated.
        if (isVisibleToUser && isViewInitiated&& !isDataInitiated) {
            isDataInitiated = true;
            lazyLoad();
        }
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {

    }



    /**
     * 低于 API 23 时在此保存宿主 Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity;
        }
    }


    /**
     * 启动 Activity，可通过 Bundle 传值
     */
    public final void startActivity(Class<?> className, Bundle bundle) {
        // Needs an attached fragment: mContext is null before onAttach and after onDestroy, and
        // the intent is built and started from it.
        Intent intent = new Intent(getAppActivity(), className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    /**
     * 不带参数启动 Activity
     */
    public final void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public final Activity getAppActivity() {
        return mContext;
    }

    /**
     * 关闭Activity页面
     */
    public void finish() {
        // When the fragment is detached this does nothing instead of throwing.
        if (mContext != null) {
            mContext.finish();
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true tells the ImmersionOwner contract that this fragment takes part in
        // immersion-bar handling.
        return true;
    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    public void showToast(String msg) {
        // Uses mContext, so it needs the fragment to be attached.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void loading(String msg) {
        // Builds the popup on the host activity and overwrites any stored reference, so
        // dismissLoading closes only the latest one.
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(this.getAppActivity()).asLoading(msg).show();
    }

    public void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

}
