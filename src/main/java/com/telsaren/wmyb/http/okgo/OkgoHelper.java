/*
 * Builds one shared OkHttpClient that adds the saved token to every request and logs traffic. It
 * installs that client into OkGo with the common openId and openSecret headers. It also offers get
 * and post calls that quietly skip the request when there is no network. initOkgo is meant to run
 * before get or post so that OkGo uses this client and these headers. Every request is tagged with
 * the singleton, so cancelTag cancels all of them together.
 */
package com.telsaren.wmyb.http.okgo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.telsaren.wmyb.app.MyApplication;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.util.encrypt.SecretUtil;

import app.api.ApiConfig;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class OkgoHelper {

  /**
   * Created on the first getInstance call, and later calls return the same object.
   */
  public static OkgoHelper INSTANCE;

  public OkHttpClient sOkHttpClient;

  public static OkgoHelper getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new OkgoHelper();
    }
    return INSTANCE;
  }

  /**
   * Double-checked creation, so the client is built once and reused by OkGo afterwards.
   */
  private OkHttpClient getOkHttpClient() {
    if (sOkHttpClient == null) {
      synchronized (OkgoHelper.class) {
        if (sOkHttpClient == null) {
          HttpsUtils.getSslSocketFactory();
          // Interceptors run in the order they are added, so the token header is already present
          // when the logging interceptor sees the request.
          sOkHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
              // The token is read on every request, so a token saved after login applies to later
              // calls without rebuilding the client.
              Request request = chain.request()
                  .newBuilder()
                  .addHeader("access_token",
                      AppHelper.getInstance().getToken())
                  .build();

              return chain.proceed(request);
            }
          })
              .addInterceptor(mLoggingInterceptor)
              .retryOnConnectionFailure(true)
              .connectTimeout(30, TimeUnit.SECONDS)
              .build();
          Logger.d("getOkHttpClient");
        }
      }
    }
    return sOkHttpClient;
  }

  public void initOkgo() {
    HttpHeaders headers = new HttpHeaders();
    headers.put("openId", ApiConfig.openId);
    // The secret is sent encrypted with SecretUtil under secretKey, not in plain form.
    String openSceret = SecretUtil.encrypt(ApiConfig.openSecret, ApiConfig.secretKey);
    headers.put("openSecret", openSceret);
    OkGo.getInstance().init(MyApplication.getInstance())
        .setOkHttpClient(getOkHttpClient())
        .setCacheMode(CacheMode.NO_CACHE)
        .setRetryCount(3)
        .addCommonHeaders(headers);
  }

  public void get(String url, Callback callback) {
    // When offline, the method returns without calling the callback at all, so neither onStart nor
    // onFinish runs.
    if (!AppHelper.getInstance().checkNetwork()) {
      return;
    }

    GetRequest getRequest = OkGo.get(url)
        .tag(this);
    getRequest.execute(callback);
  }

  public void post(String url, String json, Callback callback) {
    if (!AppHelper.getInstance().checkNetwork()) {
      return;
    }
    // upJson sends the string as the request body with a JSON content type.
    PostRequest postRequest = OkGo.post(url).tag(this).upJson(json);
    postRequest.execute(callback);
  }

  public void cancelTag() {
    OkGo.getInstance()
        .cancelTag(this);

  }


  //请求log日志的拦截器来拦截请求
  public Interceptor mLoggingInterceptor = new Interceptor() {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      // This copy still carries the access_token and common headers added before this interceptor.
      Request request = chain.request().newBuilder().build();
      Response response = chain.proceed(request);

      // credentials are left out of the logged request headers
      Headers loggedHeaders = request.headers().newBuilder()
          .removeAll("access_token")
          .removeAll("openSecret")
          .build();
      Logger.e("请求网址: \n" + request.url() + " \n 请求头部信息：\n" + loggedHeaders + "响应头部信息：\n" +
          response.headers());
      ResponseBody responseBody = response.body();
      // An unknown length returns -1, so such bodies are still logged; only a length of exactly 0
      // skips logging.
      long contentLength = responseBody.contentLength();
      BufferedSource source = responseBody.source();
      // This pulls the whole body into memory, and clone below reads a copy, so OkGo still
      // receives the complete body.
      source.request(Long.MAX_VALUE);
      Buffer buffer = source.buffer();
      Charset charset = Charset.forName("UTF-8");
      MediaType contentType = responseBody.contentType();
      if (contentType != null) {
        try {
          // The charset comes from Content-Type when it names one; for example, application/json
          // without a charset keeps UTF-8.
          charset = contentType.charset(charset);
        } catch (UnsupportedCharsetException e) {
          Logger.e("");
          Logger.e("Couldn't decode the response body; charset is likely malformed.");
          // The response is passed on unchanged and not logged.
          return response;
        }
      }
      if (contentLength != 0) {
        Logger.w(
            "--------------------------------------------开始打印返回数据----------------------------------------------------");
        Logger.d(buffer.clone().readString(charset));
        Logger.w(
            "--------------------------------------------结束打印返回数据----------------------------------------------------");
      }
      return response;
    }
  };

}
