/*
 * Anchored popup of extra actions for one live item; which rows show depends on the type string
 * passed in. The paused and live types get invite, change category and finish; the preview type
 * gets invite, change category and delete preview; the replay type gets change category and delete
 * record. Every click first dismisses the popup. It then either hands off to the
 * OnLiveDetailsClickListener, or sends a request by live id and reports to that listener only on
 * success. Changing the category goes through one LiveSettingCategoryDialog, built on first use
 * and reused.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lxj.xpopup.core.AttachPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;
import com.telsaren.wmyb.util.ClickUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播中,暂停中,预告中,回放更多操作
 */
public class LiveDetailsMoreDialog extends AttachPopupView implements View.OnClickListener {
    public RelativeLayout rlInvite;
    public RelativeLayout rlModifyclassification;
    public RelativeLayout rlFinishLive;
    public RelativeLayout rlDelAdvance;
    public RelativeLayout rlDelRecord;
    public RelativeLayout rlContainer;

    public OnLiveDetailsClickListener clickListener;
    public Activity mContext;
    /**
     * Compared with fixed type strings in onCreate; any other value leaves every row at its layout
     * visibility.
     */
    public String mType = "";
    public LiveSettingCategoryDialog liveSettingCategoryDialog;
    public int mSelectedClassificationId;
    public ClaasificationsRes.RecordsBean currentClassification;

    public String mLiveId = "";

    public LiveDetailsMoreDialog(@NonNull Context context, String type, String liveId, OnLiveDetailsClickListener clickListener) {
        super(context);
        this.mType = type;
        this.mLiveId = liveId;
        this.mContext = (Activity) context;
        this.clickListener = clickListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_details_more;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rlInvite = findViewById(R.id.rl_invite);
        rlModifyclassification = findViewById(R.id.rl_modify_category);
        rlFinishLive = findViewById(R.id.rl_finish_live);
        rlDelAdvance = findViewById(R.id.rl_del_advance);
        rlDelRecord = findViewById(R.id.rl_del_record);
        rlContainer = findViewById(R.id.rl_container);

        // Rows are only made visible here, never hidden, so their starting visibility comes from
        // the layout.
        if (mType.equals("暂停中") || mType.equals("直播中")) {
            rlInvite.setVisibility(VISIBLE);
            rlModifyclassification.setVisibility(VISIBLE);
            rlFinishLive.setVisibility(VISIBLE);
        } else if (mType.equals("预告")) {
            rlInvite.setVisibility(VISIBLE);
            rlModifyclassification.setVisibility(VISIBLE);
            rlDelAdvance.setVisibility(VISIBLE);
        } else if (mType.equals("回放")) {
            rlModifyclassification.setVisibility(VISIBLE);
            rlDelRecord.setVisibility(VISIBLE);
        }

        rlInvite.setOnClickListener(this);
        rlModifyclassification.setOnClickListener(this);
        rlFinishLive.setOnClickListener(this);
        rlDelAdvance.setOnClickListener(this);
        rlDelRecord.setOnClickListener(this);
        rlContainer.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dismiss runs first for every click, the container included, so the popup is closed
        // before any follow-up dialog or request starts.
        dismiss();
        switch (view.getId()) {
            case R.id.rl_invite:
                clickListener.clickInvite();
                break;
            case R.id.rl_modify_category:
                // Built on the first tap and kept, so later taps reopen the same category dialog.
                if (liveSettingCategoryDialog == null) {
                    liveSettingCategoryDialog = new LiveSettingCategoryDialog(this.mContext, new LiveSettingCategoryDialog.OnLiveCategorySelected() {
                        @Override
                        public void onCategorySelected(ClaasificationsRes.RecordsBean records) {
                            Logger.d(records.getClassificationId());
                            Logger.d(records.getClassificationName());
                            mSelectedClassificationId = records.getClassificationId();
                            currentClassification = records;
                            // The chosen record is stored before the request because the success
                            // callback passes currentClassification to the listener.
                            changeClassification(mSelectedClassificationId);
                        }
                    });
                }
                liveSettingCategoryDialog.show();
                break;
            case R.id.rl_finish_live:
                finishLive();
                break;
            // Deleting a preview and deleting a record send the same request.
            case R.id.rl_del_advance:
                deleteLive();

                break;
            case R.id.rl_del_record:
                deleteLive();
                break;
        }
    }

    /**
     * 修改分类
     */
    private void changeClassification(int mSelectedClassificationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", mLiveId);
        params.put("classificationId", mSelectedClassificationId);
        // Posts liveId and classificationId as form parameters, tagged with this popup so OkGo can
        // cancel it by tag. On success it shows a toast, dismisses and gives the stored record to
        // the listener.
        OkGo.<String>post("http://api.live-sample.example/user-service/live/updateLive")
                .params("liveId", mLiveId)
                .params("classificationId", mSelectedClassificationId)
                .tag(this)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object object) {
                        Logger.d("onSucessCall");
                        ToastUtils.showShort("修改分类成功");
                        LiveDetailsMoreDialog.this.dismiss();
                        clickListener.clickModifyclassification(currentClassification);
                    }
                });
    }

    /**
     * 删除直播
     */
    public void deleteLive() {
        // Sends the live id as a JSON body through OkgoHelper; on success the listener receives
        // the same id.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", mLiveId);
        String json = new Gson().toJson(params);
        OkgoHelper.getInstance().post("http://api.live-sample.example/user-service/live/phonyDelete", json, new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object object) {
                Logger.d("onSucessCall");
                ToastUtils.showShort("删除直播成功");
                clickListener.clickDelRecord(mLiveId);
            }
        });
    }

    /**
     * 关闭直播
     */
    public void finishLive() {
        // Ignores a tap that ClickUtils reports as a fast repeat, so a double tap does not send
        // two finish requests.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Logger.d("handleLive");
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", mLiveId);
        String json = new Gson().toJson(params);
        // Posts the live id as JSON; clickFinishLive is called only on success, so a failed
        // request gives the host no callback.
        OkgoHelper.getInstance().post("http://api.live-sample.example/user-service/live/saveStream", json, new BaseCallback<Object>() {
            @Override
            public void onFinish() {
                super.onFinish();
                Logger.d("onFinish");
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSucessCall(Object object) {
                Logger.d("onSucessCall");
                ToastUtils.showShort("操作成功");
                clickListener.clickFinishLive();

            }
        });
    }

    /**
     * Callbacks to the host screen; each call happens after this popup has been dismissed, either
     * directly in onClick or later from a request's success callback.
     */
    public interface OnLiveDetailsClickListener {
        //邀请
        void clickInvite();

        void clickAdvance();

        //删除直播
        void clickDelRecord(String liveId);

        //关闭直播
        void clickFinishLive();

        void clickModifyclassification(ClaasificationsRes.RecordsBean records);
    }
}
