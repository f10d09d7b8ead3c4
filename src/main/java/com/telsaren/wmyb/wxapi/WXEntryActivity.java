/*
 * Receives WeChat SDK callbacks: WXShareManager.handleIntent is fed the launching intent in
 * initView and any later intent in onNewIntent, and it dispatches to onReq or onResp. onResp sorts
 * replies by type. A granted auth leads to a POST of its code, a share result goes to
 * WXShareManager, and anything else closes the screen. For the auth path, the request's onFinish
 * is what closes the screen after the user has been saved and the main screen started.
 */
package com.telsaren.wmyb.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.base.WXShareManager;
import com.telsaren.wmyb.entity.LoginRes;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiUrls;

/**
 * WeChat sends its replies to this activity (the SDK finds it by this name). A share reply goes to
 * WXShareManager.performShareResult; an auth reply's code is exchanged at USER_INFO_URL for the
 * user, who is stored as the phone login stores one, and the main screen opens.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public int getLayoutId() {
        return R.layout.activity_w_x_entry;
    }

    @Override
    public void initView() {
        WXShareManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the new intent rather than the one that first started this
        // activity.
        setIntent(intent);
        WXShareManager.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    /**
     * Only a granted auth stays open, until the user info has been asked for; every other reply
     * closes this screen at once.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // The cast depends on the COMMAND_SENDAUTH check; a denied or cancelled auth falls through
        // to finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            getUserInfo(((SendAuth.Resp) baseResp).code);
            return;
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Only ERR_OK counts as a successful share; a cancel or any error is reported as
            // false.
            WXShareManager.getInstance().performShareResult(baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }

    public final void getUserInfo(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // The body is a JSON object with a single code field.
        String json = mGson.toJson(map);
        OkgoHelper.getInstance().post(ApiUrls.USER_INFO_URL, json, new BaseCallback<LoginRes>() {
            @Override
            public void onSucessCall(LoginRes loginRes) {
                // The user is saved before the main screen starts, so that screen reads the new
                // login.
                AppHelper.getInstance().saveUserInfo(loginRes);
                MainActivity.launch(WXEntryActivity.this);
            }

            @Override
            public void onFinish() {
                // The isFinishing check skips a second finish when the screen is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }
}
