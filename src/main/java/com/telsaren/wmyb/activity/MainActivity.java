/*
 * Hosts three bottom tabs, each backed by a fragment inside fl_content. A tab click goes through
 * onViewClicked, which sets the check marks by hand and calls switchTab. switchTab hides every
 * fragment built so far, then adds the chosen one on its first visit or shows it again later. The
 * three TabActive flags and selectedTabButton record the current tab, so a tap on it does nothing.
 * The activity also listens on EventBus for a logout message, and initView asks for runtime
 * permissions before copying assets and registering the crash reporter.
 */
package com.telsaren.wmyb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pgyersdk.Pgyer;
import com.pgyersdk.crash.PgyCrashManager;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.fragment.WMainFragment;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.view.fragment.LiveFragment;
import com.telsaren.wmyb.view.fragment.MineFragment;
import com.telsaren.wmyb.widget.PermissionsDialog;

import com.blankj.utilcode.util.SPUtils;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.rb_tab_main)
    public RadioButton mRbTabMain;
    @BindView(R.id.rb_tab_live)
    public RadioButton mRbTabLive;
    @BindView(R.id.rb_tab_mine)
    public RadioButton mRbTabMine;
    @BindView(R.id.rg_main_tab)
    public LinearLayout mRgMainTab;
    //  底层主要的Fragment；
    public WMainFragment mainFragment;
    /**
     * Like mainFragment, stays null until its tab is first opened; switchTab then creates it and
     * keeps reusing it.
     */
    public LiveFragment liveFragment;
    public MineFragment mineFragment;

    /**
     * After switchTab with 0, 1 or 2, exactly one of these flags is true; onViewClicked reads them
     * to skip the tab that is already showing.
     */
    public boolean mainTabActive = false;
    public boolean liveTabActive = false;
    public boolean mineTabActive = false;

    /**
     * Stores false under user_mode in SPUtils' default preferences before starting this screen,
     * and finishes the calling activity.
     */
    public static void launch(Activity activity) {
        SPUtils.getInstance().put("user_mode", false);
        activity.startActivity(new Intent(activity, MainActivity.class));
    activity.finish();
}
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public final void initPgyer() {
        Pgyer.setAppId("YOUR_PGYER_APP_ID");

        PgyCrashManager.register();
    }

    @Override
    public void initView() {
        EventBus.getDefault().post(new EventBusMsg("close_login",""));

        // Opens the main tab first; the permission request follows, so asset copying and crash
        // reporting wait on its outcome.
        mRbTabMain.setChecked(true);
        switchTab(0);
        requestShowTimePermissions();
    }

    @OnClick({R.id.rb_tab_live,R.id.rb_tab_main,R.id.rb_tab_mine})
    public void onViewClicked(View v){
        // The tabs sit in a LinearLayout rather than a RadioGroup, so Android does not uncheck the
        // others; each case sets all three check states itself. The active-flag guard keeps a tap
        // on the current tab from running another fragment transaction.
        switch (v.getId()){
            case R.id.rb_tab_live:
                if (!liveTabActive){
                    mRbTabMain.setChecked(false);
                    mRbTabLive.setChecked(true);
                    mRbTabMine.setChecked(false);

                    switchTab(1);
                }
                break;
            case R.id.rb_tab_main:
                if (!mainTabActive){
                    mRbTabMain.setChecked(true);
                    mRbTabLive.setChecked(false);
                    mRbTabMine.setChecked(false);

                    switchTab(0);
                }
                break;
            case R.id.rb_tab_mine:
                if (!mineTabActive){
                    mRbTabMain.setChecked(false);
                    mRbTabLive.setChecked(false);
                    mRbTabMine.setChecked(true);

                    switchTab(2);
                }
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // tab fragments stay as they are.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The isRegistered check avoids EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        OkgoHelper.getInstance().cancelTag();
    }

    /**
     * Saves nothing and skips the super call, so the framework's own view and fragment state is
     * not written into outState; after a recreation switchTab builds new fragments.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(EventBusMsg msg) {
        // Runs on the main thread. Only a login_out message acts, by opening LoginActivity; other
        // types are just logged as JSON.
        Logger.d(mGson.toJson(msg));
        if (msg.getMsgType().equals("login_out")) {
            Logger.d("111");
            LoginActivity.start(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here as well as in onBackPressed; the event is still passed to super and
        // its result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MainActivity.this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 第三方框架申请动态权限
     */
    public void requestShowTimePermissions() {
        // The asset copy and initPgyer run only when the permissions in PermissionConfig.PERMISSIONS are already
        // held. Otherwise they are requested with code 1001, and the result comes back through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, app.api.PermissionConfig.PERMISSIONS)) {
            // Have permission, do the thing!
            Logger.d("有权限");
            AppHelper.getInstance().copyAssetsRes(MainActivity.this);
            initPgyer();
        } else {
            Logger.d("没权限?");
            // Request the permissions
            EasyPermissions.requestPermissions(this, "为保证App正常使用,请通过下列权限"
                    , 1001, app.api.PermissionConfig.PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.d("onPermissionsGranted");
        // Does the same two steps as the already-held branch of requestShowTimePermissions, in the
        // opposite order; requestCode is not checked.
        initPgyer();
        AppHelper.getInstance().copyAssetsRes(MainActivity.this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.d("onPermissionsDenied");
        // The dialog appears only when some denied permission is permanently denied; an ordinary
        // denial does nothing, and the permissions are asked again only when
        // requestShowTimePermissions runs again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //弹出弹窗引导用户打开该权限
            new PermissionsDialog.Builder(this).build().show();
        }
    }
    /**
     * state 0, 1 and 2 select main, live and mine. Example: from main, switchTab(1) hides
     * mainFragment, adds a new liveFragment and commits; a later switchTab(0) hides both and shows
     * the existing mainFragment. Any other value leaves every fragment hidden and the flags
     * unchanged.
     */
    public final void switchTab(int state) {
       FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        switch (state) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = WMainFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mainFragment);
                } else fragmentTransaction.show(mainFragment);
                mainTabActive = true;
                liveTabActive = false;
                mineTabActive = false;
                setSelectedTab(mRbTabMain);
                break;
            case 1:
                if (liveFragment == null) {
                    liveFragment = LiveFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, liveFragment);
                } else fragmentTransaction.show(liveFragment);

                setSelectedTab(mRbTabLive);
                mainTabActive = false;
                liveTabActive = true;
                mineTabActive = false;
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mineFragment);
                } else fragmentTransaction.show(mineFragment);
                setSelectedTab(mRbTabMine);
                mainTabActive = false;
                liveTabActive = false;
                mineTabActive = true;
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides only fragments already created; a null field has not been added to the container yet.
     */
    public final void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mainFragment != null)
            fragmentTransaction.hide(mainFragment);
        if (liveFragment != null) fragmentTransaction.hide(liveFragment);
        if (mineFragment != null) fragmentTransaction.hide(mineFragment);
    }

    /**
     * The tab last marked selected; setSelected is separate from the checked state that
     * onViewClicked sets.
     */
    public RadioButton selectedTabButton;

    public final void setSelectedTab(RadioButton button) {
        // Clears the previous button before marking the new one, so at most one tab is selected;
        // on the first call there is nothing to clear.
        if (selectedTabButton != null) selectedTabButton.setSelected(false);
        button.setSelected(true);
        selectedTabButton = button;
    }
}
