/*
 * Binds the finish screen's header and confirm button, and sends debounced clicks on the button to
 * the activity's no-argument onViewClicked. unbind clears both activity fields, then removes the
 * listener through the binding's own reference to the button.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LiveRoomAuthenticationFinishActivity_ViewBinding implements Unbinder {
  public LiveRoomAuthenticationFinishActivity target;

  public View mTvBtnConfirmView;

  public LiveRoomAuthenticationFinishActivity_ViewBinding(
      final LiveRoomAuthenticationFinishActivity target, View source) {
    this.target = target;

    View view;
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm' and method 'onViewClicked'");
    target.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", AppCompatTextView.class);
    mTvBtnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the activity's handler takes no argument and
        // serves a single button.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveRoomAuthenticationFinishActivity target = this.target;
    // A second unbind call fails here rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlHeader = null;
    target.mTvBtnConfirm = null;

    mTvBtnConfirmView.setOnClickListener(null);
    mTvBtnConfirmView = null;
  }
}
