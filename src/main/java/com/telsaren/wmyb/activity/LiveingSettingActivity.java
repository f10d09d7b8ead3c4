/*
 * Lets a user edit a live room's name, introduction, icon and cover, then sends the result to a
 * room-update endpoint. start passes a RoomInfoRes as a serializable extra, and initView fills the
 * rows and images from it and seeds coverUrl and loadIconUrl. Name and intro edits go through
 * LiveInfoEditActivity and come back in onActivityResult. Picked images are uploaded by
 * uploadImage, which replaces the matching URL field with the server's file URL. submit checks
 * that all four values are non-empty before updateRoomInfo posts them, and a 200 reply broadcasts
 * a refresh event and closes the screen.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.BaseEntity;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.RoomInfoRes;
import com.telsaren.wmyb.entity.UploadEntity;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.widget.CommentItemView;

import com.blankj.utilcode.util.ToastUtils;

import com.orhanobut.logger.Logger;

import app.api.ApiUrls;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播设置
 */
public class LiveingSettingActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_setting_scan)
    public ImageView mIvSettingScan;
    @BindView(R.id.civ_live_setting_name)
    public CommentItemView mCivLiveSettingName;
    @BindView(R.id.iv_live_setting_head)
    public CircleImageView mIvLiveSettingHead;
    @BindView(R.id.ll_live_room_cover)
    public LinearLayout mLlLiveRoomCover;
    @BindView(R.id.iv_live_setting_cover)
    public ImageView mIvLiveSettingCover;
    @BindView(R.id.civ_live_setting_intro)
    public CommentItemView mCivLiveSettingIntro;
    @BindView(R.id.civ_live_setting_url)
    public CommentItemView mCivLiveSettingUrl;
    /**
     * Room passed in by start. It stays null if the activity was launched without the
     * currentRoomInfo extra, and then every row starts blank.
     */
    public RoomInfoRes roomInfo;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Server URLs of the cover and the icon. An empty string means none is set yet, which submit
     * rejects. They change only from the room data in initView or from a successful upload.
     */
    public String coverUrl = "";
    public String loadIconUrl = "";
    @BindView(R.id.tv_comit)
    public TextView tvComit;

    /**
     * 启动当前Activity
     *
     * @param from
     * @param roomInfo
     */
    public static void start(Activity from, RoomInfoRes roomInfo) {

        Intent intent = new Intent(from, LiveingSettingActivity.class);
        // The extra key must match the one initView reads back.
        intent.putExtra("currentRoomInfo", roomInfo);
        from.startActivity(intent);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_liveing_setting;
    }


    @Override
    public void initView() {
        // getSerializableExtra returns null when the extra is missing, and then the whole fill-in
        // below is skipped.
        roomInfo = (RoomInfoRes) getIntent().getSerializableExtra("currentRoomInfo");
        if (roomInfo != null) {
            mCivLiveSettingName.setRightText(roomInfo.getHomeName());
            mCivLiveSettingIntro.setRightText(roomInfo.getDesc());
            // The room link shown is ApiUrls.LIVE_ROOM_URL with the room's homeId appended;
            // clicking this row copies that text.
            mCivLiveSettingUrl.setRightText(ApiUrls.LIVE_ROOM_URL + roomInfo.getHomeId());
            // The cover is shown and recorded only for a non-null, non-empty URL. Otherwise
            // coverUrl keeps "" and submit blocks until a cover is uploaded.
            if (roomInfo.getHomeUrl() != null && !roomInfo.getHomeUrl().equals("")) {
                PictureSelectorUtil.getInstance().disPlayPic4Net(this, roomInfo.getHomeUrl(), mIvLiveSettingCover);
                coverUrl = roomInfo.getHomeUrl();
            }
            if (roomInfo.getLoadIcon() != null && !roomInfo.getLoadIcon().equals("")) {
                PictureSelectorUtil.getInstance().disPlayPic4Net(this, roomInfo.getLoadIcon(), mIvLiveSettingHead);
                loadIconUrl = roomInfo.getLoadIcon();
            }
            Logger.d(mGson.toJson(roomInfo));
        }
    }




    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no intent is ignored before resultCode is checked.
        if (data == null)
            return;
        if(resultCode == RESULT_OK){
            // The edited text comes back under the edit_String extra, and the request code picks
            // the row: 105 for the name and 106 for the intro, as launched in onViewClicked.
            String result = data.getStringExtra("edit_String");
            switch (requestCode){
                case 105:
                    mCivLiveSettingName.setRightText(result);
                    break;
                case 106:
                    mCivLiveSettingIntro.setRightText(result);
                    break;
                case 107:
                    mCivLiveSettingUrl.setRightText(result);
                    break;

            }
        }


    }


    @OnClick({R.id.iv_back, R.id.iv_setting_scan, R.id.civ_live_setting_name, R.id.iv_live_setting_head, R.id.ll_live_room_cover, R.id.iv_live_setting_cover, R.id.civ_live_setting_intro, R.id.civ_live_setting_url, R.id.tv_comit})
    public void onViewClicked(View view) {
        // Each listed ID is routed here by the view binding, and the switch picks the action by
        // view ID.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.civ_live_setting_name:
                // Opens the editor with the current name and request code 105, which
                // onActivityResult uses to put the result back into the name row.
                LiveInfoEditActivity.startWithContent(this, "设置直播间名字", mCivLiveSettingName.getRightText(), 15, 105);
                break;
            case R.id.iv_live_setting_head:
                PictureSelectorUtil.getInstance().select4Activity(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first selected item is used. Its path is uploaded with type
                        // home, which on success updates the circular head image and loadIconUrl.
                        String path = AppHelper.getInstance().getPicUrl(LiveingSettingActivity.this, result.get(0));
                        Logger.d(path);
                        uploadImage(path, "home");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.iv_live_setting_cover:
                PictureSelectorUtil.getInstance().select4Activity(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Same flow as the head image, but type cover makes a successful upload
                        // update the cover image and coverUrl.
                        String path = AppHelper.getInstance().getPicUrl(LiveingSettingActivity.this, result.get(0));
                        Logger.d(path);
                        uploadImage(path, "cover");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.civ_live_setting_intro:
                LiveInfoEditActivity.startWithContent(this, "直播间简介", mCivLiveSettingIntro.getRightText(), 50, 106);
                break;
            case R.id.civ_live_setting_url:
                copyUrlToClipboard();
                break;
            case R.id.tv_comit:
                submit();
                break;
        }
    }

    public final void copyUrlToClipboard() {

        // Copies the text currently shown in the url row as plain text, then confirms with a
        // toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", mCivLiveSettingUrl.getRightText().toString());
        cmb.setPrimaryClip(clipData);
        ToastUtils.showLong(R.string.copied_to_clipboard);
    }


    /**
     * Checks run in the order name, intro, images and stop at the first failure, so only that
     * failure's toast is shown. Only an exact "" is rejected; a name made of spaces passes.
     */
    public void submit() {
        if (mCivLiveSettingName.getRightText().equals("")) {
            ToastUtils.showShort("直播间名称不能为空");
            return;
        }
        if (mCivLiveSettingIntro.getRightText().equals("")) {
            ToastUtils.showShort("直播间简介不能为空");
            return;
        }
        // Either missing image gives the same message. For example, a room whose data had a cover
        // but no load icon cannot be saved until an icon is uploaded.
        if (coverUrl.equals("") || loadIconUrl.equals("")) {
            ToastUtils.showShort("直播间图标或封面不能为空");
            return;
        }
        updateRoomInfo();

    }

    public void updateRoomInfo() {
        String url = "https://api.liveapp.example/user-service/room/updateRoomInfo";

        // Sends the name and description as typed, plus the two server image URLs, as a JSON body.
        Map<String, Object> map = new HashMap<>();
        map.put("name", mCivLiveSettingName.getRightText());
        map.put("description", mCivLiveSettingIntro.getRightText());
        map.put("cover", coverUrl);
        map.put("loadIcon", loadIconUrl);
        Logger.d(mGson.toJson(map));
        // Gson serialises the HashMap, so key order in the JSON follows the map's iteration order,
        // not insertion order.
        OkgoHelper.getInstance().post(url, mGson.toJson(map), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d(response.body());
                // Only a successful HTTP response is parsed; otherwise the screen stays open with
                // no message.
                if(response.isSuccessful()){
                    BaseEntity entity = mGson.fromJson(response.body(), BaseEntity.class);
                    // retCode 200 is the success case: the refresh_room_info event lets listening
                    // screens reload the room before this one closes. Any other code shows the
                    // server's retMsg.
                    if(entity.getRetCode() == 200){
                        ToastUtils.showLong(R.string.edit_success);
                        EventBus.getDefault().post(new EventBusMsg("refresh_room_info",""));
                        finish();
                    }else {
                        ToastUtils.showShort(entity.getRetMsg());
                    }
                }

            }
        });
    }


    /**
     * @param path 本地图片路径
     * @param type type ：封面为"cover"  头像为"home"
     */
    public void uploadImage(String path, String type) {
        Logger.d(type);
        Logger.d(path);
        // The local file is sent as a multipart form field named file.
        File file = new File(path);
        Logger.d(mGson.toJson(HttpUtils.guessMimeType(file.getName())));
        // tag(this) ties the request to this activity so it can be cancelled by tag.
        OkGo.<String>post("https://api.liveapp.example/user-service/aliyunoss/upload")
                .tag(this)
                .params("file",file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Parsing errors, such as an unexpected body or a missing retEntity, are
                        // caught and only logged. In that case both URL fields keep their
                        // previous values.
                        try {
                            if (response.isSuccessful()) {
                                Logger.d(response.body());
                                UploadEntity entity = mGson.fromJson(response.body(), UploadEntity.class);
                                // Success here is code 200 read through UploadEntity, whereas
                                // updateRoomInfo checks retCode on BaseEntity.
                                if (entity.getCode() == 200) {
                                    UploadEntity.RetEntityBean retEntity = entity.getRetEntity();
                                    if (type.equals("home")) {
                                        // The preview is drawn from the local path, while the
                                        // field keeps the server URL that updateRoomInfo will
                                        // send.
                                        PictureSelectorUtil.getInstance().disPlayPic(LiveingSettingActivity.this, path, mIvLiveSettingHead);
                                        loadIconUrl = retEntity.getFileUrl();
                                    } else if (type.equals("cover")) {
                                        PictureSelectorUtil.getInstance().disPlayPic(LiveingSettingActivity.this, path, mIvLiveSettingCover);
                                        coverUrl = retEntity.getFileUrl();
                                    }
                                } else {
                                    ToastUtils.showShort(entity.getMsg());
                                }
                            } else {
                                ToastUtils.showShort("服务器异常");
                            }
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shows a loading dialog when the request starts; onFinish dismisses it
                        // once the request completes.
                        loading("图片上传中");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Logger.d("onFinish");
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error only logs the body and hides the loading dialog. The URL fields
                        // and images stay as they were, so submit still sees the old values.
                        super.onError(response);
                        Logger.d(response.body());
                        dismissLoading();
                    }
                });
    }

}
