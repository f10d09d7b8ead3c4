// Stand-in for OkGo 3.x's utils.HttpUtils: the content type of an upload, guessed from the file
// name's extension.
package com.lzy.okgo.utils;

import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;

public class HttpUtils {

    /** application/octet-stream when the extension is unknown. */
    public static MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileName == null ? null : fileNameMap.getContentTypeFor(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }
}
