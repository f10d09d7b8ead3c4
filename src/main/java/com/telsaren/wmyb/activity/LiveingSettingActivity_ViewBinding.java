/*
 * Binds the views of the live room settings layout into LiveingSettingActivity's fields and sends
 * clicks on nine of them to its onViewClicked. The constructor finds each view by ID under source,
 * casts it and stores it in the activity. Each clickable view is also kept here so unbind can
 * detach its listener. unbind must run after the constructor and only once, and it clears the
 * target reference, the activity's view fields and every listener.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.widget.CommentItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveingSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  public LiveingSettingActivity target;

  public View backView;

  public View settingScanView;

  public View nameView;

  public View headView;

  public View roomCoverView;

  public View coverView;

  public View introView;

  public View urlView;

  public View commitView;

  /**
   * An ID missing from the layout, or a view of another type, makes findRequiredView or castView
   * throw IllegalStateException with the quoted field description, so the mismatch fails at bind
   * time.
   */
  public LiveingSettingActivity_ViewBinding(final LiveingSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // Each listener captures target and forwards to the one onViewClicked, which picks the action
    // from v.getId(). The debouncing base drops a repeated click that lands before clicks are
    // re-enabled, so a quick double tap on the commit button calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_scan, "field 'mIvSettingScan' and method 'onViewClicked'");
    target.mIvSettingScan = Utils.castView(view, R.id.iv_setting_scan, "field 'mIvSettingScan'", ImageView.class);
    settingScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_live_setting_name, "field 'mCivLiveSettingName' and method 'onViewClicked'");
    target.mCivLiveSettingName = Utils.castView(view, R.id.civ_live_setting_name, "field 'mCivLiveSettingName'", CommentItemView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_setting_head, "field 'mIvLiveSettingHead' and method 'onViewClicked'");
    // The head view must be a CircleImageView and the name, intro and url rows CommentItemViews,
    // or castView throws.
    target.mIvLiveSettingHead = Utils.castView(view, R.id.iv_live_setting_head, "field 'mIvLiveSettingHead'", CircleImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_room_cover, "field 'mLlLiveRoomCover' and method 'onViewClicked'");
    target.mLlLiveRoomCover = Utils.castView(view, R.id.ll_live_room_cover, "field 'mLlLiveRoomCover'", LinearLayout.class);
    roomCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_setting_cover, "field 'mIvLiveSettingCover' and method 'onViewClicked'");
    target.mIvLiveSettingCover = Utils.castView(view, R.id.iv_live_setting_cover, "field 'mIvLiveSettingCover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_live_setting_intro, "field 'mCivLiveSettingIntro' and method 'onViewClicked'");
    target.mCivLiveSettingIntro = Utils.castView(view, R.id.civ_live_setting_intro, "field 'mCivLiveSettingIntro'", CommentItemView.class);
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_live_setting_url, "field 'mCivLiveSettingUrl' and method 'onViewClicked'");
    target.mCivLiveSettingUrl = Utils.castView(view, R.id.civ_live_setting_url, "field 'mCivLiveSettingUrl'", CommentItemView.class);
    urlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comit, "field 'tvComit' and method 'onViewClicked'");
    target.tvComit = Utils.castView(view, R.id.tv_comit, "field 'tvComit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveingSettingActivity target = this.target;
    // Throws on a second call before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so anything that uses them must run before
    // unbind.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvSettingScan = null;
    target.mCivLiveSettingName = null;
    target.mIvLiveSettingHead = null;
    target.mLlLiveRoomCover = null;
    target.mIvLiveSettingCover = null;
    target.mCivLiveSettingIntro = null;
    target.mCivLiveSettingUrl = null;
    target.tvComit = null;

    // Clearing each listener removes the captured target from the view tree before the view
    // reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    settingScanView.setOnClickListener(null);
    settingScanView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    headView.setOnClickListener(null);
    headView = null;
    roomCoverView.setOnClickListener(null);
    roomCoverView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    introView.setOnClickListener(null);
    introView = null;
    urlView.setOnClickListener(null);
    urlView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
