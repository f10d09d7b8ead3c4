/*
 * Copies views from the fragment's inflated layout into the WMainFragment's fields by resource id.
 * It also connects six clickable views to the fragment's single onViewClicked handler. The
 * constructor does all binding at once. Each lookup fails fast with an exception naming the field
 * when an id is missing or has the wrong widget type. unbind undoes this only once: it nulls the
 * fragment's fields, detaches the six listeners and forgets the target, so a second call throws.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.wmyb.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public WMainFragment target;

  /**
   * This and the five View fields below hold each clickable view for unbind, which needs them to
   * remove the listeners; the same objects are also stored in the target's typed fields.
   */
  public View ivMainShareView;

  public View ivSwitchLiveroomView;

  public View ivStartLiveView;

  public View llSearchView;

  public View rlCuttentContainerView;

  public View llStartLiveView;

  /**
   * source is the root of the inflated layout. The quoted descriptions appear only in the
   * exception message when a view is missing or cannot be cast.
   */
  public WMainFragment_ViewBinding(final WMainFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: look the view up once, cast it into the typed field,
    // remember it here, then attach the listener.
    View view;
    target.mIvSearchTopicChannel = Utils.findRequiredViewAsType(source, R.id.iv_search_topic_channel, "field 'mIvSearchTopicChannel'", ImageView.class);
    target.mEtSearchTopicChannel = Utils.findRequiredViewAsType(source, R.id.et_search_topic_channel, "field 'mEtSearchTopicChannel'", TextView.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the untyped
    // View is also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_main_share, "field 'mIvMainShare' and method 'onViewClicked'");
    target.mIvMainShare = Utils.castView(view, R.id.iv_main_share, "field 'mIvMainShare'", ImageView.class);
    ivMainShareView = view;
    // All six listeners forward the clicked View to the same onViewClicked, so the fragment must
    // tell the views apart from that argument; the debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avatar, "field 'mIvAnchorAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom' and method 'onViewClicked'");
    target.mIvSwitchLiveroom = Utils.castView(view, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom'", ImageView.class);
    ivSwitchLiveroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_live, "field 'mIvStartLive' and method 'onViewClicked'");
    target.mIvStartLive = Utils.castView(view, R.id.iv_start_live, "field 'mIvStartLive'", ImageView.class);
    ivStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fully qualified name is the same SwipeRecyclerView class that is imported above.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", com.yanzhenjie.recyclerview.SwipeRecyclerView.class);
    target.mLlTitleView = Utils.findRequiredViewAsType(source, R.id.ll_title_view, "field 'mLlTitleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoLiveData = Utils.findRequiredViewAsType(source, R.id.rl_no_live_data, "field 'rlNoLiveData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCuttentTitle = Utils.findRequiredViewAsType(source, R.id.tv_cuttent_title, "field 'tvCuttentTitle'", TextView.class);
    target.tvCuttentPro = Utils.findRequiredViewAsType(source, R.id.tv_cuttent_pro, "field 'tvCuttentPro'", TextView.class);
    target.tvCurrentFans = Utils.findRequiredViewAsType(source, R.id.tv_current_fans, "field 'tvCurrentFans'", TextView.class);
    // vSpace stays a plain View, so no type check is made beyond the view existing.
    target.vSpace = Utils.findRequiredView(source, R.id.v_space, "field 'vSpace'");
    target.tvCuttentViews = Utils.findRequiredViewAsType(source, R.id.tv_cuttent_views, "field 'tvCuttentViews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cuttent_container, "field 'rlCuttentContainer' and method 'onViewClicked'");
    target.rlCuttentContainer = Utils.castView(view, R.id.rl_cuttent_container, "field 'rlCuttentContainer'", RelativeLayout.class);
    rlCuttentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_start_live, "field 'llStartLive' and method 'onViewClicked'");
    target.llStartLive = Utils.castView(view, R.id.ll_start_live, "field 'llStartLive'", LinearLayout.class);
    llStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRoomCover = Utils.findRequiredViewAsType(source, R.id.iv_room_cover, "field 'ivRoomCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after this.target is
    // nulled.
    WMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches any of these views gets null.
    target.mIvSearchTopicChannel = null;
    target.mEtSearchTopicChannel = null;
    target.mIvMainShare = null;
    target.mIvAnchorAvatar = null;
    target.mIvSwitchLiveroom = null;
    target.mIvStartLive = null;
    target.mRecyclerView = null;
    target.mLlTitleView = null;
    target.llSearch = null;
    target.rlNoLiveData = null;
    target.refreshLayout = null;
    target.tvCuttentTitle = null;
    target.tvCuttentPro = null;
    target.tvCurrentFans = null;
    target.vSpace = null;
    target.tvCuttentViews = null;
    target.rlCuttentContainer = null;
    target.llContainer = null;
    target.llStartLive = null;
    target.ivRoomCover = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // the fragment reachable.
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
