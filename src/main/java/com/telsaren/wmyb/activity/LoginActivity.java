/*
 * Drives the sign-in screen. It opens on a panel of login options and can swap to a phone form,
 * where the user requests an SMS code (which starts a 60-second resend countdown) and then submits
 * phone and code. A fixed demo phone and code pair is sent to a password login instead. A
 * successful login stores the returned user info through AppHelper and opens MainActivity 1.5
 * seconds later. Other paths send a WeChat authorization request, open the tourist screen, or
 * finish on a "close_login" bus event. Delayed UI callbacks share one main-thread Handler, which
 * onDestroy clears along with the text watchers and the bus registration.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.LoginRes;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.ClickUtils;
import com.telsaren.wmyb.util.NoRefCopySpan;
import com.telsaren.wmyb.webview.NormalWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.mLlHeader)
    public LinearLayout mLlHeader;
    @BindView(R.id.mEtPhoneNumber)
    public EditText mEtPhoneNumber;
    @BindView(R.id.mEtNotifyCode)
    public EditText mEtNotifyCode;
    @BindView(R.id.mTvGetNofityCode)
    public TextView mTvGetNofityCode;
    @BindView(R.id.mBtnLogin)
    public Button mBtnLogin;
    @BindView(R.id.mLlLonginWithWechat)
    public LinearLayout mLlLonginWithWechat;
    @BindView(R.id.llLonginWithTourist)
    public LinearLayout llLonginWithTourist;
    @BindView(R.id.mLlLayoutLoginByPhone)
    public LinearLayout mLlLayoutLoginByPhone;
    @BindView(R.id.mRlLoginByWechat)
    public RelativeLayout mRlLoginByWechat;
    @BindView(R.id.mRlLologinByPhone)
    public RelativeLayout mRlLologinByPhone;
    @BindView(R.id.mTvProtocol)
    public TextView mTvProtocol;
    @BindView(R.id.tvTourist)
    public TextView tvTourist;
    /**
     * Looked up by hand in initView rather than bound by annotation, so the generated binding
     * never sets or clears it.
     */
    public ImageView ivClose;
    public IWXAPI wxApi;
    /**
     * The framework constructs activities on the main thread, so this Handler posts there. Every
     * delayed dismiss and MainActivity launch goes through it, so onDestroy can drop them all with
     * one call.
     */
    public Handler handler = new Handler();
    /**
     * Holds the most recent countdown subscription, and each new countdown overwrites it.
     */
    public Disposable disposable;
    @BindView(R.id.mLlLayoutOptions)
    public LinearLayout mLlLayoutOptions;

    @Override
    public void initData() {
        ImmersionBar.with(mContext)
                .statusBarColor(R.color.white)  // 状态栏背景色
                .statusBarDarkFont(true)   // 状态栏字体为深色
                .init();
        setupProtocolSpans();
    }

    @Override
    public void initView() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A stored non-empty token means a session already exists, so MainActivity opens at once.
        // There is no return here, so the view setup below still runs.
        if (!AppHelper.getInstance().getToken().equals("")) {
            //   直接跳转主页面
            MainActivity.launch(this);
        }
        Logger.d(isTaskRoot());
        //  从启动器图标重复启动时，关闭多余的登录页
        if (!isTaskRoot()) {
            // Only a non-root instance started by a launcher intent (MAIN action plus LAUNCHER
            // category) is closed. A non-root instance opened by an explicit intent, as start()
            // does, stays open.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // The screen always starts on the options panel, and the phone form appears only from the
        // login-by-phone entry.
        mLlLayoutLoginByPhone.setVisibility(View.GONE);
        mLlLayoutOptions.setVisibility(View.VISIBLE);
        ivClose = mView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The login button starts disabled while either field is empty, and afterTextChanged
        // enables it once both hold text.
        if (TextUtils.isEmpty(mEtPhoneNumber.getText().toString()) || TextUtils.isEmpty(mEtNotifyCode.getText().toString())) {
            mBtnLogin.setEnabled(false);
        }
        mEtPhoneNumber.addTextChangedListener(this);
        mEtNotifyCode.addTextChangedListener(this);
    }

    @OnClick({R.id.mLlHeader, R.id.mRlLoginByWechat, R.id.mRlLologinByPhone, R.id.mTvGetNofityCode, R.id.mBtnLogin, R.id.mLlLonginWithWechat, R.id.llLonginWithTourist, R.id.tvTourist})
    public void onViewClicked(View view) {
        // Both WeChat entries share one branch, as do both tourist entries. The header id is wired
        // to this method but falls to default and does nothing.
        switch (view.getId()) {
            case R.id.mRlLoginByWechat:
            case R.id.mLlLonginWithWechat:
                loginWithWechat();
                break;
            case R.id.mRlLologinByPhone:
                mLlLayoutOptions.setVisibility(View.GONE);
                mLlLayoutLoginByPhone.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvGetNofityCode:
                // The countdown starts before the request is sent, so the button is disabled
                // whether or not the request succeeds.
                startCountdown();
                sendVerifyCode();
                break;
            case R.id.mBtnLogin:
                // The phone is checked first, so with both fields empty only the phone message is
                // shown.
                if (TextUtils.isEmpty(mEtPhoneNumber.getText().toString())) {
                    showToast(getString(R.string.phone_can_not_empty));
                    return;
                }
                if (TextUtils.isEmpty(mEtNotifyCode.getText().toString())) {
                    showToast(getString(R.string.code_can_not_empty));
                    return;
                }
                loginByPhone(mEtPhoneNumber.getText().toString(), mEtNotifyCode.getText().toString());
                break;
            case R.id.llLonginWithTourist:
            case R.id.tvTourist:
                TouristActivity.launch(this);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET with the raw phone text and template 1, tagged with this activity so OkGo can
     * cancel it by tag. Only success is overridden, and it shows a toast.
     */
    public final void sendVerifyCode() {
        OkGo.<String>get("https://api.mediaapp.example/user-service/platform/sendVerifyCode")
                .tag(this)
                .params("phone", mEtPhoneNumber.getText().toString())
                .params("template", 1)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object o) {
                        showToast("获取验证码成功，请注意查收");
                    }
                });
    }

    public final void startCountdown() {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // per second. It runs on the io scheduler and is observed on the main thread, so the
        // TextView can be touched.
        Observable<Long> observable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposable = observable.doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // The label counts from 60s on tick 0 down to 1s on tick 59 (60 − 59). The button
                // is greyed and disabled only on tick 0.
                mTvGetNofityCode.setText(60 - aLong + "s后重发");
                if (aLong == 0) {
                    mTvGetNofityCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_exp_grey));
                    mTvGetNofityCode.setEnabled(false);
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() {
                // Runs right after the 60th value, about 59 seconds after the tap, and restores
                // the label, the primary color and clickability.
                mTvGetNofityCode.setText("重发验证码");
                mTvGetNofityCode.setEnabled(true);
                mTvGetNofityCode.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            }
        }).subscribe();
        // The subscription is kept in the field and is also passed to addDisposable.
        addDisposable(disposable);
    }

    public final void loginByPhone(String phoneNumber, String smsCode) {

        // 测试账号改用账号密码登录
        if (phoneNumber.equals("13800000000") && smsCode.equals("123456")) {
            // Only the exact demo pair is rerouted. Any other input, including the demo phone with
            // a different code, takes the SMS-code request below.
            loginWithDemoAccount();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("smsCode", smsCode);
        String json = mGson.toJson(map);
        OkgoHelper.getInstance().post("https://api.mediaapp.example/user-service/platform/loginByPhoneCheckCode", json, new BaseCallback<LoginRes>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog shows when the request starts. Success and finish each
                // schedule a dismiss 1.5 seconds later, so after a success dismissLoading is
                // posted twice.
                loading("登录中");
            }

            @Override
            public void onSucessCall(LoginRes loginRes) {

                // User info is saved at once, but the move to MainActivity waits 1.5 seconds. If
                // the activity is destroyed first, that pending launch is removed in onDestroy.
                AppHelper.getInstance().saveUserInfo(loginRes);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        MainActivity.launch(LoginActivity.this);
                    }
                }, 1500);
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after both success and error, so the dialog is cleared 1.5
                // seconds after the request ends either way.
                handler.postDelayed(LoginActivity.this::dismissLoading, 1500);
            }
        });

    }

    public final void loginWithDemoAccount() {
        // Returns silently when ClickUtils reports a fast repeat, so no second request is sent.
        if (ClickUtils.isFastDoubleClick()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "13800000000");
        // The password is put in as an Integer, so Gson writes it as a JSON number, not a string.
        map.put("password", 123456);
        String json = mGson.toJson(map);
        OkgoHelper.getInstance().post("https://api.mediaapp.example/user-service/platform/loginToBackstage", json, new BaseCallback<LoginRes>() {
            @Override
            public void onSucessCall(LoginRes loginRes) {
                // Logs the response as JSON before storing it. The rest mirrors the success path
                // of loginByPhone.
                Logger.json(mGson.toJson(loginRes));
                AppHelper.getInstance().saveUserInfo(loginRes);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        MainActivity.launch(LoginActivity.this);
                    }
                }, 1500);
            }

            @Override
            public void onFinish() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 1500);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                loading("登录中");
            }
        });

    }

    /**
     * 微信登录
     */
    public final void loginWithWechat() {
        // A new API handle is created on every call and replaces wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        Logger.d("wechatLoginRequest");
        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope. The state string travels with the request and is echoed
        // back in the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // Only sends the request, and nothing in this class reads the authorization result.
        wxApi.sendReq(req);
    }

    public static void start(Activity curActivity) {
        // Opens the login screen and finishes the caller, so the login screen replaces it.
        curActivity.startActivity(new Intent(curActivity, LoginActivity.class));
        curActivity.finish();
    }

    public final void setupProtocolSpans() {
        // Colors and click targets are fixed character offsets into the R.string.protocol text, so
        // rewording that string means updating all four ranges. The later ranges run to, or one
        // short of, the string's length.
        String protocolStr = getResources().getString(R.string.protocol);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolStr);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E88FB")), 12, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E88FB")), 22, protocolStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new NoRefCopySpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).
                        setHighlightColor(getResources().getColor(android.R.color.transparent));
                // Opens the user agreement page in the in-app web view.
                NormalWebViewActivity.start(LoginActivity.this, "示例应用用户协议", "https://web.mediaapp.example/protocol.html");
            }
        }, 13, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new NoRefCopySpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).
                        setHighlightColor(getResources().getColor(android.R.color.transparent));
                // Opens the privacy policy page in the same web view.
                NormalWebViewActivity.start(LoginActivity.this, "示例应用隐私政策", "https://web.mediaapp.example/privacy.html");
            }
        }, 23, protocolStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(spannableStringBuilder);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that LoginActivity_ViewBinding looks up, since each
        // lookup there is required.
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the annotated fields and click handlers through the generated
        // LoginActivity_ViewBinding after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens while the bound fields are still unset.
        if (mEtPhoneNumber != null) {
            mEtPhoneNumber.removeTextChangedListener(this);
        }
        if (mEtNotifyCode != null) {
            mEtNotifyCode.removeTextChangedListener(this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the delayed dismiss and main-screen launch of a login still pending.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called for edits in either field, and enables the button once both fields hold text.
        if (!TextUtils.isEmpty(mEtPhoneNumber.getText().toString()) && !TextUtils.isEmpty(mEtNotifyCode.getText().toString())) {
            mBtnLogin.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(EventBusMsg msg) {
        Logger.d(mGson.toJson(msg));
        // Delivered on the main thread. Only "close_login" is acted on, and other message types
        // are logged and ignored.
        switch (msg.getMsgType()) {
            case "close_login":
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d("onKeyDown:" + keyCode);
        Logger.d(event);
        switch (keyCode) {
            // 当点击手机的返回按钮，执行监听.
            case KeyEvent.KEYCODE_BACK:
                // Back while the phone form is showing returns to the options panel and consumes
                // the key.
                if (mLlLayoutOptions.getVisibility() == View.GONE && mLlLayoutLoginByPhone.getVisibility() == View.VISIBLE) {
                    mLlLayoutOptions.setVisibility(View.VISIBLE);
                    mLlLayoutLoginByPhone.setVisibility(View.GONE);
                    return true;
                }
                // Otherwise the whole task moves to the background rather than finishing, and the
                // key is still passed to super.
                moveTaskToBack(true);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
