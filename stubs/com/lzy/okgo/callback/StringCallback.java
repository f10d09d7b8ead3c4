// Stand-in for OkGo 3.x's callback.StringCallback: hands the response body over as a String,
// decoded with the charset of its Content-Type (UTF-8 when none is given).
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
