/*
 * Hosts the tourist-mode home screen, where two radio-button tabs switch a shared frame between a
 * web home fragment and a live fragment. Each fragment is created on its first selection and
 * afterwards only hidden or shown. launch records tourist mode in shared preferences before
 * opening the screen. initData opens the first tab and then asks for storage, camera and audio
 * permissions. Back presses send the task to the background instead of closing the screen.
 */
package com.telsaren.wmyb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.telsaren.wmyb.util.LogUtil;
import app.auth.WebHomeFragment;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.fragment.TouristLiveFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TouristActivity extends BaseActivity {

    /**
     * Requested together under code 1001, and only when at least one of them is missing.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.rb_tab_main)
    public RadioButton mRbTabMain;
    @BindView(R.id.rb_tab_live)
    public RadioButton mRbTabLive;

    public WebHomeFragment mainFragment;
    public TouristLiveFragment liveFragment;

    /**
     * Track which tab is showing, so tapping the current tab again skips a redundant transaction;
     * after index 0 or 1, switchTab leaves exactly one of them true.
     */
    public boolean mainSelected = false;
    public boolean liveSelected = false;

    public RadioButton currentTab;

    /**
     * Stores user_mode as true before starting this screen, then finishes the calling activity so
     * that back does not return to it.
     */
    public static void launch(Activity activity) {
        SPUtils.getInstance().put("user_mode", true);
        activity.startActivity(new Intent(activity, TouristActivity.class));
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tourist;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        switchTab(0);
        requestShowTimePermissions();
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background, so the activity and its fragments stay alive
        // instead of finishing.
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * EasyPermissions calls this method again once every permission for request 1001 is granted;
     * by then hasPermissions is true, so nothing is requested twice.
     */
    @AfterPermissionGranted(1001)
    public void requestShowTimePermissions() {
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            LogUtil.log("没权限?");
            EasyPermissions.requestPermissions(this, "为保证App正常使用,请通过下列权限", 1001, permissions);
        }
    }

    @OnClick({R.id.rb_tab_main, R.id.rb_tab_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_tab_main:
                if (!mainSelected) {
                    switchTab(0);
                }
                break;
            case R.id.rb_tab_live:
                if (!liveSelected) {
                    switchTab(1);
                }
                break;
        }
    }

    /**
     * Example: the first call with 0 hides nothing, then creates and adds the web fragment and
     * marks the main tab. A later call with 1 hides that fragment, adds the live fragment and
     * flips the flags. Any other index hides both fragments and shows neither.
     */
    public final void switchTab(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = WebHomeFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mainFragment);
                } else {
                    fragmentTransaction.show(mainFragment);
                }
                mainSelected = true;
                liveSelected = false;
                selectTab(mRbTabMain, mainFragment);
                break;
            case 1:
                if (liveFragment == null) {
                    liveFragment = TouristLiveFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, liveFragment);
                } else {
                    fragmentTransaction.show(liveFragment);
                }
                mainSelected = false;
                liveSelected = true;
                selectTab(mRbTabLive, liveFragment);
                break;
        }
        // The hide, add and show steps take effect only here, with a single commit per switch.
        fragmentTransaction.commit();
    }

    public final void hideFragments(FragmentTransaction transaction) {
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (liveFragment != null) {
            transaction.hide(liveFragment);
        }
    }


    /**
     * Clears the previously marked button before marking the new one, so only one tab shows as
     * selected.
     */
    public final void selectTab(RadioButton currentButton, Fragment fragment) {
        if (currentTab != null) {
            currentTab.setSelected(false);
        }
        currentButton.setSelected(true);
        currentTab = currentButton;
    }


}
