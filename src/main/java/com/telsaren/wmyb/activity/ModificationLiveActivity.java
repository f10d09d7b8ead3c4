/*
 * Lets the user edit an existing live room's cover, title, start time, summary, tags, category and
 * access type, and then posts the changes to the server. initView reads a LiveDetailsInfo from the
 * launching Intent and fills the rows. The dialogs, the text-edit screen (results come back
 * through onActivityResult) and the picture picker (results come back through onResult) each write
 * into public fields. updateLive reads those fields into one multipart POST, and an empty string
 * or null field is left out of the request. On a success code it broadcasts a list-refresh event
 * and returns to the main screen after a delay.
 */
package com.telsaren.wmyb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.entity.CreateLiveMenuInfo;
import com.telsaren.wmyb.entity.EventBusMsg;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.entity.LiveTagInfo;
import com.telsaren.wmyb.util.ClickUtils;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.widget.CommentItemView;
import com.telsaren.wmyb.widget.SwitchButton;
import com.telsaren.wmyb.widget.dialog.LiveSceneDialog;
import com.telsaren.wmyb.widget.dialog.LiveSettingCategoryDialog;
import com.telsaren.wmyb.widget.dialog.LiveSettingsDialog;
import com.telsaren.wmyb.widget.dialog.LiveTagDialog;
import com.telsaren.wmyb.widget.dialog.TimePickerDialog;

import com.blankj.utilcode.util.TimeUtils;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改直播间信息
 */
@SuppressLint("Registered")
public class ModificationLiveActivity extends BaseActivity implements OnResultCallbackListener<LocalMedia> {
    /**
     * ButterKnife fills these view fields when the layout is bound, so they are only usable from
     * initView onward.
     */
    @BindView(R.id.toolbar)
    public Toolbar mBaseToolbar;
    @BindView(R.id.ll_header)
    public LinearLayout mLlHeader;
    @BindView(R.id.iv_title_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_about)
    public TextView mTvNextStep;
    @BindView(R.id.iv_live_room_cover)
    public ImageView mIvLiveRoomCover;
    @BindView(R.id.civ_live_themes)
    public CommentItemView mCivLiveThemes;
    @BindView(R.id.civ_starting_time)
    public CommentItemView mCivStartingTime;
    @BindView(R.id.civ_live_tcene)
    public CommentItemView mCivLiveTcene;
    @BindView(R.id.civ_sLive_introduction)
    public CommentItemView mCivSLiveIntroduction;
    @BindView(R.id.civ_anchor_introduction)
    public CommentItemView mCivAnchorIntroduction;
    @BindView(R.id.civ_tag)
    public CommentItemView civTag;
    @BindView(R.id.civ_category)
    public CommentItemView mCivCategory;
    @BindView(R.id.civ_live_type)
    public CommentItemView mCivLiveType;
    @BindView(R.id.ll_landscape_mode)
    public LinearLayout mLlLandscapeMode;
    @BindView(R.id.tv_horizontal_screen)
    public TextView mTvHorizontalScreen;
    @BindView(R.id.tv_portrait)
    public TextView mTvPortrait;
    @BindView(R.id.switch_button)
    public SwitchButton mSwitchButton;
    @BindView(R.id.ll_live_room_cover)
    public LinearLayout mLlLiveRoomCover;
    @BindView(R.id.ll_oritation_container)
    public LinearLayout llOritationContainer;
    /**
     * Mirrors the SwitchButton state through the listener set in initData, and is passed to
     * LiveSettingsActivity.launch.
     */
    public boolean switchOn = false;
    /**
     * Set only when the theme editor returns (request code 100); an empty string keeps "title" out
     * of the update request.
     */
    public String title = "";
    /**
     * Stays null until a time is picked, because initView shows the existing start time but does
     * not copy it here; updateLive then replaces null with the current time.
     */
    public Long beginTime = null;
    public String summary = "";
    /**
     * Null unless a category is chosen in the dialog, in which case "classificationId" is omitted
     * from the request.
     */
    public Integer classificationId = null;
    /**
     * Comma-joined label ids, e.g. ids 3 and 7 give "3,7", filled from the existing labels or from
     * the tag dialog.
     */
    public String labelIds = "";
    /**
     * 0 for public, 1 for password-protected, null to omit; only the live-type dialog sets it,
     * never the loaded details.
     */
    public Integer publicLeve = null;
    /**
     * Sent only when publicLeve is 1.
     */
    public String pwd = "";
    /**
     * Local path of a newly chosen cover; empty means no "file" part is uploaded.
     */
    public String filePath = "";
    /**
     * "type_voice_live" or "type_video_live", derived from the broadcast value in initView; it
     * stays null if no details were passed.
     */
    public String liveType;
    public LiveDetailsInfo liveDetailsInfo;
    /**
     * The dialogs are created on first use and reused afterwards, so each keeps its own listener
     * for the activity's lifetime.
     */
    public TimePickerDialog timePickerDialog;
    public LiveSceneDialog sceneDialog;
    public LiveTagDialog tagDialog;
    public LiveSettingCategoryDialog categoryDialog;
    public LiveSettingsDialog settingsDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_modify_info;
    }

    @Override
    public void initView() {
        mTvTitle.setText("修改直播信息");
        mTvNextStep.setText("保存");
        // The details are the Serializable extra put by start(); without them every row keeps its
        // layout default.
        liveDetailsInfo = (LiveDetailsInfo) getIntent().getSerializableExtra("liveDetailsInfo");
        if (liveDetailsInfo != null) {
            Logger.d(mGson.toJson(liveDetailsInfo));
            // Any non-null, non-zero broadcast value hides the orientation choice, but a null
            // direction further down makes the container visible again.
            if (liveDetailsInfo.getBroadcast() != null && liveDetailsInfo.getBroadcast() != 0) {
                llOritationContainer.setVisibility(View.GONE);
            }
            // Broadcast 1 is an audio live; every other value opens the video settings.
            liveType = Integer.valueOf(1).equals(liveDetailsInfo.getBroadcast()) ? "type_voice_live" : "type_video_live";
            // Each text row falls back to an empty string so that a missing field clears the row
            // instead of passing null.
            mCivLiveThemes.setRightText(liveDetailsInfo.getTitle() != null ? liveDetailsInfo.getTitle() : "");
            mCivStartingTime.setRightText(liveDetailsInfo.getBeginTime() != null ? liveDetailsInfo.getBeginTime() : "");
            mCivSLiveIntroduction.setRightText(liveDetailsInfo.getSummary() != null ? liveDetailsInfo.getSummary() : "");
            if (liveDetailsInfo.getLabelNames() != null && !liveDetailsInfo.getLabelNames().isEmpty()) {
                Logger.d(mGson.toJson(liveDetailsInfo.getLabelNames()));
                List<LiveDetailsInfo.LabelInfo> labelInfos = liveDetailsInfo.getLabelNames();
                String s = "";
                String lableId = "";
                // Joins names with spaces and ids with commas, with no separator after the last
                // item; labels A (id 3) and B (id 7) give "A B" and "3,7".
                for (int i = 0; i < labelInfos.size(); i++) {
                    if (i == labelInfos.size() - 1) {
                        s += labelInfos.get(i).getLabelName();
                        lableId += labelInfos.get(i).getLabelId();
                    } else {
                        s += labelInfos.get(i).getLabelName() + " ";
                        lableId += labelInfos.get(i).getLabelId() + ",";
                    }
                }
                // Seeding labelIds here means an unchanged tag set is still sent by updateLive.
                labelIds = lableId;
                civTag.setRightText(s);
            }
            mCivCategory.setRightText(liveDetailsInfo.getCategoryName() != null ? liveDetailsInfo.getCategoryName() : "");
            // A null flag leaves the type row at its layout default; false reads as "公开直播" and
            // true as "加密直播".
            if (liveDetailsInfo.isPublicLeve() != null) {
                if (!liveDetailsInfo.isPublicLeve()) {
                    mCivLiveType.setRightText("公开直播");
                } else {
                    mCivLiveType.setRightText("加密直播");
                }
            }
            if (liveDetailsInfo.getCover() != null && !liveDetailsInfo.getCover().equals("")) {
                PictureSelectorUtil.getInstance().disPlayPic4Net(this, liveDetailsInfo.getCover(), mIvLiveRoomCover);
            }
            // Direction 1 selects the horizontal tab (code 210) and 0 selects the portrait tab
            // (code 211); any other non-null value selects neither.
            if (liveDetailsInfo.getDirection() != null) {
                if (liveDetailsInfo.getDirection() == 1) {
                    updateOrientation(210);
                } else if (liveDetailsInfo.getDirection() == 0) {
                    updateOrientation(211);
                }
            } else {
                llOritationContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        // Only records the switch state; nothing is sent until the value is read elsewhere.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    switchOn = true;
                } else {
                    switchOn = false;
                }
            }
        });
    }

    @OnClick({R.id.tv_title_next, R.id.ll_live_room_cover,
            R.id.iv_live_room_cover, R.id.civ_live_themes, R.id.civ_starting_time, R.id.civ_live_tcene,
            R.id.civ_sLive_introduction, R.id.civ_anchor_introduction, R.id.civ_tag, R.id.civ_category,
            R.id.civ_live_type})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view id; ids that match no case fall through with no effect.
        switch (view.getId()) {
            case R.id.tv_next_step:
                // If the tourist-mode check returns false the update is submitted; otherwise the
                // user is sent to the video or audio settings screen according to liveType. Any
                // exception thrown here is only logged.
                try {
                    if (!AppHelper.getInstance().checkTouristMode()) {
                        submitLive();
                    } else {
                        if (liveType.equals("type_video_live")) {
                            LiveSettingsActivity.launch(this, switchOn);
                        } else if (liveType.equals("type_voice_live")) {
                            LiveAudioActivity.launch(this);
                        }
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                break;
            case R.id.iv_live_room_cover:
            case R.id.ll_live_room_cover://选择封面
                // The picker reports back through this activity's onResult and onCancel.
                PictureSelectorUtil.getInstance().select4Activity(this, this);
                break;
            case R.id.civ_live_themes:
                // Opens the editor with the current text, a 20-character argument and request code
                // 100, which onActivityResult maps back to the title.
                LiveInfoEditActivity.startWithContent(this, "直播主题", mCivLiveThemes.getRightText(), 20, 100);
                break;
            case R.id.civ_live_tcene://直播场景
                if (sceneDialog == null) {
                    // The scene choice is only logged, and no field is updated from it.
                    sceneDialog = new LiveSceneDialog(this, new LiveSceneDialog.OnMenuSelected() {
                        @Override
                        public void onMenuSelected(List<CreateLiveMenuInfo> menuInfos) {
                            Logger.d(mGson.toJson(menuInfos));
                        }
                    });
                }
                sceneDialog.show();
                break;
            case R.id.civ_starting_time://开始时间
                if (timePickerDialog == null) {
                    timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimePickerListener() {
                        @Override
                        public void onTimePick(String time) {
                            // A picked time arrives as "display,millis", e.g. "label,12345" shows
                            // "label" and stores 12345; "立即开始" clears beginTime so updateLive
                            // falls back to the current time.
                            if (!time.equals("立即开始")) {
                                String[] datas = time.split(",");
                                Logger.d(datas[0]);
                                Logger.d(datas[1]);
                                mCivStartingTime.setRightText(datas[0]);
                                beginTime = Long.valueOf(datas[1]);
                            } else {
                                mCivStartingTime.setRightText("立即开始");
                                beginTime = null;
                            }
                        }
                    });
                }
                timePickerDialog.show();
                break;
            case R.id.civ_s_live_introduction://直播简介
                // Request code 102 is mapped back to summary in onActivityResult.
                LiveInfoEditActivity.startWithContent(this, "直播简介", mCivSLiveIntroduction.getRightText(), 40, 102);
                break;
            case R.id.civ_anchor_introduction://主播简介
                // Request code 101 only updates the displayed anchor text, which updateLive does
                // not send.
                LiveInfoEditActivity.startWithContent(this, "主播简介", mCivAnchorIntroduction.getRightText(), 40, 101);
                break;
            case R.id.civ_tag://设置标签
                // Unlike the other dialogs, the tag dialog is rebuilt on every click.
                tagDialog = new LiveTagDialog(this, new LiveTagDialog.OnLiveTagSelected() {
                    @Override
                    public void onTagSelected(List<LiveTagInfo> infos) {
                        Logger.d(mGson.toJson(infos));
                        // An empty or missing selection, as judged by checkList, leaves the
                        // previous labels and labelIds untouched.
                        if (AppHelper.getInstance().checkList(infos)) {
                            String s = "";
                            String lableId = "";
                            for (int i = 0; i < infos.size(); i++) {
                                if (i == infos.size() - 1) {
                                    s += infos.get(i).getLabelName();
                                    lableId += infos.get(i).getLabelId();
                                } else {
                                    s += infos.get(i).getLabelName() + " ";
                                    lableId += infos.get(i).getLabelId() + ",";
                                }
                            }
                            labelIds = lableId;
                            civTag.setRightText(s);
                        }
                    }
                });
                tagDialog.show();
                break;
            case R.id.civ_category://设置分类
                if (categoryDialog == null) {
                    categoryDialog = new LiveSettingCategoryDialog(this, new LiveSettingCategoryDialog.OnLiveCategorySelected() {
                        @Override
                        public void onCategorySelected(ClaasificationsRes.RecordsBean record) {
                            Logger.d(record.getClassificationId());
                            Logger.d(record.getClassificationName());
                            // Stores the server id for the request and shows the name in the row.
                            classificationId = record.getClassificationId();
                            mCivCategory.setRightText(record.getClassificationName());
                        }
                    });
                }
                categoryDialog.show();
                break;
            case R.id.civ_live_type://直播类型
                if (settingsDialog == null) {
                    settingsDialog = new LiveSettingsDialog(this, new LiveSettingsDialog.OnLiveSettingSelected() {
                        @Override
                        public void selected(LiveSettingsDialog.LiveSelectedType type) {
                            // "公开直播" maps to 0. "加密直播" maps to 1 and also stores the password.
                            // "付费直播" clears publicLeve, so no earlier choice is sent.
                            if (type.getLiveType().equals("公开直播")) {
                                publicLeve = 0;
                            } else if (type.getLiveType().equals("加密直播")) {
                                publicLeve = 1;
                                pwd = type.getPsw();
                            } else if (type.getLiveType().equals("付费直播")) {
                                //付费
                                publicLeve = null;
                            }
                            // The row shows whatever type label was chosen, including the paid
                            // option that sends nothing.
                            mCivLiveType.setRightText(type.getLiveType());
                        }
                    });
                }
                settingsDialog.show();
                break;
        }
    }

    /**
     * 修改直播
     */
    public final void updateLive() {
        // Rapid repeat taps and a missing network return early without sending anything or showing
        // feedback.
        if (ClickUtils.isFastDoubleClick()) return;
        if (!AppHelper.getInstance().checkNetwork()) return;
        PostRequest post = OkGo.post("https://api.livestream.example/user-service/live/updateLive");
        // Dereferences liveDetailsInfo directly, so this requires initView to have received
        // details; a blank live id is simply left out of the request.
        if (liveDetailsInfo.getLiveId() != null && !liveDetailsInfo.getLiveId().equals("")) {
            post.params("liveId", liveDetailsInfo.getLiveId());
        }
        if (!title.equals("")) {
            post.params("title", title);
        }
        // Defaulting to now also writes the value back into the field, so a second call sends the
        // same time instead of a fresh one.
        if (beginTime == null) {
            beginTime = System.currentTimeMillis();
            Logger.d(beginTime);
            Logger.d(TimeUtils.millis2String(beginTime));
        } else {
            Logger.d(beginTime);
            Logger.d(TimeUtils.millis2String(beginTime));
        }
        post.params("beginTime", beginTime.longValue());
        if (!summary.equals("")) {
            post.params("summary", summary);
        }
        if (classificationId != null) {
            post.params("classificationId", classificationId.intValue());
        }
        if (!labelIds.equals("")) {
            post.params("labelIds", labelIds);
        }
        // The password is attached only for the protected level (1); level 0 sends publicLeve
        // alone.
        if (publicLeve != null) {
            post.params("publicLeve", publicLeve.intValue());
            if (publicLeve == 1) {
                post.params("pwd", pwd);
            }
        }
        if (!filePath.equals("")) {
            // Adding a File value makes OkGo send the request as multipart with the new cover.
            post.params("file", new File(filePath));
        }
        // Tagging the request with the activity lets OkGo cancel it by that tag.
        post.tag(this).execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loading("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Only an HTTP success whose JSON "code" equals 200 counts; a parse error or a
                    // missing key is caught below and only logged.
                    if (response.isSuccessful()) {
                        Logger.d(response.body());
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // Broadcasts "refresh_live_list" on EventBus so that list screens
                            // subscribed to it can reload.
                            EventBusMsg message = new EventBusMsg("refresh_live_list", "");
                            EventBus.getDefault().post(message);
                            // Waits 1500 ms on mHandler before returning to the main screen and
                            // closing the loading dialog.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppHelper.getInstance().LaunchMain(ModificationLiveActivity.this);
                                    dismissLoading();
                                }
                            }, 1500);
                        }
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the loading dialog always closes 1500 ms after
                // the request ends.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with data and RESULT_OK are used; the edited text comes in the
        // "edit_String" extra.
        if (data != null && resultCode == RESULT_OK) {
            String stringContent = data.getStringExtra("edit_String");
            switch (requestCode) {
                // Request codes match the startWithContent calls: 100 is the title, 101 the anchor
                // introduction and 102 the summary.
                case 100:
                    mCivLiveThemes.setRightText(stringContent);//编辑回来的
                    title = stringContent;
                    break;
                case 101:
                    mCivAnchorIntroduction.setRightText(stringContent);
                    break;
                case 102:
                    mCivSLiveIntroduction.setRightText(stringContent);
                    summary = stringContent;
                    break;
            }
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first picked item is used, and the picker is expected to return at least one.
        PictureSelectorUtil.getInstance().disPlayPic(this, result.get(0), mIvLiveRoomCover);
        // Prefers the compressed copy when one exists; a "content" URI is resolved to a file path
        // through AppHelper so that updateLive can upload it as a File.
        String path = result.get(0).getCompressPath() != null ? result.get(0).getCompressPath() : result.get(0).getPath();
        if (path.startsWith("content")) {
            filePath = AppHelper.getInstance().getPath(getApplicationContext(), Uri.parse(path));
            Logger.d(filePath);
        } else {
            filePath = path;
        }
        Logger.d(filePath);
    }

    @Override
    public void onCancel() {
    }


    /**
     * Currently just forwards to updateLive.
     */
    public final void submitLive() {
        updateLive();
    }

    /**
     * Entry point for other screens; the details travel under the "liveDetailsInfo" key that
     * initView reads back.
     */
    public static void start(Activity activity, LiveDetailsInfo liveDetailsInfo) {
        Intent intent = new Intent(activity, ModificationLiveActivity.class);
        intent.putExtra("liveDetailsInfo", liveDetailsInfo);
        activity.startActivity(intent);
    }

    /**
     * 210 marks the horizontal tab selected and 211 the portrait tab; any other code leaves both
     * unchanged.
     */
    public final void updateOrientation(int orientation) {
        switch (orientation) {
            case 210://横屏
                mTvHorizontalScreen.setSelected(true);
                mTvPortrait.setSelected(false);
                break;
            case 211://竖屏
                mTvHorizontalScreen.setSelected(false);
                mTvPortrait.setSelected(true);
                break;
        }
    }

}
