/*
 * Shows search results as two swipeable tabs, "直播" (live) and "分类" (category). Each tab is backed
 * by a fragment created with an empty argument. A FragmentPagerAdapter serves the prebuilt
 * fragments to the ViewPager, and the TabLayout is linked to that pager.
 */
package com.telsaren.wmyb.activity;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;

import app.auth.SearchDetailFragment;
import app.auth.SearchListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {


    @BindView(R.id.et_search_live)
    public AppCompatEditText etSearchLive;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.tab_search)
    public TabLayout tabSearch;
    @BindView(R.id.vp_search)
    public ViewPager vpSearch;

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initData() {
        // The order of this list sets the tab order. Index 0 and index 1 must match the labels set
        // on tabs 0 and 1 below.
        fragments.add(SearchDetailFragment.newInstance(""));
        fragments.add(SearchListFragment.newInstance(""));
        tabSearch.addTab(tabSearch.newTab());
        tabSearch.addTab(tabSearch.newTab());
        // getItem returns the prebuilt instances from the list rather than creating new fragments,
        // and getCount follows the list's size.
        vpSearch.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's two pages. Their titles are null
        // because the adapter has no getPageTitle, so the labels are set afterwards. Passing false
        // stops the tabs from being rebuilt when the adapter changes, which would wipe those
        // labels.
        tabSearch.setupWithViewPager(vpSearch, false);
        tabSearch.getTabAt(0).setText("直播");
        tabSearch.getTabAt(1).setText("分类");
    }

    @Override
    public void initView() {
        // Uses light status-bar icons and leaves keyboard resizing to the window.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();

    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
    }
}
