/*
 * Drives the main live-streaming screen. ButterKnife binds the views in onCreateView. initView
 * sets up a vertical list and pushes the title bar down by the status bar height, and
 * initImmersionBar styles the status bar. Taps on the four bound controls reach onViewClicked,
 * which opens the live-type or search screen or shows a toast. requestShowTimePermissions either
 * runs the disk IO task or asks for storage, camera and audio access under code 1001;
 * EasyPermissions calls it again once all are granted.
 */
package com.telsaren.wmyb.view.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.SearchLiveActivity;
import com.telsaren.wmyb.activity.SelectLiveTypeActivity;
import com.telsaren.wmyb.base.BaseFragment;
import com.telsaren.wmyb.util.AppExecutors;
import com.telsaren.wmyb.util.ClickUtils;
import com.telsaren.wmyb.util.ScreenUtils;

import com.telsaren.wmyb.util.LogUtil;
import com.telsaren.wmyb.view.adapter.LiveSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_search_topic_channel)                //顶部搜索
    public ImageView mIvSearchTopicChannel;
    @BindView(R.id.et_search_topic_channel)
    public TextView mEtSearchTopicChannel;
    @BindView(R.id.iv_main_share)                         //分享
    public ImageView mIvMainShare;
    @BindView(R.id.iv_anchor_avatar)                      //主播头像
    public ImageView mIvAnchorAvatar;
    @BindView(R.id.iv_switch_liveroom)                  //切换直播间
    public ImageView mIvSwitchLiveroom;
    @BindView(R.id.iv_start_live)                        //开始直播
    public ImageView mIvStartLive;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_title_view)
    public LinearLayout mLlTitleView;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    public List<String> dataList;
    public LiveSearchAdapter adapter;
    public int statusBarHeight = 0;

    /**
     * hasPermissions passes only when every entry here is granted, and the same array goes into
     * the request, so a partial grant leaves the method asking again next time.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * view fields and detaches the click listeners so the fragment holds no views after they are
     * destroyed.
     */
    public Unbinder binder;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        dataList = new ArrayList<>();

        // Fills the list with the ten strings "0" through "9".
        for (int i = 0; i < 10; i++) {
            dataList.add(i + "");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        ScreenUtils.getNotchSizeAtHuawei(mContext);
        statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        // The cast requires the title view's parent to be a LinearLayout. The top margin equals
        // the status bar height, so a 72px bar gives a 72px margin and the title starts just below
        // it.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLlTitleView.getLayoutParams();

        linearParams.setMargins(0, statusBarHeight, 0, 0);

        mLlTitleView.setLayoutParams(linearParams);
        LogUtil.print("状态栏高度 statusBarHeight = " + statusBarHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields; a second call throws IllegalStateException from the
        // binding's unbind.
        binder.unbind();
    }

    @Override
    public void initImmersionBar() {
        // Light status bar icons, and ImmersionBar is told not to adjust the layout when the soft
        // keyboard opens.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();
    }

    public final void runOnDiskIo() {
        // Hands the Runnable to the disk IO executor of the AppExecutors singleton, so it runs off
        // the main thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Code 1001 links this method to the request below. When EasyPermissions sees every permission
     * granted for that code, it calls this method again, and it then takes the first branch.
     */
    @AfterPermissionGranted(1001)
    public void requestShowTimePermissions() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            runOnDiskIo();
        } else {
            // Shows the rationale text before the system dialog; the outcome comes back tagged
            // with code 1001.
            EasyPermissions.requestPermissions(mContext, "请求权限", 1001, permissions);
        }
    }

    @OnClick({R.id.iv_main_share, R.id.iv_switch_liveroom, R.id.iv_start_live, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_live:             //开始直播
                // A second tap that comes too soon after the first is dropped, so the
                // type-selection screen is not opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                SelectLiveTypeActivity.start(mContext);
                break;
            case R.id.iv_main_share:             //分享
                showToast("分享直播间");
                break;
            case R.id.iv_switch_liveroom:        //切换直播间
                showToast("切换直播间");
                break;
            case R.id.ll_search:
                SearchLiveActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This only logs each granted permission. The follow-up work runs through the
        // @AfterPermissionGranted method, which fires only when all permissions are held.
        if (requestCode == 1001) {
            for (String permission : perms) {
                LogUtil.print("onPermissionsGranted = " + permission);
            }
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The same toast appears for any request code and any set of denied permissions.
        showToast("拒绝了权限,无法继续");
    }
}
