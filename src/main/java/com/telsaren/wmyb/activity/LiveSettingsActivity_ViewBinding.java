/*
 * Wires the views of a LiveSettingsActivity layout into that activity's fields and sends clicks on
 * nine of them to its single onViewClicked handler. The constructor finds each view by resource ID
 * under the given root, casts it and stores it in the target. Each clickable view is also kept in
 * one of this object's own View fields so that unbind can later detach its listener. unbind must
 * follow the constructor and may run only once: it clears the target reference, nulls every bound
 * field on the activity and removes each click listener.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LiveSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind clears it; a null here means the bindings have already been
   * released.
   */
  public LiveSettingsActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove the listener that
   * captures target. Views bound without a click handler are not stored here.
   */
  public View pushAddressPromptView;

  public View copyTextView;

  public View sdView;

  public View hdView;

  public View udView;

  public View horizontalScreenView;

  public View portraitView;

  public View startLiveView;

  public View createPreviewView;

  /**
   * source is the root to search, for example the activity's content view. findRequiredView and
   * castView throw IllegalStateException when an ID is missing from the layout or the view has
   * another type, and the quoted description names the field in that message. A layout change that
   * drops or retypes a view therefore fails here at bind time rather than later.
   */
  public LiveSettingsActivity_ViewBinding(final LiveSettingsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup just long enough to cast it, store
    // it in a field and attach the listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mBaseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mBaseToolbar'", Toolbar.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_push_address_prompt, "field 'mIvPushAddressPrompt' and method 'onViewClicked'");
    target.mIvPushAddressPrompt = Utils.castView(view, R.id.iv_push_address_prompt, "field 'mIvPushAddressPrompt'", ImageView.class);
    pushAddressPromptView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap calls onViewClicked once. Every
    // clickable view here uses the same handler, which must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_text, "field 'mTvCopyText' and method 'onViewClicked'");
    target.mTvCopyText = Utils.castView(view, R.id.tv_copy_text, "field 'mTvCopyText'", TextView.class);
    copyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text views inside each quality row are bound without listeners; only the enclosing row
    // (ll_sd, ll_hd, ll_ud) takes the click.
    target.mTvSD = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'mTvSD'", TextView.class);
    target.mTvSDCodeRate = Utils.findRequiredViewAsType(source, R.id.tv_sd_code_rate, "field 'mTvSDCodeRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sd, "field 'mLlSD' and method 'onViewClicked'");
    target.mLlSD = Utils.castView(view, R.id.ll_sd, "field 'mLlSD'", LinearLayout.class);
    sdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHD = Utils.findRequiredViewAsType(source, R.id.tv_hd, "field 'mTvHD'", TextView.class);
    target.mTvHDCodeRate = Utils.findRequiredViewAsType(source, R.id.tv_hd_code_rate, "field 'mTvHDCodeRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hd, "field 'mLlHD' and method 'onViewClicked'");
    target.mLlHD = Utils.castView(view, R.id.ll_hd, "field 'mLlHD'", LinearLayout.class);
    hdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUD = Utils.findRequiredViewAsType(source, R.id.tv_ud, "field 'mTvUD'", TextView.class);
    target.mTvUDCodeRate = Utils.findRequiredViewAsType(source, R.id.tv_ud_code_rate, "field 'mTvUDCodeRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ud, "field 'mLlUD' and method 'onViewClicked'");
    target.mLlUD = Utils.castView(view, R.id.ll_ud, "field 'mLlUD'", LinearLayout.class);
    udView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_horizontal_screen, "field 'mTvHorizontalScreen' and method 'onViewClicked'");
    target.mTvHorizontalScreen = Utils.castView(view, R.id.tv_horizontal_screen, "field 'mTvHorizontalScreen'", TextView.class);
    horizontalScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_portrait, "field 'mTvPortrait' and method 'onViewClicked'");
    target.mTvPortrait = Utils.castView(view, R.id.tv_portrait, "field 'mTvPortrait'", TextView.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_live, "field 'mTvStartLive' and method 'onViewClicked'");
    target.mTvStartLive = Utils.castView(view, R.id.tv_start_live, "field 'mTvStartLive'", TextView.class);
    startLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_preview, "field 'mTvCreatePreview' and method 'onViewClicked'");
    target.mTvCreatePreview = Utils.castView(view, R.id.tv_create_preview, "field 'mTvCreatePreview'", TextView.class);
    createPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last and without a listener, so it has no entry in unbind's listener cleanup.
    target.mTvPushAddress = Utils.findRequiredViewAsType(source, R.id.tv_push_address, "field 'mTvPushAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the activity's fields can still be nulled through it after
    // this.target is cleared.
    LiveSettingsActivity target = this.target;
    // A second unbind throws here before touching anything, because the listener fields below
    // would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after teardown; code that reads
    // them after unbind sees null.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mBaseToolbar = null;
    target.mLlHeader = null;
    target.mIvPushAddressPrompt = null;
    target.mTvCopyText = null;
    target.mTvSD = null;
    target.mTvSDCodeRate = null;
    target.mLlSD = null;
    target.mTvHD = null;
    target.mTvHDCodeRate = null;
    target.mLlHD = null;
    target.mTvUD = null;
    target.mTvUDCodeRate = null;
    target.mLlUD = null;
    target.mTvHorizontalScreen = null;
    target.mTvPortrait = null;
    target.mTvStartLive = null;
    target.mTvCreatePreview = null;
    target.mTvPushAddress = null;

    // Removing each listener drops the anonymous class that captures target, so the view tree no
    // longer references the activity.
    pushAddressPromptView.setOnClickListener(null);
    pushAddressPromptView = null;
    copyTextView.setOnClickListener(null);
    copyTextView = null;
    sdView.setOnClickListener(null);
    sdView = null;
    hdView.setOnClickListener(null);
    hdView = null;
    udView.setOnClickListener(null);
    udView = null;
    horizontalScreenView.setOnClickListener(null);
    horizontalScreenView = null;
    portraitView.setOnClickListener(null);
    portraitView = null;
    startLiveView.setOnClickListener(null);
    startLiveView = null;
    createPreviewView.setOnClickListener(null);
    createPreviewView = null;
  }
}
