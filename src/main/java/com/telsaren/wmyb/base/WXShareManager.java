/*
 * Shares text, images, music, video, web pages and files to a WeChat chat, Moments or favorites
 * through the WeChat OpenSDK, and starts WeChat login. init must run first, because it creates and
 * registers the api and keeps the context used for the default web-page thumbnail. Each share
 * method wraps a media object in a titled message, tags it with a transaction made from a type and
 * the time, picks the scene from ShareType and sends it, returning whether sending succeeded. The
 * class keeps one pending listener, which performShareResult fires once and then clears.
 */
package com.telsaren.wmyb.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsaren.wmyb.R;

import common.graphics.bitmap.util.BitmapUtils;
import com.telsaren.wmyb.util.LogUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * 分享到WX
 */
public class WXShareManager {

    /**
     * The same id is used both to create the api and to register it.
     */
    public final String APP_ID = "YOUR_WECHAT_APP_ID";//应用 id
    public final String TRANSACTION_TEXT = "text";
    public final String TRANSACTION_IMAGE = "image";
    public final String TRANSACTION_WEBPAGE = "webpage";
    public final String TRANSACTION_MUSIC = "music";
    public final String TRANSACTION_VIDEO = "video";
    public final String TRANSACTION_FILE = "file";
    /**
     * Target short side, in pixels, for thumbnails made from raw image bytes.
     */
    public final int THUMBNAIL_SIZE = 150;

    public IWXAPI api;

    public enum ShareType {
        FRIENDS, //好友
        FRIENDSCIRCLE, //朋友圈
        FAVOURITE  //收藏
    }

    public interface ShareResultListener {
        public void onShareResult(boolean success);
    }

    /**
     * Only one listener is pending at a time; starting another share before a result arrives
     * replaces it.
     */
    public ShareResultListener listener;

    public Context mContext;

    /**
     * The holder class creates the single instance when getInstance first touches it.
     */
    public static class InstanceHolder {
        public static WXShareManager INSTANCE = new WXShareManager();
    }

    private WXShareManager() {
    }

    public static WXShareManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void init(Context context) {
        mContext = context;
        // The third argument turns on signature checking of the WeChat app.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * A null type falls through to the else branch and fails on type.name() with a
     * NullPointerException, not the IllegalArgumentException.
     */
    private int getWxShareType(ShareType type) {
        if (type == ShareType.FRIENDS) {
            return SendMessageToWX.Req.WXSceneSession;
        } else if (type == ShareType.FRIENDSCIRCLE) {
            return SendMessageToWX.Req.WXSceneTimeline;
        } else if (type == ShareType.FAVOURITE) {
            return SendMessageToWX.Req.WXSceneFavorite;
        } else {
            throw new IllegalArgumentException("非法参数: 不识别的ShareType -> " + type.name());
        }
    }

    private WXMediaMessage buildMediaMesage(WXMediaMessage.IMediaObject mediaObject, String title, String description) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = mediaObject;
        msg.title = title;
        msg.description = description;

        return msg;
    }

    private String buildTransaction(String type) {
        // Gives the type followed by the current time in milliseconds, or the time alone when the
        // type is empty, so requests made in different milliseconds get distinct transactions.
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private BaseReq buildSendReq(WXMediaMessage wxMediaMessage, String transaction, int wxScene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.message = wxMediaMessage;
        req.transaction = transaction;
        req.scene = wxScene;

        return req;
    }

    /**
     * The first pass decodes only the dimensions. The sample size is then the short side divided
     * by size, so a 600x800 image at size 150 gets 4 and decodes at about 150x200. An image whose
     * short side is below size gets 0, which the decoder treats as 1.
     */
    private Bitmap getThumbnail(byte[] imageData, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

        options.inJustDecodeBounds = false;

        LogUtil.print("outWidth=" + options.outWidth + ", outHeight=" + options.outHeight);

        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = shortSide / size;

        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
    }

    /**
     * Uses the same two-pass sampling as the byte-array version, but reads from a file path.
     */
    private Bitmap getThumbnail(String filePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        LogUtil.print("outWidth=" + options.outWidth + ", outHeight=" + options.outHeight);

        int shortSide = Math.min(options.outWidth, options.outHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = shortSide / size;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Notifies and clears the listener and returns true, so each pending listener hears at most
     * one result; returns false when none is pending.
     */
    public boolean performShareResult(boolean result) {
        if (listener != null) {
            LogUtil.print("performShareResult: " + result);

            listener.onShareResult(result);
            listener = null;

            return true;
        }

        return false;
    }

    public boolean shareText(String text, String title, String description, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;

        WXTextObject textObject = new WXTextObject(text);

        WXMediaMessage mediaMessage = buildMediaMesage(textObject, title, description);

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_TEXT), getWxShareType(shareType));

        // The returned flag reports only the send; the share outcome goes to the listener through
        // performShareResult.
        return api.sendReq(req);
    }

    public boolean shareImage(Bitmap bitmap, String title, String description, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage mediaMessage = buildMediaMesage(imageObject, title, description);

        // The full bitmap also serves as the thumbnail.
        mediaMessage.setThumbImage(bitmap);

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_IMAGE), getWxShareType(shareType));

        return api.sendReq(req);
    }

    public boolean shareImage(byte[] imageData, String title, String description, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;

        WXImageObject imageObject = new WXImageObject(imageData);

        WXMediaMessage mediaMessage = buildMediaMesage(imageObject, title, description);

        Bitmap thumbnail = getThumbnail(imageData, THUMBNAIL_SIZE);
        mediaMessage.setThumbImage(thumbnail);

        // The thumbnail is recycled right after it is handed to setThumbImage, so nothing later in
        // this method may use it.
        thumbnail.recycle();

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_IMAGE), getWxShareType(shareType));

        return api.sendReq(req);
    }

    public boolean shareMusic(String musicUrl, String title, String description, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;

        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = musicUrl;

        WXMediaMessage mediaMessage = buildMediaMesage(musicObject, title, description);

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_MUSIC), getWxShareType(shareType));

        return api.sendReq(req);
    }

    public boolean shareVideo(String videoUrl, String title, String description, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;

        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = videoUrl;

        WXMediaMessage mediaMessage = buildMediaMesage(videoObject, title, description);

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_VIDEO), getWxShareType(shareType));

        return api.sendReq(req);
    }

    public boolean shareWebPage(String webPageUrl, String title, String description, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;

        WXWebpageObject wxWebpageObject = new WXWebpageObject(webPageUrl);
        WXMediaMessage mediaMessage = buildMediaMesage(wxWebpageObject, title, description);

        // This overload always uses the launcher icon as the thumbnail, which needs the context
        // saved by init.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);

        byte[] thumbByte = BitmapUtils.toByteArray(thumb);
        mediaMessage.thumbData = thumbByte;

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_WEBPAGE), getWxShareType(shareType));

        return api.sendReq(req);
    }

    public boolean shareWebPage(String webPageUrl, String title, String description, String thumbUrl, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;
        LogUtil.print(thumbUrl);

        WXWebpageObject wxWebpageObject = new WXWebpageObject(webPageUrl);
        WXMediaMessage mediaMessage = buildMediaMesage(wxWebpageObject, title, description);

        try {
            if (!thumbUrl.startsWith("http")) {
                thumbUrl = "http://" + thumbUrl;
            }

            // Opens a blocking network stream on the calling thread. On Android's main thread this
            // throws, and the catch below handles it. The stream is closed once decoded.
            Bitmap originalBitmap;
            try (InputStream thumbStream = new URL(thumbUrl).openStream()) {
                originalBitmap = BitmapFactory.decodeStream(thumbStream);
            }

            int width = 120;
            int height = 150;
            // The thumbnail is scaled to a fixed 120x150 whatever the source's aspect ratio.
            Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
            // The original is recycled once the scaled copy exists.
            originalBitmap.recycle();

            byte[] thumbByte = BitmapUtils.toByteArray(bitmap);
            mediaMessage.thumbData = thumbByte;

        } catch (Exception e) {
            LogUtil.print(e.toString());
            e.printStackTrace();
        }

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_WEBPAGE), getWxShareType(shareType));

        LogUtil.print("111");
        return api.sendReq(req);
    }

    public boolean shareFile(String fileName, String title, String description, ShareType shareType, ShareResultListener listener) {
        this.listener = listener;

        // The file is referenced by the name passed in and is not read here.
        WXFileObject wxFileObject = new WXFileObject(fileName);
        WXMediaMessage mediaMessage = buildMediaMesage(wxFileObject, title, description);

        BaseReq req = buildSendReq(mediaMessage, buildTransaction(TRANSACTION_FILE), getWxShareType(shareType));

        return api.sendReq(req);
    }

    /**
     * Passes an intent delivered to the app to the api, which reports requests and responses to
     * handler.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    /**
     * 发起授权
     */
    public void wechatLoginRequest() {
        LogUtil.print("wechatLoginRequest");
        SendAuth.Req req = new SendAuth.Req();
        // Requests the snsapi_userinfo scope with a fixed state string, and the send result is
        // ignored.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
