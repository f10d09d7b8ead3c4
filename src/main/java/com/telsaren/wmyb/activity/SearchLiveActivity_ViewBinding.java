/*
 * Fills SearchLiveActivity's view fields from the inflated layout and routes clicks on the cancel,
 * delete-history and clear-search views to the activity's onViewClicked. Each lookup fails with an
 * exception naming the field if the layout lacks that id. The three clickable views are kept in
 * fields so that unbind can detach their listeners and null every bound field.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SearchLiveActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity. unbind sets it to null, and that null marks the bindings as
     * already cleared.
     */
    public SearchLiveActivity target;

    /**
     * These three fields keep the clickable views, one each for cancel, delete-history and
     * clear-search, so unbind can remove the listeners it installed.
     */
    public View view2131297134;
    public View view2131296679;
    public View view2131296762;

    public SearchLiveActivity_ViewBinding(SearchLiveActivity target, View source) {
        this.target = target;

        View view;
        target.mEtSearchLive = Utils.findRequiredViewAsType(source, R.id.et_search_live, "field 'mEtSearchLive'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view2131297134 = view;
        // The debouncing listener ignores repeat clicks that arrive before the first one is
        // handled, so a double tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvSearchLive = Utils.findRequiredViewAsType(source, R.id.rv_search_live, "field 'mRvSearchLive'", RecyclerView.class);
        target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", SwipeRecyclerView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_del_search, "field 'ivDelSearch' and method 'onViewClicked'");
        target.ivDelSearch = Utils.castView(view, R.id.iv_del_search, "field 'ivDelSearch'", ImageView.class);
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSearchKeyContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_key_container, "field 'llSearchKeyContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_search, "field 'llClearSearch' and method 'onViewClicked'");
        target.llClearSearch = Utils.castView(view, R.id.ll_clear_search, "field 'llClearSearch'", LinearLayout.class);
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlNoLiveData = Utils.findRequiredViewAsType(source, R.id.rl_no_live_data, "field 'rlNoLiveData'", LinearLayout.class);
        target.llSearchData = Utils.findRequiredViewAsType(source, R.id.ll_search_data, "field 'llSearchData'", LinearLayout.class);
        target.rlLiveDataContainer = Utils.findRequiredViewAsType(source, R.id.rl_live_data_container, "field 'rlLiveDataContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchLiveActivity target = this.target;
        // Calling unbind a second time throws. The target is cleared before any field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearchLive = null;
        target.mTvCancel = null;
        target.mRvSearchLive = null;
        target.rvLive = null;
        target.mTvStatus = null;
        target.ivDelSearch = null;
        target.llSearchKeyContainer = null;
        target.llClearSearch = null;
        target.rlNoLiveData = null;
        target.llSearchData = null;
        target.rlLiveDataContainer = null;

        // Removing the listeners ensures the views no longer hold a reference back to the
        // activity.
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
    }
}
