/*
 * Lazily created shared helper built mostly on SPUtils preferences. It stores session, profile and
 * live-stream settings, checks the network and picks the start screen. It also copies assets on
 * first run, formats durations, resolves media paths, shows share dialogs and builds share links.
 * saveUserInfo writes several fields through the save* setters, so the matching getters read the
 * same keys, and clearUserInfo blanks most of those keys again. LaunchMain depends on the
 * "user_mode" flag, and copyAssetsRes repeats its work on each call until its "copy_res" flag has
 * been set.
 */
package com.telsaren.wmyb.base;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.NetworkUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.MainActivity;
import com.telsaren.wmyb.activity.TouristActivity;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.LoginRes;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.util.AppExecutors;
import com.telsaren.wmyb.util.GetJsonDataUtil;
import com.telsaren.wmyb.widget.dialog.WeChatShareDialog;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import app.api.ApiUrls;

import java.util.List;

public class AppHelper {
    /**
     * Starts as null and is filled by the first getInstance call, so callers should go through
     * getInstance rather than read this field directly.
     */
    public static AppHelper INSTANCE;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AppHelper getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new AppHelper();
        }
        return INSTANCE;
    }

    /**
     * Reads the "user_mode" flag and returns false when it was never written; LaunchMain branches
     * on this value.
     */
    public boolean checkTouristMode(){
        return SPUtils.getInstance().getBoolean("user_mode", false);
    }
    /**
     * Returns the result of NetworkUtils.isConnected(); on the false path it also shows a string
     * resource with ToastUtils.showLong before returning.
     */
    public boolean checkNetwork(){
        if (NetworkUtils.isConnected()) {
           return true;
        }else{
            ToastUtils.showLong(R.string.network_error_tip);
            return false;
        }
    }

    /**
     * Tourist mode opens TouristActivity and any other state opens MainActivity; act itself is not
     * finished here.
     */
    public void LaunchMain(Activity act){
        if (checkTouristMode()) {
            TouristActivity.launch(act);
        }else{
            MainActivity.launch(act);
        }
    }

    /**
     * Returns true only for a non-null list with at least one element, so null and empty lists
     * both give false.
     */
    public boolean checkList(List<?> list){
        if (list != null && !list.isEmpty()) {
            return true;
        }else{
            return false;
        }
    }


    /**
     * Does nothing once "copy_res" is true; otherwise the copy runs on the diskIO executor, off
     * the caller's thread, and keeps the captured context until the task ends.
     */
    public void copyAssetsRes(Context context) {
        if (!SPUtils.getInstance().getBoolean("copy_res")) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    //音频资源
                    boolean result = ResourceUtils.copyFileFromAssets("soundeffect", context.getObbDir().getPath());
                    //省市区域数据
                    //将资产文件赋值给字符串
                    String json = new GetJsonDataUtil().getJson(context, "province.json");
                    // Stores the province JSON as one preference string, so later readers take it
                    // from preferences instead of opening the asset again.
                    SPUtils.getInstance().put("province_data", json);

                    Logger.d(result);

                    // Sets "copy_res" only when the sound copy succeeded and the stored province
                    // string is non-empty; if either fails, the next call repeats the whole job.
                    if (result && !SPUtils.getInstance().getString("province_data").equals("")) {
                        SPUtils.getInstance().put("copy_res", true);
                    }

                    Logger.d(context.getCacheDir().getPath());
                }
            });
        }
    }

    /**
     * Turns a count of seconds into hh:mm:ss, with each field padded to two digits; for example
     * 3725 gives hour 1, minute 125/60 = 2 and second 125%60 = 5, so the result is "01:02:05".
     */
    public String FormatLiveTime(int time) {
        int  hour = time/3600;
        String hourStr = null;
        // Values above 9 print as they are and smaller ones get a leading 0; hours are not capped,
        // so 360000 seconds gives "100:00:00".
        if (hour > 9) {
            hourStr = hour + "";
        }else{
            hourStr = 0 + "" + hour;
        }
        int minute = (time%3600)/60;

        String minuteStr = null;
        if (minute > 9) {
            minuteStr = minute + "";
        }else{
            minuteStr = 0 + "" + minute;
        }

        // (time%3600)%60 gives the same value as time%60, the seconds left over after whole
        // minutes.
        int second = (time%3600)%60;

        String secondStr = null;
        if (second > 9) {
            secondStr = "" + second;
        }else{
            secondStr = 0 + "" + second;
        }


        return hourStr + ":" + minuteStr + ":" + secondStr;
    }


    public void putAuthenticatedStatus(boolean authenticated){
        SPUtils.getInstance().put("check_authenticated", authenticated);
    }


    public boolean getAuthenticatedStatus(){
        return SPUtils.getInstance().getBoolean("check_authenticated", false);
    }

    /**
     * Defaults to true when the orientation flag was never saved, unlike the other boolean flags
     * here, which default to false.
     */
    public boolean getLiveOritation(){
        return SPUtils.getInstance().getBoolean("live_oritation", true);

    }

    public String getLiveBgMusic(){
        return SPUtils.getInstance().getString("LIVE_MUSIC_BG");
    }

    public void saveLiveBgMusic(String musicpath) {
        SPUtils.getInstance().put("LIVE_MUSIC_BG", musicpath);
    }


    /**
     * Returns false when loop mode was never saved.
     */
    public boolean getLiveMusicLoop(){
        return SPUtils.getInstance().getBoolean("LIVE_MUSIC_LOOP");
    }


    public void  saveLiveMusicLoop(boolean loop){
        SPUtils.getInstance().put("LIVE_MUSIC_LOOP", loop);
    }

    public void  saveLiveEncodeSizeLvevel(int quality){
        SPUtils.getInstance().put("live_encode_size_level", quality);
    }

    /**
     * Returns SPUtils' own int default when no level has been saved yet.
     */
    public int getLiveEncodeSizeLvevel(){
       return SPUtils.getInstance().getInt("live_encode_size_level");
    }


    /**
     * Copies the login response into preferences, with room status stored under both "room_Status"
     * and "roomstatus". A null room status or status makes intValue() throw, and the fields
     * written before that call stay saved.
     */
    public void saveUserInfo(LoginRes loginRes) {
        AppHelper.getInstance().saveAvatar(loginRes.getAvatar());
        AppHelper.getInstance().saveEnterpriseName(loginRes.getEnterpriseName());
        AppHelper.getInstance().saveNickName(loginRes.getNickName());
        AppHelper.getInstance().savePhone(loginRes.getPhone());
        AppHelper.getInstance().saveToken(loginRes.getToken());
        SPUtils.getInstance().put("room_Status", loginRes.getRoomStatus().intValue());
        SPUtils.getInstance().put("user_jmessage_id", loginRes.getJiguangId());
        SPUtils.getInstance().put("user_name", loginRes.getUserName());
        SPUtils.getInstance().put("userstatus", loginRes.getStatus().intValue());
        SPUtils.getInstance().put("roomstatus", loginRes.getRoomStatus().intValue());
        SPUtils.getInstance().put("usercode", loginRes.getUserCode());
    }

    /**
     * Writes empty strings over avatar, enterprise, nickname, phone, token, user name, user status
     * and user code. The room status keys, "user_jmessage_id" and "user_head" keep their values.
     */
    public void clearUserInfo() {
        AppHelper.getInstance().saveAvatar("");
        AppHelper.getInstance().saveEnterpriseName("");
        AppHelper.getInstance().saveNickName("");
        AppHelper.getInstance().savePhone("");
        AppHelper.getInstance().saveToken("");
        SPUtils.getInstance().put("user_name", "");
        SPUtils.getInstance().put("userstatus", "");
        SPUtils.getInstance().put("usercode", "");
    }

    /**
     * "user_token" is the one key that getToken reads and that both this method and
     * saveTenantToken write.
     */
    public void saveToken(String token) {
        SPUtils.getInstance().put("user_token", token);
    }

    /**
     * Saves the token the server issues for the room switched to; later requests carry it as
     * their access token. A missing token keeps the current one.
     */
    public void saveTenantToken(String token) {
        if (token != null && !token.isEmpty()) {
            saveToken(token);
        }
    }

    /**
     * "user_head" is written only by saveHead and is separate from the "user_avatar" key that
     * saveUserInfo fills.
     */
    public String getHead() {
        return SPUtils.getInstance().getString("user_head");
    }

    public String getAvatar() {
        return SPUtils.getInstance().getString("user_avatar");
    }

    public String getToken() {
        return SPUtils.getInstance().getString("user_token");
    }

    public void saveAvatar(String Avatar) {
        SPUtils.getInstance().put("user_avatar", Avatar);
    }

    public String getNickName() {
        return SPUtils.getInstance().getString("user_nickname");
    }

    public String getPhone() {
        return SPUtils.getInstance().getString("user_phone");
    }

    public String getEnterpriseName() {
        return SPUtils.getInstance().getString("user_enterprisename");
    }

    public void saveEnterpriseName(String enterpriseName) {
        SPUtils.getInstance().put("user_enterprisename", enterpriseName);
    }

    public void saveHead(String head) {
        SPUtils.getInstance().put("user_head", head);
    }

    public void savePhone(String phone) {
        SPUtils.getInstance().put("user_phone", phone);
    }

    public void saveNickName(String nickName) {
        SPUtils.getInstance().put("user_nickname", nickName);
    }

    /**
     * Returns a filesystem path for a URI: for a content URI, the DATA column of the first row;
     * for a file URI, its path. Any other scheme, an empty result or a failure gives null.
     */
    public String getPath(final Context context,final Uri uri) {
        Logger.d(uri.getScheme());
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // If the query returns null, this line throws, and the catch logs the error and
                // lets the method return null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    // The finally block still runs after this return, so the cursor is closed on
                    // the success path as well.
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                Logger.d(e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Prefers the compressed path and falls back to the original path. Content-scheme strings are
     * resolved through getPath with the application context, so the result can be null; if both
     * paths are null, startsWith throws.
     */
    public String getPicUrl(Context context, LocalMedia localMedia) {
        String picUrl = "";
        String compressPath;
        if (localMedia.getCompressPath() != null) {
            compressPath = localMedia.getCompressPath();
        }else{
            compressPath = localMedia.getPath();
        }
        if (compressPath.startsWith("content")) {
            picUrl = getPath(context.getApplicationContext(), Uri.parse(compressPath));
        } else {
            picUrl = compressPath;
        }

        return picUrl;
    }


    /**
     * Shows the share dialog with a fixed default entity. asCustom passes the builder's
     * dismiss-on-outside-touch setting to the popup, so it must run before show.
     */
    public void share(Context context) {
        com.lxj.xpopup.XPopup.Builder builder =  new com.lxj.xpopup.XPopup.Builder(context);
        builder.dismissOnTouchOutside(true);

        WechatShareEntity entity = new WechatShareEntity("晨光视讯",
                "晨光视讯提供企业直播解决方案",
                "https://www.chenguang.example/home");

        BasePopupView popupView = new WeChatShareDialog(context, entity);
        builder.asCustom(popupView);
        popupView.show();
    }

    /**
     * Same dialog flow as the default share, but it uses the caller's entity.
     */
    public void share(Context context, WechatShareEntity entity){
        com.lxj.xpopup.XPopup.Builder builder =  new com.lxj.xpopup.XPopup.Builder(context);
        builder.dismissOnTouchOutside(true);

        BasePopupView popupView = new WeChatShareDialog(context, entity);
        builder.asCustom(popupView);
        popupView.show();
    }



    /**
     * Picks the base URL by isVertical and the video source by isPlayback (playback URL or HLS).
     * It then appends the live id, islive, chatroom and room ids, and "current_home_id" as
     * studioId, without URL-encoding any value.
     */
    public String  buildShareUrl(LiveDetailsInfo liveDetailsInfo, boolean isPlayback, boolean isVertical) {
        String url = "";
        try {
            // Logs the vertical, HLS form of the link whatever the flags are, so the log can
            // differ from the returned URL.
            Logger.d(ApiUrls.VERTICAL_LIVE_URL + liveDetailsInfo.getLiveId() + "&islive=" + (liveDetailsInfo.getStatus() == 3 ? 0:1) + "&chatroomId=" + liveDetailsInfo.getChatroomId() + "&roomId=" + liveDetailsInfo.getRoomId() + "&videoUrl=" + liveDetailsInfo.getHls()+"&studioId="+ SPUtils.getInstance().getString("current_home_id"));

            if (isVertical) {
                if (isPlayback) {
                    // islive is 0 when status is 3 and 1 for any other status; for example, a
                    // vertical playback with status 3 yields VERTICAL_LIVE_URL + id +
                    // "&islive=0&chatroomId=…".
                    url = ApiUrls.VERTICAL_LIVE_URL + liveDetailsInfo.getLiveId() + "&islive=" + (liveDetailsInfo.getStatus() == 3 ? 0:1) + "&chatroomId=" + liveDetailsInfo.getChatroomId() + "&roomId=" + liveDetailsInfo.getRoomId() + "&videoUrl=" + liveDetailsInfo.getPlaybackUrl()+"&studioId="+ SPUtils.getInstance().getString("current_home_id");
                } else {
                    url = ApiUrls.VERTICAL_LIVE_URL + liveDetailsInfo.getLiveId() + "&islive=" + (liveDetailsInfo.getStatus() == 3 ? 0:1) + "&chatroomId=" + liveDetailsInfo.getChatroomId() + "&roomId=" + liveDetailsInfo.getRoomId() + "&videoUrl=" + liveDetailsInfo.getHls()+"&studioId="+ SPUtils.getInstance().getString("current_home_id");
                }
            } else {
                if (isPlayback) {
                    url = ApiUrls.MAIN_LIVE_URL + liveDetailsInfo.getLiveId() + "&islive=" + (liveDetailsInfo.getStatus() == 3 ? 0:1) + "&chatroomId=" + liveDetailsInfo.getChatroomId() + "&roomId=" + liveDetailsInfo.getRoomId() + "&videoUrl="+ liveDetailsInfo.getPlaybackUrl()+"&studioId="+ SPUtils.getInstance().getString("current_home_id");
                } else {
                    url = ApiUrls.MAIN_LIVE_URL + liveDetailsInfo.getLiveId() + "&islive=" + (liveDetailsInfo.getStatus() == 3 ? 0:1) + "&chatroomId=" + liveDetailsInfo.getChatroomId() + "&roomId=" + liveDetailsInfo.getRoomId() + "&videoUrl=" + liveDetailsInfo.getHls()+"&studioId="+ SPUtils.getInstance().getString("current_home_id");
                }
            }
        } catch (Exception e) {
            Logger.d(e.toString());
            // On any exception the method returns this fixed error text instead of a URL, so
            // callers receive a string either way.
            url = "生成地址异常";
        }
        return url;
    }
}
