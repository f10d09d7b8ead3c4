// Stand-in for OkGo 3.x's request.base.Request: the parts every request shares (URL, tag, headers,
// string parameters) and execute(callback), which sends it over OkGo's OkHttp client and reports
// each step to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    private Call rawCall;
    private boolean canceled;
    private int retriedCount;

    public Request(String url) {
        this.url = url;
        // OkGo's own constructor also adds the client's common parameters and its Accept-Language
        // and User-Agent headers, while this stub copies only the common headers, so no shared
        // parameters reach the request.
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /** Replaces an earlier value of the key unless isReplace is given as false; null is ignored. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace.length == 0 || isReplace[0];
            List<String> values = urlParamsMap.get(key);
            if (values == null || replace) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Builds the OkHttp request from a builder that already holds the headers and the tag. */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /**
     * Calls onStart before the request is sent, then onSuccess with the converted body or onError,
     * then onFinish, all on the main thread. HTTP 404 and 5xx end in onError; a timeout is sent
     * again up to OkGo's retry count. After cancelTag nothing more is called back.
     */
    public void execute(final Callback<T> callback) {
        OkGo.getInstance().addActiveRequest(this);
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) {
                    return;
                }
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
                    for (Map.Entry<String, String> header : headers.getHeadersMap().entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    request = generateRequest(builder);
                } catch (RuntimeException e) {
                    OkGo.getInstance().removeActiveRequest(Request.this);
                    callback.onError(Response.<T>error(e, -1));
                    callback.onFinish();
                    return;
                }
                send(OkGo.getInstance().getOkHttpClient().newCall(request), callback);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            OkGo.getInstance().getDelivery().post(start);
        }
    }

    private void send(Call call, final Callback<T> callback) {
        synchronized (this) {
            if (canceled) {
                return;
            }
            rawCall = call;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && !isCanceled()
                        && retriedCount < OkGo.getInstance().getRetryCount()) {
                    retriedCount++;
                    send(call.clone(), callback);
                    return;
                }
                deliver(callback, Response.<T>error(e, -1));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                try {
                    if (code == 404 || code >= 500) {
                        deliver(callback, Response.<T>error(
                                new IOException("HTTP " + code + " " + response.message()), code));
                        return;
                    }
                    T body = callback.convertResponse(response);
                    deliver(callback, Response.success(body, code));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t, code));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().removeActiveRequest(Request.this);
                if (isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    /** Stops the request; used by OkGo.cancelTag. */
    public void cancel() {
        Call call;
        synchronized (this) {
            canceled = true;
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }
}
