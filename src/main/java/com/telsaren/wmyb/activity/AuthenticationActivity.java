/*
 * Live-room authentication screen with two tabs: personal (position 0) and enterprise (position
 * 1). Each tab is backed by a fragment created on first use in the fl_contaier frame. At start it
 * asks the server for the current registration and opens the tab that matches the response. Type 1
 * opens enterprise; type 2 or a missing record opens personal; a request error also opens
 * personal. showFragment is the single path for switching tabs: it hides the existing fragments,
 * adds or shows the chosen one, restyles both tab headers and commits, and tab clicks call it
 * directly.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.RegistrationRes;

import app.auth.AuthenticationFragment;
import app.auth.EnterpriseAuthFragment;

import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.Logger;

//直播间认证
public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.ll_user)
    public LinearLayout llUser;
    @BindView(R.id.ll_company)
    public LinearLayout llCompany;
    @BindView(R.id.tv_user)
    public TextView tvUser;
    @BindView(R.id.fl_contaier)
    public FrameLayout flContaier;
    @BindView(R.id.tv_user_intro)
    public TextView tvUserIntro;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_company_intro)
    public TextView tvCompanyIntro;

    /**
     * Each fragment field is null until its tab is first selected and then keeps the same
     * instance; hideFragments and showFragment both rely on that null check.
     */
    public AuthenticationFragment userFragment;
    public EnterpriseAuthFragment companyFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView() {
        // With ADJUST_PAN, the window pans rather than resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTvTitle.setText("直播间认证");
    }

    @Override
    public void initData() {
        // No tab is shown until this request answers, because the initial tab comes from the
        // server response.
        requestRegistration();
    }

    @OnClick({R.id.ll_user, R.id.ll_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                showFragment(0);
                break;
            case R.id.ll_company:
                showFragment(1);
                break;
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AuthenticationActivity.class));
    }

    /**
     * 切换fragment
     */
    public final void showFragment(int position) {
        // begins a fragment transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden first, so only the chosen one ends up visible. For example,
        // going from personal to enterprise hides userFragment and adds companyFragment in one
        // transaction.
        hideFragments(transaction);
        // A position other than 0 or 1 only hides both fragments and commits, which leaves the
        // container empty.
        switch (position) {
            case 0:
                // The fragment is added only on first selection and shown afterwards. It stays
                // added while hidden, so switching back reuses the same instance.
                if (null == userFragment) {
                    userFragment = AuthenticationFragment.newInstance();
                    // adds the fragment to the container
                    transaction.add(R.id.fl_contaier, userFragment);
                } else {
                    // shows the existing fragment
                    transaction.show(userFragment);
                }
                // Header styling follows the chosen fragment, so the highlighted tab matches what
                // the container shows.
                selectUserTab();
                break;
            case 1:
                if (null == companyFragment) {
                    companyFragment = EnterpriseAuthFragment.newInstance();
                    transaction.add(R.id.fl_contaier, companyFragment);
                } else {
                    transaction.show(companyFragment);
                }
                selectCompanyTab();
                break;
        }
        // commits the transaction
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (null != userFragment) {
            transaction.hide(userFragment);
        }
        if (null != companyFragment) {
            transaction.hide(companyFragment);
        }
    }

    //选择用户tab
    public void selectUserTab() {
        // The selected tab uses the stroke background and ecf1f8 text. The other tab gets the
        // solid background, a black title and a grey intro; selectCompanyTab mirrors this.
        llUser.setBackgroundResource(R.drawable.shape_stroke_fff_corner_3dp);
        tvUser.setTextColor(getResources().getColor(R.color.ecf1f8));
        tvUserIntro.setTextColor(getResources().getColor(R.color.ecf1f8));

        llCompany.setBackgroundResource(R.drawable.shape_solid_fff_corner_3dp);
        tvCompany.setTextColor(Color.parseColor("#000000"));
        tvCompanyIntro.setTextColor(Color.parseColor("#AEAEAE"));
    }

    //选择公司方tab
    public void selectCompanyTab() {

        llUser.setBackgroundResource(R.drawable.shape_solid_fff_corner_3dp);
        tvUser.setTextColor(Color.parseColor("#000000"));
        tvUserIntro.setTextColor(Color.parseColor("#AEAEAE"));

        llCompany.setBackgroundResource(R.drawable.shape_stroke_fff_corner_3dp);
        tvCompany.setTextColor(getResources().getColor(R.color.ecf1f8));
        tvCompanyIntro.setTextColor(getResources().getColor(R.color.ecf1f8));
    }

    // 请求注册信息
    public final void requestRegistration() {
        // The query sends registration=2, and both roomName and num are set from the
        // "current_home_name" entry in SPUtils.
        OkGo.<String>get("http://api.service.example/user-service/registration/getRegistration")
                .tag(this)
                .params("registration", 2)
                .params("roomName", SPUtils.getInstance().getString("current_home_name"))
                .params("num", SPUtils.getInstance().getString("current_home_name"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Logger.d(response.body());
                            // The body is parsed only for a successful HTTP status. Otherwise
                            // nothing is shown, because onError is not involved here.
                            if (response.isSuccessful()) {
                                RegistrationRes registrationRes = mGson.fromJson(response.body(), RegistrationRes.class);
                                // A body code other than 200 leaves the container without a
                                // fragment.
                                if (registrationRes.getCode() == 200) {
                                    // No registration record means the user starts on the personal
                                    // tab.
                                    if (null == registrationRes.getRetEntity()) {
                                        showFragment(0);
                                    } else {
                                        RegistrationRes.RetEntityBean retBean = registrationRes.getRetEntity();
                                        // A null type, or a type other than 1 or 2, shows no
                                        // fragment.
                                        if (null != retBean.getType()) {
                                            if (retBean.getType() == 1) {
                                                showFragment(1);
                                            } else if (retBean.getType() == 2) {
                                                showFragment(0);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a request error the personal tab is opened so the screen still gets a
                        // form.
                        showFragment(0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
