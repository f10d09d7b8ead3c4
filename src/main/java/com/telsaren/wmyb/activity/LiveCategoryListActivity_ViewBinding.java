/*
 * Binds ten views of LiveCategoryListActivity's layout to its fields in the constructor, looking
 * up each required id in the given root and casting it to the field's type. No click listeners are
 * attached here, so unbind only has to null the fields. unbind must run once; a second call throws
 * IllegalStateException.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.wmyb.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveCategoryListActivity_ViewBinding implements Unbinder {
    public LiveCategoryListActivity target;

    /**
     * Every id must exist in the layout with the declared widget type, or the lookup throws and
     * binding fails. Fields such as adapter and liveList are not views and are left alone.
     */
    public LiveCategoryListActivity_ViewBinding(LiveCategoryListActivity liveCategoryListActivity, View view) {
        this.target = liveCategoryListActivity;
        liveCategoryListActivity.mCiHead = (CircleImageView) Utils.findRequiredViewAsType(view, R.id.ci_head, "field 'mCiHead'", CircleImageView.class);
        liveCategoryListActivity.mTvCategoryName = (TextView) Utils.findRequiredViewAsType(view, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
        liveCategoryListActivity.tvCategoryIntro = (TextView) Utils.findRequiredViewAsType(view, R.id.tvCategoryIntro, "field 'tvCategoryIntro'", TextView.class);
        liveCategoryListActivity.mTvLiveCount = (TextView) Utils.findRequiredViewAsType(view, R.id.tvLiveCount, "field 'mTvLiveCount'", TextView.class);
        liveCategoryListActivity.mTvCategory = (TextView) Utils.findRequiredViewAsType(view, R.id.tvCategory, "field 'mTvCategory'", TextView.class);
        liveCategoryListActivity.mTvEdit = (TextView) Utils.findRequiredViewAsType(view, R.id.tvEdit, "field 'mTvEdit'", TextView.class);
        liveCategoryListActivity.mSwipeRecyclerView = (SwipeRecyclerView) Utils.findRequiredViewAsType(view, R.id.swipeRecyclerView, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
        liveCategoryListActivity.llNoLiveData = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.llNoLiveData, "field 'llNoLiveData'", LinearLayout.class);
        liveCategoryListActivity.refreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        liveCategoryListActivity.llCategoryContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.llCategoryContainer, "field 'llCategoryContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveCategoryListActivity liveCategoryListActivity = this.target;
        // target marks whether the bindings are still live. Clearing it before the fields makes
        // any later unbind fall through to the exception.
        if (liveCategoryListActivity != null) {
            this.target = null;
            liveCategoryListActivity.mCiHead = null;
            liveCategoryListActivity.mTvCategoryName = null;
            liveCategoryListActivity.tvCategoryIntro = null;
            liveCategoryListActivity.mTvLiveCount = null;
            liveCategoryListActivity.mTvCategory = null;
            liveCategoryListActivity.mTvEdit = null;
            liveCategoryListActivity.mSwipeRecyclerView = null;
            liveCategoryListActivity.llNoLiveData = null;
            liveCategoryListActivity.refreshLayout = null;
            liveCategoryListActivity.llCategoryContainer = null;
            return;
        }
        // Reached only when unbind is called again after the fields were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
