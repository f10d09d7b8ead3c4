/*
 * Looks up the views of CoordinatorMainFragment's layout by resource id, stores them in the
 * fragment's fields and sends clicks on six of them to the fragment's single onViewClicked
 * handler. The constructor does every lookup up front and fails at once if an id is missing or the
 * view has the wrong type. unbind reverses this by nulling the fragment's fields and detaching
 * each listener. It must follow construction and may run only once, because a second call finds
 * target already null and throws.
 */
package com.telsaren.wmyb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.wmyb.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoordinatorMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is what marks the bindings as released.
   */
  public CoordinatorMainFragment target;

  /**
   * Held apart from the fragment's own field so that unbind can still reach the view to detach its
   * listener after it has nulled the fragment's field; the other five View fields serve the same
   * purpose.
   */
  public View ivMainShareView;

  public View ivSwitchLiveroomView;

  public View ivStartLiveView;

  public View llSearchView;

  public View rlCuttentContainerView;

  public View llStartLiveView;

  /**
   * source is the root searched for every id; the fragment's fields are usable as soon as this
   * constructor returns.
   */
  public CoordinatorMainFragment_ViewBinding(final CoordinatorMainFragment target, View source) {
    this.target = target;

    View view;
    target.mIvSearchTopicChannel = Utils.findRequiredViewAsType(source, R.id.iv_search_topic_channel, "field 'mIvSearchTopicChannel'", ImageView.class);
    target.mEtSearchTopicChannel = Utils.findRequiredViewAsType(source, R.id.et_search_topic_channel, "field 'mEtSearchTopicChannel'", TextView.class);
    // Each clickable view is fetched as a plain View and then cast, so the same reference can be
    // kept in the binding's field and given a listener; the description string names both the
    // field and the method so a failure message points at them.
    view = Utils.findRequiredView(source, R.id.iv_main_share, "field 'mIvMainShare' and method 'onViewClicked'");
    target.mIvMainShare = Utils.castView(view, R.id.iv_main_share, "field 'mIvMainShare'", ImageView.class);
    ivMainShareView = view;
    // Every listener forwards to the same onViewClicked, which must tell the views apart by their
    // id; the debouncing base class drops a click that arrives while an earlier debounced click is
    // still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avatar, "field 'mIvAnchorAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom' and method 'onViewClicked'");
    target.mIvSwitchLiveroom = Utils.castView(view, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom'", ImageView.class);
    ivSwitchLiveroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_live, "field 'mIvStartLive' and method 'onViewClicked'");
    target.mIvStartLive = Utils.castView(view, R.id.iv_start_live, "field 'mIvStartLive'", ImageView.class);
    ivStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mLlTitleView = Utils.findRequiredViewAsType(source, R.id.ll_title_view, "field 'mLlTitleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.rlNoLiveData = Utils.findRequiredViewAsType(source, R.id.rl_nolivedata, "field 'rlNoLiveData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCuttentTitle = Utils.findRequiredViewAsType(source, R.id.tv_cuttent_title, "field 'tvCuttentTitle'", TextView.class);
    target.tvCuttentPro = Utils.findRequiredViewAsType(source, R.id.tv_cuttent_pro, "field 'tvCuttentPro'", TextView.class);
    target.tvCurrentFans = Utils.findRequiredViewAsType(source, R.id.tv_current_fans, "field 'tvCurrentFans'", TextView.class);
    // vSpace is bound without a type check, so any View subclass in the layout satisfies it.
    target.vSpace = Utils.findRequiredView(source, R.id.v_space, "field 'vSpace'");
    target.tvCuttentViews = Utils.findRequiredViewAsType(source, R.id.tv_cuttent_views, "field 'tvCuttentViews'", TextView.class);
    target.tvTitleSign = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'tvTitleSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cuttent_container, "field 'rlCuttentContainer' and method 'onViewClicked'");
    target.rlCuttentContainer = Utils.castView(view, R.id.rl_cuttent_container, "field 'rlCuttentContainer'", RelativeLayout.class);
    rlCuttentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_start_live, "field 'llStartLive' and method 'onViewClicked'");
    target.llStartLive = Utils.castView(view, R.id.ll_start_live, "field 'llStartLive'", LinearLayout.class);
    llStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fragment's fields can still be cleared after this.target has been
    // nulled.
    CoordinatorMainFragment target = this.target;
    // A repeated unbind stops here instead of failing later on the listener fields, which would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these means the fragment no longer holds views from a layout it has let go of.
    target.mIvSearchTopicChannel = null;
    target.mEtSearchTopicChannel = null;
    target.mIvMainShare = null;
    target.mIvAnchorAvatar = null;
    target.mIvSwitchLiveroom = null;
    target.mIvStartLive = null;
    target.mRecyclerView = null;
    target.mLlTitleView = null;
    target.llSearch = null;
    target.appbar_layout = null;
    target.rlNoLiveData = null;
    target.refreshLayout = null;
    target.tvCuttentTitle = null;
    target.tvCuttentPro = null;
    target.tvCurrentFans = null;
    target.vSpace = null;
    target.tvCuttentViews = null;
    target.tvTitleSign = null;
    target.rlCuttentContainer = null;
    target.llContainer = null;
    target.llStartLive = null;

    // Each listener is an anonymous class that captures target, so detaching it stops the views
    // from keeping the fragment alive; none of the six fields can be null here, because the
    // constructor either assigned all of them or threw.
    ivMainShareView.setOnClickListener(null);
    ivMainShareView = null;
    ivSwitchLiveroomView.setOnClickListener(null);
    ivSwitchLiveroomView = null;
    ivStartLiveView.setOnClickListener(null);
    ivStartLiveView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    rlCuttentContainerView.setOnClickListener(null);
    rlCuttentContainerView = null;
    llStartLiveView.setOnClickListener(null);
    llStartLiveView = null;
  }
}
