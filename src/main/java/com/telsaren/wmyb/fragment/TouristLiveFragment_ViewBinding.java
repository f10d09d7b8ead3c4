/*
 * Binds the six views of TouristLiveFragment's layout into its fields and sends clicks on five of
 * them to the fragment's onViewClicked, which switches on the view id. The constructor fails at
 * once if any id is missing or has the wrong type. unbind nulls the fragment's fields, detaches
 * the five listeners and clears target, and it throws if called a second time.
 */
package com.telsaren.wmyb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class TouristLiveFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is the guard against a second unbind.
   */
  public TouristLiveFragment target;

  /**
   * Held apart from mIvClose so unbind can detach the listener after the fragment's field is
   * nulled; the other four View fields work the same way.
   */
  public View ivCloseView;

  public View liveVideoView;

  public View llLiveGraphicView;

  public View llLiveAudioView;

  public View tvConfirmView;

  /**
   * All bindings are made here in one pass, so the fragment can read its fields as soon as this
   * returns.
   */
  public TouristLiveFragment_ViewBinding(final TouristLiveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing base class drops a click that arrives while an earlier debounced click is
    // still pending, which limits repeated taps on close or confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvNoUsed1 is bound but gets no listener, so it has no matching View field and needs no
    // detaching in unbind.
    target.mTvNoUsed1 = Utils.findRequiredViewAsType(source, R.id.tv_no_used1, "field 'mTvNoUsed1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_video, "field 'mLiveVideo' and method 'onViewClicked'");
    target.mLiveVideo = Utils.castView(view, R.id.live_video, "field 'mLiveVideo'", LinearLayout.class);
    liveVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_graphic, "field 'mLlLiveGraphic' and method 'onViewClicked'");
    target.mLlLiveGraphic = Utils.castView(view, R.id.ll_live_graphic, "field 'mLlLiveGraphic'", LinearLayout.class);
    llLiveGraphicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_audio, "field 'mLlLiveAudio' and method 'onViewClicked'");
    target.mLlLiveAudio = Utils.castView(view, R.id.ll_live_audio, "field 'mLlLiveAudio'", LinearLayout.class);
    llLiveAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TouristLiveFragment target = this.target;
    // Checking before clearing makes a repeated call fail here rather than on the already-nulled
    // listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these means the fragment keeps no views from a layout it has released.
    target.mIvClose = null;
    target.mTvNoUsed1 = null;
    target.mLiveVideo = null;
    target.mLlLiveGraphic = null;
    target.mLlLiveAudio = null;
    target.mTvConfirm = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable; all five fields are non-null here because the constructor either
    // assigned them or threw.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    liveVideoView.setOnClickListener(null);
    liveVideoView = null;
    llLiveGraphicView.setOnClickListener(null);
    llLiveGraphicView = null;
    llLiveAudioView.setOnClickListener(null);
    llLiveAudioView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
