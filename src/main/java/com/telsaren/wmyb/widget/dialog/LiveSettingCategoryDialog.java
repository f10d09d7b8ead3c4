/*
 * Presents a bottom sheet of live-stream categories loaded from the server. Each row shows a name,
 * a cover image loaded through Glide, and a marker view that is visible only on the checked row.
 * Tapping a row makes it the single checked entry and records its index in currentPosion; commit
 * looks up that index, hands the row to the OnLiveCategorySelected callback and dismisses.
 * initWidgets sets up the views and adapter before calling getClassifications, whose callback
 * replaces the rows. Because currentPosion starts at 0, committing without any tap picks the first
 * row when the list is not empty.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.http.okgo.BaseCallback;
import com.telsaren.wmyb.http.okgo.OkgoHelper;

import com.bumptech.glide.Glide;

import app.dialog.BaseDialog;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播分类选择
 */
public class LiveSettingCategoryDialog extends BaseDialog {
    public List<ClaasificationsRes.RecordsBean> mDatas = new ArrayList<>();
    public RecyclerView rvCategory;
    public TextView ivClose;
    public TextView ivCommit;
    public BaseRecyclerAdapter<ClaasificationsRes.RecordsBean> mAdapter;
    public OnLiveCategorySelected onLiveCategorySelected;
    /**
     * Index of the last tapped row, 0 by default; it is not reset when refresh replaces the rows,
     * so the commit handler checks it against the current size before use.
     */
    public int currentPosion;
    /**
     * Kept as the Activity so Glide ties each image load to that activity's lifecycle.
     */
    public Activity mContext;

    public LiveSettingCategoryDialog(Activity activity, OnLiveCategorySelected onLiveCategorySelected) {
        super(activity);
        this.mContext=activity;
        this.onLiveCategorySelected = onLiveCategorySelected;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.simple_livecategory_recycle_view;
    }

    @Override
    public void initWidgets() {
        setSizeWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        ivClose = findViewById(R.id.iv_close);
        ivCommit = findViewById(R.id.iv_commit);
        rvCategory = findViewById(R.id.rv_category);
        ivClose.setOnClickListener(this);
        ivCommit.setOnClickListener(this);

        // 关闭条目刷新时的动画
        ((SimpleItemAnimator) rvCategory.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCategory.getItemAnimator().setChangeDuration(0);

        rvCategory.setAdapter(mAdapter = new BaseRecyclerAdapter<ClaasificationsRes.RecordsBean>(mDatas, R.layout.simple_item_category) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, ClaasificationsRes.RecordsBean model, int position) {
                holder.text(R.id.tv_category, model.getClassificationName());
                // The placeholder drawable shows until the cover loads; loading into the same
                // ImageView again replaces the previous request when a row view is recycled.
                Glide.with(mContext).load(model.getCoverImage()).placeholder(R.drawable.welcome_placeholder).into((ImageView) holder.itemView.findViewById(R.id.iv_category));
                // Both branches set the marker explicitly so a recycled row does not keep the
                // marker of the row it showed before.
                if (model.getCheck()) {
                    Logger.d(position);

                    holder.visible(R.id.iv_category_right);
                } else {
                    holder.gone(R.id.iv_category_right);
                }
            }
        });
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.d(position);
                // Sets the flag true only at position and false on every other row, so exactly one
                // row is checked after any tap; e.g. tapping row 2 then row 0 leaves only row 0
                // checked and currentPosion at 0.
                for (int i = 0; i < mAdapter.getAdapterData().size(); i++) {
                    if (i == position) {
                        currentPosion = position;
                        mAdapter.getAdapterData().get(i).setCheck(true);
                        Logger.d(position);
                    } else {
                        mAdapter.getAdapterData().get(i).setCheck(false);
                    }
                }

                // Rebinds every row so the marker on the previously checked row is hidden.
                mAdapter.notifyDataSetChanged();
            }
        });


        // Called after mAdapter is assigned, so the success callback can refresh it.
        getClassifications();
    }

    /**
     * BaseCallback hands the parsed ClaasificationsRes to onSucessCall; rows are replaced only
     * when AppHelper.checkList accepts getRecords().
     */
    private void getClassifications() {
        OkgoHelper.getInstance().get("http://api.example/user-service/classification/getClassifications", new BaseCallback<ClaasificationsRes>() {
            @Override
            public void onSucessCall(ClaasificationsRes content) {
                Logger.d(new Gson().toJson(content));
                if (AppHelper.getInstance().checkList(content.getRecords())) {
                    mAdapter.refresh(content.getRecords());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_commit:
                // Any exception from the lookup or the callback is logged by the catch below and
                // skips dismiss, so the dialog stays open. An index past the list's end, as on an
                // empty list, also leaves it open.
                try {
                    if (currentPosion >= mAdapter.getAdapterData().size()) {
                        break;
                    }
                    ClaasificationsRes.RecordsBean bean = mAdapter.getAdapterData().get(currentPosion);
                    // A null row skips the callback but still reaches dismiss, so the sheet closes
                    // with no category reported.
                    if (bean != null) {
                        onLiveCategorySelected.onCategorySelected(mAdapter.getAdapterData().get(currentPosion));
                    }
                    dismiss();
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

                break;
        }
    }

    /**
     * Receives the committed category row.
     */
    public interface OnLiveCategorySelected {
        void onCategorySelected(ClaasificationsRes.RecordsBean bean);
    }
}
