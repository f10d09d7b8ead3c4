/*
 * ButterKnife binding for AppSettingActivity. The constructor looks up the three views in source
 * and stores them in the activity's fields. For the two clickable views it keeps a reference and
 * forwards their clicks to onViewClicked. unbind reverses all of this, and it throws if it is
 * called a second time.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.widget.CommentItemView;

public class AppSettingActivity_ViewBinding implements Unbinder {
  public AppSettingActivity target;

  public View view2131296467;

  public View view2131297193;

  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.civ_clear_cache, "field 'civClearCache' and method 'onViewClicked'");
    target.civClearCache = Utils.castView(view, R.id.civ_clear_cache, "field 'civClearCache'", CommentItemView.class);
    view2131296467 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // civVersion only displays text, so it gets no listener and no stored view reference.
    target.civVersion = Utils.findRequiredViewAsType(source, R.id.civ_version, "field 'civVersion'", CommentItemView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppSettingActivity target = this.target;
    // A second unbind fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civClearCache = null;
    target.civVersion = null;
    target.tvLoginOut = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
