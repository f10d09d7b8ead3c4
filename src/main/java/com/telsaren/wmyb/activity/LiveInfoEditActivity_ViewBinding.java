/*
 * Binds the views of LiveInfoEditActivity's layout into that activity's fields and sends clicks on
 * the back icon and the right-hand header text to its onViewClicked. The constructor finds each
 * view by id in the source view and casts it to the field's type; unbind later clears those fields
 * and detaches the two listeners. The binding keeps its own references to the two clickable views
 * so it can still reach them after the activity's fields have been nulled.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LiveInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public LiveInfoEditActivity target;

  public View mIvBackView;

  public View mTvRightView;

  public LiveInfoEditActivity_ViewBinding(final LiveInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before passing the view on;
    // onViewClicked then tells the two clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", AppCompatTextView.class);
    mTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInputLength = Utils.findRequiredViewAsType(source, R.id.tv_input_length, "field 'tvInputLength'", AppCompatTextView.class);
    target.mBaseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mBaseToolbar'", Toolbar.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mEdtLiveInfo = Utils.findRequiredViewAsType(source, R.id.edt_live_info, "field 'mEdtLiveInfo'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    LiveInfoEditActivity target = this.target;
    // unbind may run at most once per binding, and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvRight = null;
    target.tvInputLength = null;
    target.mBaseToolbar = null;
    target.mLlHeader = null;
    target.mEdtLiveInfo = null;

    // Listeners are removed through the binding's own view references, because the matching
    // activity fields were already cleared above.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
  }
}
