/*
 * Collects the settings for a new video or voice live room, checks them and sends them with the
 * cover image in one POST, then opens the next screen. launch stores the live type in the intent,
 * and initView reads it to set the title and button text. Click handlers open dialogs, the picture
 * selector or the text-edit activity. Their callbacks, onResult and onActivityResult write into
 * the shared public fields, which checkLiveOption and createLive read when the next-step button is
 * pressed.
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
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.util.ClickUtils;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;
import com.telsaren.wmyb.widget.CommentItemView;
import com.telsaren.wmyb.widget.SwitchButton;
import com.telsaren.wmyb.widget.dialog.LiveSceneDialog;
import com.telsaren.wmyb.widget.dialog.LiveSettingCategoryDialog;
import com.telsaren.wmyb.widget.dialog.LiveSettingsDialog;
import com.telsaren.wmyb.widget.dialog.LiveTagDialog;
import com.telsaren.wmyb.widget.dialog.TimePickerDialog;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

@SuppressLint("Registered")
public class CreateLiveActivity extends BaseActivity implements OnResultCallbackListener<LocalMedia> {

    public LiveTagDialog tagDialog;
    public LiveSettingsDialog settingsDialog;
    public LiveSceneDialog sceneDialog;
    public TimePickerDialog timePickerDialog;
    @BindView(R.id.ll_orientation_container)
    public LinearLayout llOritationContainer;
    @BindView(R.id.mBaseToolbar)
    public Toolbar mBaseToolbar;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTvNextStep)
    public TextView mTvNextStep;
    @BindView(R.id.mLlHeader)
    public LinearLayout mLlHeader;
    @BindView(R.id.mIvLiveRoomCover)
    public ImageView mIvLiveRoomCover;
    @BindView(R.id.mLlLiveRoomCover)
    public LinearLayout mLlLiveRoomCover;
    @BindView(R.id.mCivLiveThemes)
    public CommentItemView mCivLiveThemes;
    @BindView(R.id.mCivStartingTime)
    public CommentItemView mCivStartingTime;
    @BindView(R.id.mSwitchButton)
    public SwitchButton mSwitchButton;
    @BindView(R.id.mLlLandscapeMode)
    public LinearLayout mLlLandscapeMode;
    @BindView(R.id.mCivSLiveIntroduction)
    public CommentItemView mCivSLiveIntroduction;
    @BindView(R.id.mCivCategory)
    public CommentItemView mCivCategory;
    @BindView(R.id.mCivLiveType)
    public CommentItemView mCivLiveType;
    @BindView(R.id.mCivAnchorIntroduction)
    public CommentItemView mCivAnchorIntroduction;
    @BindView(R.id.mCivLiveTcene)
    public CommentItemView mCivLiveTcene;
    @BindView(R.id.mTvHorizontalScreen)
    public TextView mTvHorizontalScreen;
    @BindView(R.id.mTvPortrait)
    public TextView mTvPortrait;
    @BindView(R.id.civ_tag)
    public CommentItemView civTag;
    /**
     * Read from the "type_key" extra; only "type_video_live" and "type_voice_live" change the
     * title, the button text or the next screen.
     */
    public String liveType;
    public String liveTitle = "";
    /**
     * Null means start immediately; checkLiveOption replaces a null with the current time in
     * milliseconds before the request is built.
     */
    public Long beginTime = null;
    public String summary = "";
    /**
     * Null means createLive leaves the classificationId parameter out.
     */
    public Integer categoryId = null;
    /**
     * 0 for a public live, 1 for an encrypted one, null for a paid live or nothing chosen; null
     * leaves the level parameter out.
     */
    public Integer publicLevel = null;
    /**
     * Set only when the encrypted type is picked, and sent only while publicLevel is 1.
     */
    public String password = "";
    /**
     * Empty until onResult runs; checkLiveOption refuses to create the live while it stays empty.
     */
    public String coverPath = "";
    /**
     * Comma-joined label ids such as "3,7"; empty means no labelIds parameter is sent.
     */
    public String labelIds = "";

    /**
     * 是否横屏，默认 false（竖屏）
     */
    public boolean landscape = false;

    public LiveSettingCategoryDialog categoryDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_createlive;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void initData() {
        // Mirrors the switch into landscape; applyOrientation writes the same field, so whichever
        // runs last decides the direction sent.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                if (isChecked == true) {
                    landscape = true;
                } else {
                    landscape = false;
                }
            }
        });
    }

    /**
     * The type string is the only input the activity needs at start; initView reads it back under
     * the same key.
     */
    public static void launch(Activity context, String liveType) {
        Intent intent = new Intent(context, CreateLiveActivity.class);
        intent.putExtra("type_key", liveType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Portrait is selected before anything else, so landscape starts false whatever the switch
        // or intent hold.
        applyOrientation(211);
        if (getIntent() != null) {
            liveType = getIntent().getStringExtra("type_key");
        }
        // For a voice live the orientation row is hidden, because direction only matters for
        // video.
        if ("type_video_live".equals(liveType)) {
            mTvTitle.setText("创建视频直播");
            mTvNextStep.setText("下一步");
        } else if ("type_voice_live".equals(liveType)) {
            mTvTitle.setText("创建语音直播");
            mTvNextStep.setText("创建语音直播");
            llOritationContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mIvLiveRoomCover, R.id.mLlLiveRoomCover, R.id.mCivLiveThemes, R.id.mCivStartingTime,
            R.id.mCivSLiveIntroduction, R.id.mCivCategory, R.id.mCivLiveType,
            R.id.mCivAnchorIntroduction, R.id.mCivLiveTcene, R.id.civ_tag, R.id.mTvNextStep, R.id.mTvHorizontalScreen,
            R.id.mTvPortrait})
    public void onViewClicked(View view) {
        // Each branch either opens an editor whose result lands in a field, or changes a field
        // directly.
        switch (view.getId()) {
            case R.id.ll_live_room_cover:
            case R.id.mIvLiveRoomCover:
                // The first argument is the host activity and the second the listener that
                // receives the picked media.
                PictureSelectorUtil.getInstance().select4Activity(this, this);
                break;
            case R.id.civ_live_themes:
                // The placeholder "请输入" is turned into an empty string so the editor opens blank;
                // 100 is the request code that onActivityResult maps back to liveTitle.
                LiveInfoEditActivity.startWithContent(this, "直播主题",
                        mCivLiveThemes.getRightText().equals("请输入")?"":mCivLiveThemes.getRightText(),
                        20, 100);
                break;
            case R.id.civ_starting_time:
                // Created once and reused, so the listener below is bound only on the first click.
                if (timePickerDialog == null) {
                    timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimePickerListener() {
                        @Override
                        public void onTimePick(String dateline) {
                            // The picker gives either "立即开始" or "text,millis"; for "text,12345"
                            // the row shows "text" and beginTime becomes 12345.
                            if (!dateline.equals("立即开始")) {
                                String[] split = dateline.split(",");
                                Logger.d(split[0]);
                                Logger.d(split[1]);
                                mCivStartingTime.setRightText(split[0]);
                                beginTime = Long.valueOf(split[1]);
                            } else {
                                mCivStartingTime.setRightText("立即开始");
                                // Clearing beginTime makes checkLiveOption fill in the current
                                // time later.
                                beginTime = null;
                            }
                        }
                    });
                }
                timePickerDialog.show();
                break;
            case R.id.civ_s_live_introduction:
                // Request code 102 brings the edited text back into summary.
                LiveInfoEditActivity.startWithContent(this, "直播简介",
                        mCivSLiveIntroduction.getRightText(), 40, 102);
                break;
            case R.id.civ_anchor_introduction:
                // Request code 101 only updates the row; the anchor introduction is never sent by
                // createLive.
                LiveInfoEditActivity.start(this, "主播简介", 40, 101);
                break;
            case R.id.civ_category:
                if (categoryDialog == null) {
                    categoryDialog = new LiveSettingCategoryDialog(this, new LiveSettingCategoryDialog.OnLiveCategorySelected() {
                        @Override
                        public void onCategorySelected(ClaasificationsRes.RecordsBean records) {
                            Logger.d(records.getClassificationId());
                            Logger.d(records.getClassificationName());
                            // The classification id is parsed into an Integer so it can be sent as
                            // classificationId.
                            categoryId = Integer.valueOf(records.getClassificationId());
                            mCivCategory.setRightText(records.getClassificationName());
                        }
                    });
                }
                categoryDialog.show();
                break;
            case R.id.civ_live_type:
                if (settingsDialog == null) {
                    settingsDialog = new LiveSettingsDialog(this, new LiveSettingsDialog.OnLiveSettingSelected() {
                        @Override
                        public void selected(LiveSettingsDialog.LiveSelectedType type) {
                            // The chosen label decides publicLevel; picking public or paid
                            // afterwards keeps the old password, but it is not sent unless the
                            // level is 1.
                            if (type.getLiveType().equals("公开直播")) {
                                publicLevel = 0;
                            } else if (type.getLiveType().equals("加密直播")) {
                                publicLevel = 1;
                                password = type.getPsw();
                            } else if (type.getLiveType().equals("付费直播")) {
                                // 付费直播不设置额外参数
                                publicLevel = null;
                            }
                            mCivLiveType.setRightText(type.getLiveType());
                        }
                    });
                }
                settingsDialog.show();
                break;
            case R.id.civ_live_tcene:
                if (sceneDialog == null) {
                    sceneDialog = new LiveSceneDialog(this, new LiveSceneDialog.OnMenuSelected() {
                        @Override
                        public void onMenuSelected(List<CreateLiveMenuInfo> infoList) {
                            // Scene choices are only logged; no field is changed, so they never
                            // reach the request.
                            Logger.d(mGson.toJson(infoList));
                        }
                    });
                }
                sceneDialog.show();
                break;
            case R.id.civ_tag:
                // Unlike the other dialogs, this one is built anew on each click.
                tagDialog = new LiveTagDialog(this, new LiveTagDialog.OnLiveTagSelected() {
                    @Override
                    public void onTagSelected(List<LiveTagInfo> infoList) {
                        Logger.d(mGson.toJson(infoList));
                        // When checkList rejects the list, labelIds and the row text keep their
                        // previous values.
                        if (AppHelper.getInstance().checkList(infoList)) {
                            String ids = "";
                            String labelNames = "";
                            // Names are joined with spaces and ids with commas, without a trailing
                            // separator: labels A(3) and B(7) give "A B" and "3,7".
                            for (int i = 0; i < infoList.size(); i++) {
                                if (i == infoList.size() - 1) {
                                    labelNames = labelNames + infoList.get(i).getLabelName();
                                    ids = ids + infoList.get(i).getLabelId();
                                } else {
                                    labelNames = labelNames + infoList.get(i).getLabelName() + " ";
                                    ids = ids + infoList.get(i).getLabelId() + ",";
                                }
                            }
                            labelIds = ids;
                            civTag.setRightText(labelNames);
                        }
                    }
                });
                tagDialog.show();
                break;
            case R.id.tv_next_step:
                // When checkTouristMode returns false the form is checked and sent; otherwise the
                // next screen opens directly without any request.
                if (!AppHelper.getInstance().checkTouristMode()) {
                    validateAndCreate();
                } else {
                    if (liveType.equals("type_video_live")) {
                        LiveSettingsActivity.launch(this, landscape);
                    } else if (liveType.equals("type_voice_live")) {
                        LiveAudioActivity.launch(this);
                    }
                }
                break;
            case R.id.tv_horizontal_screen:
                applyOrientation(210);
                break;
            case R.id.tv_portrait:
                applyOrientation(211);
                break;
            default:
                break;
        }
    }

    // 210：横屏，211：竖屏
    public final void applyOrientation(int orientation) {
        // Only one of the two buttons is shown as selected, and landscape follows the choice; any
        // other value changes nothing.
        switch (orientation) {
            case 211:
                mTvHorizontalScreen.setSelected(false);
                mTvPortrait.setSelected(true);
                landscape = false;
                break;
            case 210:
                mTvHorizontalScreen.setSelected(true);
                mTvPortrait.setSelected(false);
                landscape = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first picked item is used, both for the preview and for the upload path.
        PictureSelectorUtil.getInstance().disPlayPic(this, result.get(0), mIvLiveRoomCover);
        // 优先使用压缩后的路径
        if (result.get(0).getCompressPath() != null) {
            // The compressed file is preferred, so a smaller image is uploaded when compression
            // ran.
            coverPath = result.get(0).getCompressPath();
        } else {
            coverPath = result.get(0).getPath();
        }
        // A content URI is turned into a file path through AppHelper, because createLive wraps
        // coverPath in a File.
        if (coverPath.startsWith("content")) {
            coverPath = AppHelper.getInstance().getPath(getApplicationContext(), Uri.parse(coverPath));
            Logger.d(coverPath);
        }
        Logger.d(coverPath);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only when data is present and the result is RESULT_OK, so a
        // cancelled editor leaves the fields unchanged.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 100:
                        // Every editor returns its text under "edit_String"; the request code
                        // alone decides which row and field take it.
                        mCivLiveThemes.setRightText(data.getStringExtra("edit_String"));
                        liveTitle = data.getStringExtra("edit_String");
                        break;
                    case 102:
                        mCivSLiveIntroduction.setRightText(data.getStringExtra("edit_String"));
                        summary = data.getStringExtra("edit_String");
                        break;
                    case 101:
                        mCivAnchorIntroduction.setRightText(data.getStringExtra("edit_String"));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Checks run in the order title, summary, cover, and the first empty one shows a toast and
     * stops. Passing also has a side effect: a null beginTime becomes now.
     */
    private boolean checkLiveOption() {
        if (liveTitle.equals("")) {
            showToast("直播主题不能为空");
            return false;
        }
        if (summary.equals("")) {
            showToast("直播简介不能为空");
            return false;
        }
        if (coverPath.equals("")) {
            showToast("直播间封面不能为空");
            return false;
        }
        if (beginTime == null) beginTime = System.currentTimeMillis();
        return true;
    }

    public final void validateAndCreate() {
        if (checkLiveOption()) {
            createLive();
        }
    }

    public final void createLive() {
        // Taps within 3000 ms of the last one are dropped, so one press cannot send the form
        // twice.
        if (ClickUtils.isFastDoubleClick(3000)) {
            return;
        }
        // Without a network the method just returns; no toast is shown here.
        if (!AppHelper.getInstance().checkNetwork()) return;
        PostRequest request = OkGo.post("http://api.service.example/user-service/live/add");

        request.params("title", liveTitle);//直播主题
        request.params("beginTime", beginTime);//直播开始时间
        request.params("summary", summary);//直播间简介
        if (categoryId != null) {
            request.params("classificationId", categoryId);//直播分类id
        }

        // The live type is taken from the title that initView set, giving broadcast 0 for video
        // and 1 for voice; any other type sends no broadcast parameter.
        if (mTvTitle.getText().equals("创建视频直播")) {
            request.params("broadcast", 0);//直播类型
            Logger.d("创建视频直播参数");
        } else if (mTvTitle.getText().equals("创建语音直播")) {
            request.params("broadcast", 1);
            Logger.d("创建语音直播参数");
        }

        if (!labelIds.equals("")) {
            Logger.d(labelIds);
            request.params("labelIds", labelIds);
        }

        if (publicLevel != null) {
            // The password goes with the request only when the encrypted level 1 is chosen.
            request.params("publicLeve", publicLevel);
            if (publicLevel == 1) {
                request.params("pwd", password);
            }
        }

        if (landscape) {
            request.params("direction", 1);//0竖直1水平
        } else {
            request.params("direction", 0);//0竖直1水平
        }
        // The cover is sent as a file part, which is why coverPath must be a plain file path and
        // not a content URI.
        request.params("file", new File(coverPath));
        // Tagging the request with the activity lets it be cancelled by that tag.
        request.tag(this);
        request.execute(new BaseCallback<LiveDetailsInfo>() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loading("创建直播中");
            }

            @Override
            public void onSucessCall(LiveDetailsInfo liveDetailsInfo) {
                // On a non-null result the live list is told to refresh, the details are cached as
                // JSON under "current_live_details_info", and the next screen opens for the live
                // type. Any exception in these steps is only logged.
                if (liveDetailsInfo != null) {
                    try {
                        Logger.d(mGson.toJson(liveDetailsInfo));
                        EventBus.getDefault().post(new EventBusMsg("refresh_live_list", ""));//刷新直播列表
                        SPUtils.getInstance().put("current_live_details_info", mGson.toJson(liveDetailsInfo));
                        ToastUtils.showLong(R.string.save_success);
                        if (liveType.equals("type_video_live")) {
                            LiveSettingsActivity.launch(CreateLiveActivity.this, landscape);
                        } else if (liveType.equals("type_voice_live")) {
                            LiveAudioActivity.launch(CreateLiveActivity.this);
                        }
                    } catch (Exception e) {
                        Logger.d(e.toString());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog stays for one more second after the request ends, through
                // BaseActivity's mHandler, whether the request succeeded or failed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 1000L);
            }
        });
    }

}
