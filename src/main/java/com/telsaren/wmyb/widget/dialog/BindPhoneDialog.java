/*
 * A centered XPopup dialog that walks the user through changing the bound phone number in three
 * steps: show the current number, verify an SMS code sent to it, then enter a new number and its
 * code. Each step method (initStatus, revalidate, finalVerify) changes which view groups are
 * visible and relabels the right-hand button, and onClick picks the action from that button's
 * current text. The check requests move the flow forward on a retCode of 200, and the code buttons
 * start a 60-second countdown held in mDisposable. dismiss stops that countdown and cancels
 * requests tagged with this dialog before closing.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.BaseEntity;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BindPhoneDialog extends CenterPopupView implements View.OnClickListener {

    public TextView tvDialgTitle;
    public TextView tvLeft;
    public TextView tvRight;
    public TextView tvCuttentPhone;
    public LinearLayout llRebind;
    public LinearLayout llFinalVerify;
    public TextView tvGetNofityCode;
    public TextView tvGetNofityCodeFinal;
    public TextView tvTip;
    public ImageView ivDialogClose;
    public EditText etNotifyCode;
    public EditText etFinalPhone;
    public EditText etNotifyCodeFinal;
    /**
     * Set from the constructor's context and used to resolve colors during the countdown.
     */
    public Activity mActivity;
    public String currentStatus = "";
    public Gson mGson=new Gson();
    /**
     * Holds at most one countdown subscription; initTikTok replaces it and dismiss disposes it.
     */
    public Disposable mDisposable;

    public BindPhoneDialog(Context context) {
        super(context);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bindphone;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvDialgTitle = findViewById(R.id.tv_dialg_title);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        tvCuttentPhone = findViewById(R.id.tv_cuttent_phone);
        llRebind = findViewById(R.id.ll_rebind);
        llFinalVerify = findViewById(R.id.ll_final_verify);
        tvGetNofityCode = findViewById(R.id.tv_get_nofity_code);
        tvTip = findViewById(R.id.tv_tip);
        ivDialogClose = findViewById(R.id.iv_dialog_close);
        etNotifyCode = findViewById(R.id.et_notify_code);
        etFinalPhone = findViewById(R.id.et_final_phone);
        etNotifyCodeFinal = findViewById(R.id.et_notify_code_final);
        tvGetNofityCodeFinal=findViewById(R.id.tv_get_nofity_code_final);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivDialogClose.setOnClickListener(this);
        tvGetNofityCode.setOnClickListener(this);
        tvGetNofityCodeFinal.setOnClickListener(this);
        // Starts on the first step, showing the number stored in AppHelper.
        initStatus();
    }

    /**
     * Third step: hides the current number and the old-number code row and shows the new-number
     * inputs; it is reached only after oldPhoneCheck gets retCode 200.
     */
    public void finalVerify() {
        tvDialgTitle.setText("绑定手机号");
        tvRight.setText("确认绑定");
        tvCuttentPhone.setVisibility(GONE);
        llRebind.setVisibility(GONE);
        llFinalVerify.setVisibility(VISIBLE);
        currentStatus = "finalPhoneBind";
    }

    public void initStatus() {
        tvDialgTitle.setText("当前绑定手机号");
        tvRight.setText("更换号码");
        tvCuttentPhone.setVisibility(VISIBLE);
        llRebind.setVisibility(GONE);
        llFinalVerify.setVisibility(GONE);
        tvCuttentPhone.setText(AppHelper.getInstance().getPhone());
        currentStatus = "init";
    }

    /**
     * Second step: shows the code input for the stored number, with a tip that names that number.
     */
    public void revalidate() {
        tvDialgTitle.setText("重新绑定验证");
        tvRight.setText("下一步");
        tvTip.setText("身份验证:验证码将发送到绑定的手机号（" + AppHelper.getInstance().getPhone() + "）请注意查收");
        tvCuttentPhone.setVisibility(GONE);
        llRebind.setVisibility(VISIBLE);
        llFinalVerify.setVisibility(GONE);
        currentStatus = "checkOld";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                // The step is read from tvRight's text, so these literals must exactly match the
                // labels set in initStatus, revalidate and finalVerify; if one label changes
                // without the other, no branch matches and the tap does nothing.
                if (tvRight.getText().equals("更换号码")) {
                    revalidate();
                } else if (tvRight.getText().equals("下一步")) {
                    // Empty input is rejected locally before any request is sent.
                    if (etNotifyCode.getText().toString().equals("")) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    oldPhoneCheck(AppHelper.getInstance().getPhone(),etNotifyCode.getText().toString());
                } else if (tvRight.getText().equals("确认绑定")) {
                    if (etFinalPhone.getText().toString().equals("") || etNotifyCodeFinal.getText().toString().equals("")) {
                        ToastUtils.showShort("请输入手机号和验证码");
                        return;
                    }
                    finalBindPhone(etFinalPhone.getText().toString(),etNotifyCodeFinal.getText().toString());
                }
                break;
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case R.id.tv_get_nofity_code:
                // The countdown starts before the send request and runs whatever the request's
                // result.
                initTikTok(tvGetNofityCode);
                getVerifyCode(AppHelper.getInstance().getPhone());
                break;
            case R.id.tv_get_nofity_code_final:
                // The new number is required first because the code goes to it, not to the stored
                // number.
                if (etFinalPhone.getText().toString().equals("")){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                initTikTok(tvGetNofityCodeFinal);
                getNewVerifyCode(etFinalPhone.getText().toString());
                break;
        }
    }
    /**
     * Posts phone and smsCode as a JSON body. On retCode 200 it moves to finalVerify; any other
     * code shows the server's retMsg, and a non-successful response shows other_error. Parse
     * failures, such as a body that is not JSON, are only logged.
     */
    public void oldPhoneCheck(String phone,String smsCode) {
        Map<String,String> params=new HashMap<>();
        params.put("phone",phone);
        params.put("smsCode",smsCode);
        OkgoHelper.getInstance().post("https://api.sample.example/user-service/platform/oldPhoneCheck", mGson.toJson(params), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        BaseEntity baseEntity=mGson.fromJson(response.body(),BaseEntity.class);
                        if (baseEntity.getRetCode()==200){
                            ToastUtils.showShort("旧手机号校验成功");
                            finalVerify();
                        }else {
                            ToastUtils.showShort(baseEntity.getRetMsg());
                        }
                    } else {
                        ToastUtils.showLong(R.string.other_error);
                    }
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e.toString());
                }
            }
        });
    }

    /**
     * Same request shape as oldPhoneCheck, sent to the binding endpoint; on success the new number
     * is saved in AppHelper, so the next initStatus or revalidate shows it.
     */
    public void finalBindPhone(String phone,String smsCode) {
        Map<String,String> params=new HashMap<>();
        params.put("phone",phone);
        params.put("smsCode",smsCode);
        OkgoHelper.getInstance().post("https://api.sample.example/user-service/platform/bindingPhone", mGson.toJson(params), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        BaseEntity baseEntity=mGson.fromJson(response.body(),BaseEntity.class);
                        if (baseEntity.getRetCode()==200){
                            ToastUtils.showShort("手机号更换成功");
                            AppHelper.getInstance().savePhone(phone);
                        }else {
                            ToastUtils.showShort(baseEntity.getRetMsg());
                        }
                    } else {
                        ToastUtils.showLong(R.string.other_error);
                    }
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.d(e.toString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }
        });
    }






    // 60-second countdown on the "get code" button, re-enabled when it completes
    private void initTikTok(TextView getCode) {
        // A running countdown is disposed before mDisposable is replaced, so dismiss() stops the
        // only one left.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59 once a second, starting immediately,
        // so the label counts 60s down to 1s; for example, tick 15 shows 45s. Ticks are timed on
        // the io scheduler and delivered on the main thread, where views may be touched.
        mDisposable = io.reactivex.Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        getCode.setText((60-aLong)+"s");
                        // The first tick greys out and disables the button so it cannot be tapped
                        // again during the countdown.
                        if (aLong==0){
                            getCode.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity,R.color.down_text_color));
                            getCode.setEnabled(false);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // After the last tick the button is re-enabled with its normal color and a
                        // retry label.
                        getCode.setText("重新获取");
                        getCode.setEnabled(true);
                        getCode.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity,R.color.text_normall_color));
                    }
                }).subscribe();
    }

    /**
     * Tagged with this dialog so dismiss can cancel it; on success it shows a toast and uses no
     * response data.
     */
    private void getVerifyCode(String phone) {
        OkGo.<String>get("https://api.sample.example/user-service/platform/sendVerifyCode")
                .tag(this)
                .params("phone",phone)
                .params("template",1)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object record) {
                        ToastUtils.showShort("获取验证码成功，请注意查收");
                    }
                });
    }

    private void getNewVerifyCode(String phone) {
        // Same as getVerifyCode except for the template value and the number, which here is the
        // new one typed by the user.
        OkGo.<String>get("https://api.sample.example/user-service/platform/sendVerifyCode")
                .tag(this)
                .params("phone",phone)
                .params("template",66)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object record) {
                        ToastUtils.showShort("获取验证码成功，请注意查收");
                    }
                });
    }
    @Override
    public void dismiss() {
        com.orhanobut.logger.Logger.d("dismiss:");
        // Stops a running countdown so it does not keep updating the button after the dialog
        // closes.
        if (mDisposable!=null)
            if (!mDisposable.isDisposed()){
                mDisposable.dispose();
            }
        // Cancels pending requests tagged with this dialog, which include both code requests.
        OkGo.getInstance().cancelTag(this);
        super.dismiss();
    }
}
