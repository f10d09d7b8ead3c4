/*
 * Wires MainFragment's annotated fields and click handler to an inflated layout. The constructor
 * looks up each id in the source view, casts it to the field's type and stores it on the fragment,
 * and gives the four clickable views listeners that forward to onViewClicked. ButterKnife.bind
 * creates this object and returns it as the Unbinder. unbind must then run once when the views go
 * away; it nulls every field and detaches every listener.
 */
package com.telsaren.wmyb.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telsaren.wmyb.R;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * fragment's own fields are nulled.
   */
  public View viewLlSearch;

  public View viewIvMainShare;

  public View viewIvSwitchLiveroom;

  public View viewIvStartLive;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view is not of the given class, so a mismatched layout fails at bind time.
    target.mIvSearchTopicChannel = Utils.findRequiredViewAsType(source, R.id.iv_search_topic_channel, "field 'mIvSearchTopicChannel'", ImageView.class);
    target.mEtSearchTopicChannel = Utils.findRequiredViewAsType(source, R.id.et_search_topic_channel, "field 'mEtSearchTopicChannel'", TextView.class);
    // The view is fetched once and then cast, so the same object fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_main_share, "field 'mIvMainShare' and method 'onViewClicked'");
    target.mIvMainShare = Utils.castView(view, R.id.iv_main_share, "field 'mIvMainShare'", ImageView.class);
    viewIvMainShare = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, across all such listeners. The clicked view is passed on, and its id selects the
    // case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avatar, "field 'mIvAnchorAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom' and method 'onViewClicked'");
    target.mIvSwitchLiveroom = Utils.castView(view, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom'", ImageView.class);
    viewIvSwitchLiveroom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_live, "field 'mIvStartLive' and method 'onViewClicked'");
    target.mIvStartLive = Utils.castView(view, R.id.iv_start_live, "field 'mIvStartLive'", ImageView.class);
    viewIvStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlTitleView = Utils.findRequiredViewAsType(source, R.id.ll_title_view, "field 'mLlTitleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSearchTopicChannel = null;
    target.mEtSearchTopicChannel = null;
    target.mIvMainShare = null;
    target.mIvAnchorAvatar = null;
    target.mIvSwitchLiveroom = null;
    target.mIvStartLive = null;
    target.mRecyclerView = null;
    target.mLlTitleView = null;
    target.llSearch = null;

    // Each listener captures the fragment through the final target parameter; removing them keeps
    // the destroyed views from holding the fragment.
    viewIvMainShare.setOnClickListener(null);
    viewIvMainShare = null;
    viewIvSwitchLiveroom.setOnClickListener(null);
    viewIvSwitchLiveroom = null;
    viewIvStartLive.setOnClickListener(null);
    viewIvStartLive = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
  }
}
