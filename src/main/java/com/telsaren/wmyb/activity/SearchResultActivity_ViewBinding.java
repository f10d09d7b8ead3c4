/*
 * Fills SearchResultActivity's four view fields from the layout and sends clicks on the share
 * icon, through a debouncing listener, to the activity's no-argument onViewClicked. unbind nulls
 * each field and detaches that listener. Calling unbind a second time throws an
 * IllegalStateException.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telsaren.wmyb.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
    public SearchResultActivity target;

    /**
     * Keeps the share view so that unbind can remove its click listener.
     */
    public View view2131296713;

    /**
     * The target is final because the anonymous click listener captures it.
     */
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;

        View view;
        target.etSearchLive = Utils.findRequiredViewAsType(source, R.id.et_search_live, "field 'etSearchLive'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tabSearch = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'tabSearch'", TabLayout.class);
        target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vpSearch'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // The check on target guards against a double unbind. The target is cleared first, then
        // the fields and the listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchLive = null;
        target.ivShare = null;
        target.tabSearch = null;
        target.vpSearch = null;

        view2131296713.setOnClickListener(null);
        view2131296713 = null;
    }
}
