// Stand-in for OkGo 3.x (com.lzy.okgo.OkGo): the global HTTP settings and the get/post request
// factories, over the OkHttp client the app hands in.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private int retryCount = 3;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private Handler delivery;
    /** Requests that were executed and have not delivered their result yet. */
    private final List<Request<?, ?>> activeRequests = new ArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            throw new IllegalArgumentException("okHttpClient == null");
        }
        this.okHttpClient = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // This stub falls back to a plain OkHttpClient; OkGo's default client adds 60-second
            // timeouts and its own interceptors.
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** How many times a request that timed out is sent again before onError. */
    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Headers added to every request made after this call. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** The main-thread handler every callback runs on. */
    public synchronized Handler getDelivery() {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }

    public void addActiveRequest(Request<?, ?> request) {
        synchronized (activeRequests) {
            activeRequests.add(request);
        }
    }

    public void removeActiveRequest(Request<?, ?> request) {
        synchronized (activeRequests) {
            activeRequests.remove(request);
        }
    }

    /** Cancels every pending request tagged with the given tag; none of them calls back again. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // This stub matches only requests registered through addActiveRequest; OkGo scans the
        // OkHttp client's queued and running calls for the tag.
        List<Request<?, ?>> matched = new ArrayList<>();
        synchronized (activeRequests) {
            for (Request<?, ?> request : activeRequests) {
                if (tag.equals(request.getTag())) {
                    matched.add(request);
                }
            }
            activeRequests.removeAll(matched);
        }
        for (Request<?, ?> request : matched) {
            request.cancel();
        }
    }
}
