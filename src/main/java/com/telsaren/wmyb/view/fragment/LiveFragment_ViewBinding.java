/*
 * Connects LiveFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view id in the source view, casts it to the field's type and
 * stores it on the fragment. The three clickable views get a DebouncingOnClickListener that
 * forwards to onViewClicked. It keeps its own references to them so unbind can detach those
 * listeners after clearing the fragment's fields.
 */
package com.telsaren.wmyb.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.wmyb.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LiveFragment_ViewBinding implements Unbinder {
  public LiveFragment target;

  public View viewSwitchLiveroom;

  public View viewSearchRoom;

  public View viewStartLive;

  /**
   * Each lookup names the field in its message, so a missing or wrongly typed view fails here with
   * that field named.
   */
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    target.mTvLiveRoomName = Utils.findRequiredViewAsType(source, R.id.tv_live_room_name, "field 'mTvLiveRoomName'", TextView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    // Clickable views are found as plain View first, so the same reference can both be cast into
    // the field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom' and method 'onViewClicked'");
    target.mIvSwitchLiveroom = Utils.castView(view, R.id.iv_switch_liveroom, "field 'mIvSwitchLiveroom'", AppCompatImageView.class);
    viewSwitchLiveroom = view;
    // The debouncing listener drops clicks that come too close together before onViewClicked is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_room, "field 'mIvSearchRoom' and method 'onViewClicked'");
    target.mIvSearchRoom = Utils.castView(view, R.id.iv_search_room, "field 'mIvSearchRoom'", AppCompatImageView.class);
    viewSearchRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.themeRecyclerView = Utils.findRequiredViewAsType(source, R.id.chan_recycleview, "field 'themeRecyclerView'", RecyclerView.class);
    target.mLiveHistoryRecycleView = Utils.findRequiredViewAsType(source, R.id.live_history_recycleview, "field 'mLiveHistoryRecycleView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_live, "field 'mIvStartLive' and method 'onViewClicked'");
    target.mIvStartLive = Utils.castView(view, R.id.iv_start_live, "field 'mIvStartLive'", ImageView.class);
    viewStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNoLiveData = Utils.findRequiredViewAsType(source, R.id.ll_no_live_data, "field 'llNoLiveData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLiveRoomName = null;
    target.mLlHeader = null;
    target.mIvSwitchLiveroom = null;
    target.mIvSearchRoom = null;
    target.themeRecyclerView = null;
    target.mLiveHistoryRecycleView = null;
    target.mIvStartLive = null;
    target.llNoLiveData = null;
    target.refreshLayout = null;

    // Removing the listeners stops a detached view from still calling into the fragment through
    // these anonymous listeners.
    viewSwitchLiveroom.setOnClickListener(null);
    viewSwitchLiveroom = null;
    viewSearchRoom.setOnClickListener(null);
    viewSearchRoom = null;
    viewStartLive.setOnClickListener(null);
    viewStartLive = null;
  }
}
