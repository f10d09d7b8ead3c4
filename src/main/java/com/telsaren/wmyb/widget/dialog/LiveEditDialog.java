/*
 * Bottom sheet for editing a live item, with share, change category, delete and cancel actions.
 * Share only forwards to the listener. Change category opens a reused LiveSettingCategoryDialog
 * and posts the chosen id, and delete posts the live id. Each request dismisses the sheet and
 * notifies the OnEidtDialogListener only on success. Clicks do not dismiss the sheet first, so it
 * stays open while a request runs.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

import com.blankj.utilcode.util.ToastUtils;
import app.dialog.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播编辑更多
 */
public class LiveEditDialog extends BaseDialog {
    public TextView tvShare;
    public TextView tvChangeGategory;
    public TextView tvDelLive;
    public TextView tvCancel;

    public Activity mActivity;
    public String liveId;

    public int mSelectedClassificationId;
    public ClaasificationsRes.RecordsBean currentClassification;
    public LiveSettingCategoryDialog liveSettingCategoryDialog;
    public OnEidtDialogListener listener;

    public LiveEditDialog(Activity activity, String liveId, OnEidtDialogListener listener) {
        super(activity);
        this.mActivity = activity;
        this.liveId = liveId;
        this.listener = listener;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.dialog_live_edit_more;
    }

    @Override
    public void initWidgets() {
        // Full width, bottom gravity and closing on an outside touch together make this dialog a
        // bottom sheet.
        setSizeWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        tvShare = findViewById(R.id.tv_share);
        tvChangeGategory = findViewById(R.id.tv_change_category);
        tvDelLive = findViewById(R.id.tv_del_live);
        tvCancel = findViewById(R.id.tv_cancel);

        // The dialog itself is the click listener, so onClick dispatches by view id.
        tvShare.setOnClickListener(this);
        tvChangeGategory.setOnClickListener(this);
        tvDelLive.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // Share is skipped when no listener is set.
                if(listener !=null){
                    listener.onShare();
                }
                break;
            case R.id.tv_change_category:
                // Built on the first tap and reused on later ones.
                if (liveSettingCategoryDialog == null) {
                    liveSettingCategoryDialog = new LiveSettingCategoryDialog(this.mActivity, new LiveSettingCategoryDialog.OnLiveCategorySelected() {
                        @Override
                        public void onCategorySelected(ClaasificationsRes.RecordsBean records) {
                            com.orhanobut.logger.Logger.d(records.getClassificationId());
                            com.orhanobut.logger.Logger.d(records.getClassificationName());
                            mSelectedClassificationId = records.getClassificationId();
                            // The record is kept so the success callback can pass it to
                            // onChangeClassification.
                            currentClassification = records;

                            changeClassification(mSelectedClassificationId);
                        }
                    });
                }
                liveSettingCategoryDialog.show();
                break;
            case R.id.tv_del_live:
                deleteLive();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 删除直播
     */
    public void deleteLive() {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        String json = new Gson().toJson(params);
        // Posts the live id as a JSON body; on success the sheet closes before onDel is called.
        OkgoHelper.getInstance().post("http://api.live-sample.example/user-service/live/phonyDelete", json, new BaseCallback<Object>() {
            @Override
            public void onSucessCall(Object object) {
                com.orhanobut.logger.Logger.d("onSucessCall");
                ToastUtils.showShort("删除直播成功");
                LiveEditDialog.this.dismiss();
                listener.onDel();
            }
        });
    }

    /**
     * 修改分类
     */
    private void changeClassification(int mSelectedClassificationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("classificationId", mSelectedClassificationId);
        // Sends liveId and classificationId as form parameters, tagged with this dialog. On
        // success it shows a toast, dismisses and forwards the stored record.
        OkGo.<String>post("http://api.live-sample.example/user-service/live/updateLive")
                .params("liveId", liveId)
                .params("classificationId", mSelectedClassificationId)
                .tag(this)
                .execute(new BaseCallback<Object>() {
                    @Override
                    public void onSucessCall(Object object) {
                        com.orhanobut.logger.Logger.d("onSucessCall");
                        ToastUtils.showShort("修改分类成功");
                        LiveEditDialog.this.dismiss();
                        listener.onChangeClassification(currentClassification);
                    }
                });
    }

    /**
     * onDel and onChangeClassification fire only after a successful request, once the dialog has
     * dismissed itself; onShare fires straight from the click.
     */
    public interface OnEidtDialogListener {
        void onDel();

        void onChangeClassification(ClaasificationsRes.RecordsBean records);

        void onShare();
    }
}
