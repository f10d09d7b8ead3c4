/*
 * Bottom sheet that lets the streamer pick tags for a live session from a four-column grid.
 * initWidgets sets up the window and binds the grid adapter, then fires one request for tag
 * records; on success the adapter is refreshed with them. Tapping a cell flips that tag's check
 * flag and redraws the grid. The commit button gathers every checked tag from the adapter's
 * current data, hands them to OnLiveTagSelected and closes the dialog.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.LiveLabelInfo;
import com.telsaren.wmyb.entity.LiveTagInfo;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

import com.orhanobut.logger.Logger;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播时候添加标签的对话框
 */
public class LiveTagDialog extends BaseDialog {

    /**
     * Close and commit buttons; both send clicks to this dialog's onClick, which tells them apart
     * by view id.
     */
    public TextView ivClose, ivCommit;
    public RecyclerView rvTag;

    /**
     * Created in initWidgets, so getLiveLable and both click handlers depend on initWidgets having
     * run first.
     */
    public BaseRecyclerAdapter<LiveTagInfo> mAdapter;
    //适配器的数据源
    public List<LiveTagInfo> mDatas = new ArrayList<>();
    public OnLiveTagSelected onLiveTagSelected;
    //被选择的直播标签
    public List<LiveTagInfo> mTagSelectedList = new ArrayList<>();
    public Context mContext;

    /**
     * Called from onClick only with a non-empty list, and the list passed is this dialog's own
     * mTagSelectedList, which is cleared and refilled on each commit.
     */
    public interface OnLiveTagSelected {
        void onTagSelected(List<LiveTagInfo> selectedTagList);//选中标签后的回调
    }

    public LiveTagDialog(Activity mActivity, OnLiveTagSelected onLiveTagSelected) {
        super(mActivity);
        this.mContext = mActivity;
        this.onLiveTagSelected = onLiveTagSelected;
    }

    /**
     * Requests the first page of up to 100 labels. Only the success path touches the grid, and
     * records that fail AppHelper's checkList leave the grid as it was.
     */
    private void getLiveLable() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("current", 1);//当前页
        mMap.put("size", 100);//每页条数

        OkgoHelper.getInstance().post("http://api.service.example/user-service/label/getLabelList", new Gson().toJson(mMap), new BaseCallback<LiveLabelInfo>() {
            @Override
            public void onSucessCall(LiveLabelInfo model) {
                if (AppHelper.getInstance().checkList(model.getRecords())) {
                    mAdapter.refresh(model.getRecords());
                }
            }
        });
    }

    @Override
    public void initWidgets() {
        //设置宽度充满父类
        setSizeWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹窗位于布局底部
        setGravity(Gravity.BOTTOM);
        //设置外部可点击
        setCanceledOnTouchOutside(true);

        ivClose = findViewById(R.id.iv_close);
        ivCommit = findViewById(R.id.iv_commit);
        ivCommit.setOnClickListener(this);

        ivClose.setOnClickListener(this);
        rvTag = findViewById(R.id.rv_tag);
        rvTag.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Checked tags get blue text and the confirm-button background, unchecked ones gray text
        // and the plain tag shape; both branches set both properties so a recycled cell never
        // keeps a previous tag's look.
        rvTag.setAdapter(mAdapter = new BaseRecyclerAdapter<LiveTagInfo>(mDatas, R.layout.item_dialog_tag) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, LiveTagInfo model, int position) {
                holder.text(R.id.tv_tag, model.getLabelName());
                if (model.isCheck()) {
                    holder.textColorId(R.id.tv_tag, R.color.live_blue);
                    holder.itemView.findViewById(R.id.tv_tag).setBackgroundResource(R.drawable.dialog_confirm_btn);
                } else {
                    holder.textColorId(R.id.tv_tag, R.color.text_gray_66);
                    holder.itemView.findViewById(R.id.tv_tag).setBackgroundResource(R.drawable.live_tag_shape);
                }
            }
        });
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The loop acts only at the tapped position, so one tap toggles exactly that tag
                // and a second tap unchecks it.
                for (int i = 0; i < mAdapter.getAdapterData().size(); i++) {
                    if (i == position) {
                        mAdapter.getAdapterData().get(i).setCheck(!mAdapter.getAdapterData().get(i).isCheck());
                    }
                }
                // A full refresh rebinds every visible cell rather than only the tapped one.
                mAdapter.notifyDataSetChanged();
            }
        });

        // Must run after the adapter is assigned, because the success callback calls
        // mAdapter.refresh.
        getLiveLable();
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.dialog_live_tag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_commit:
                // If anything in this block throws, the exception is only logged and dismiss is
                // skipped, so the dialog stays open.
                try {
                    // Cleared first so repeated commits don't accumulate tags from earlier
                    // presses.
                    mTagSelectedList.clear();
                    for (int i = 0; i < mAdapter.getAdapterData().size(); i++) {
                        if (mAdapter.getAdapterData().get(i).isCheck()) {
                            mTagSelectedList.add(mAdapter.getAdapterData().get(i));
                        }
                    }
                    Logger.d(new Gson().toJson(mTagSelectedList));
                    // With nothing checked the callback is skipped, but the dialog still closes.
                    if (null != mTagSelectedList && !mTagSelectedList.isEmpty()) {
                        onLiveTagSelected.onTagSelected(mTagSelectedList);
                    }
                    dismiss();
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                break;
        }
    }
}
