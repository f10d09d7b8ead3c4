// Stand-in for OkGo 3.x's callback.Callback: the steps of one request, delivered on the main thread
// (onStart, then onSuccess or onError, then onFinish), and the conversion of the raw body.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Runs on OkHttp's thread; what it returns becomes the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
