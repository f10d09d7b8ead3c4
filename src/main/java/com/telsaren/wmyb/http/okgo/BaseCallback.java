/*
 * Handles string responses from OkGo by parsing the body with Gson into BaseEntity<T> and acting
 * on its return code. The type T is read at runtime from the concrete subclass's generic
 * superclass. Subclasses supply onSucessCall; the other hooks only log.
 */
package com.telsaren.wmyb.http.okgo;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.BaseEntity;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.ParameterizedTypeImpl;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseCallback<T> extends StringCallback {

  public Gson mGson = new Gson();
  /**
   * Rebuilt on every successful response to stand for BaseEntity<T>.
   */
  public Type finalType;

  /**
   * Receives getRetEntity only when the code is 200.
   */
  public abstract void onSucessCall(T data);

  @Override
  public void onStart(Request<String, ? extends Request> request) {
    Logger.d("onStart");
  }

  @Override
  public void onSuccess(Response<String> response) {

    Logger.d("response:" + response.body());
    try {
      // If either check fails, nothing here is called and no error is reported.
      if (response.body() != null && response.isSuccessful()) {
        // If the subclass has no concrete type argument, the casts here throw. The catch below
        // logs that and calls onError, and onSucessCall is never called.
        finalType = new ParameterizedTypeImpl(BaseEntity.class, new Class[]{
            (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0]});

        // Malformed JSON makes fromJson throw, which is caught below and goes to onError.
        BaseEntity<T> baseEntity = mGson.fromJson(response.body().toString(), finalType);
        // Code 200 delivers the data. Codes 201 and 202 clear the saved token and post a
        // "login_out" event. Every other code shows its message with ToastUtils.showLong.
        if (baseEntity.getRetCode() == 200) {
          onSucessCall(baseEntity.getRetEntity());
        } else if (baseEntity.getRetCode() == 201 || baseEntity.getRetCode() == 202) {
          //重新登陆并且未登陆
          AppHelper.getInstance().saveToken("");
          ToastUtils.showLong(R.string.login_out);
          EventBus.getDefault().post(new EventBusMsg("login_out", ""));
        } else if (baseEntity.getRetCode() == 300 || baseEntity.getRetCode() == 40002 || baseEntity
            .getRetCode() == 40003) {
          ToastUtils.showLong(baseEntity.getRetMsg());
        } else {
          ToastUtils.showLong(baseEntity.getRetMsg());
        }
      }
    } catch (Exception e) {
      // This also catches exceptions thrown inside a subclass's onSucessCall, which then also lead
      // to onError.
      Logger.d(e.toString());
      onError(response);
    }
  }


  @Override
  public void onCacheSuccess(Response<String> response) {
    Logger.d("onCacheSuccess:" + response.body());
  }

  @Override
  public void onError(Response<String> response) {
    // Logging is the only action unless a subclass overrides this.
    Logger.d("onError:" + response.body());
  }

  @Override
  public void onFinish() {
    Logger.d("onFinish:");

  }

  @Override
  public void uploadProgress(Progress progress) {

  }

  @Override
  public void downloadProgress(Progress progress) {

  }
}
