// Stand-in for OkGo 3.x's model.Response: the converted body of a finished request, or the
// exception that ended it, with the HTTP status code when there was one.
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;
    private Throwable throwable;
    private int code = -1;

    public static <T> Response<T> success(T body, int code) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = code;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, int code) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.code = code;
        return response;
    }

    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no response arrived. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return throwable;
    }

    /** True when the request ended without an exception (not the same as a 2xx status). */
    public boolean isSuccessful() {
        return throwable == null;
    }
}
