/*
 * Binds the tourist screen's content frame and its two tab buttons to the activity's fields. Each
 * tab gets a debounced click listener that calls target.onViewClicked. The two tab views are kept
 * here so unbind can remove their listeners. unbind nulls the target first and throws if it is
 * called again.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class TouristActivity_ViewBinding implements Unbinder {
  public TouristActivity target;

  public View view2131296934;

  public View view2131296933;

  public TouristActivity_ViewBinding(final TouristActivity target, View source) {
    this.target = target;

    // The frame gets no listener, so unlike the tabs it is not kept in a view field.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_tab_main, "field 'mRbTabMain' and method 'onViewClicked'");
    target.mRbTabMain = Utils.castView(view, R.id.rb_tab_main, "field 'mRbTabMain'", RadioButton.class);
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_live, "field 'mRbTabLive' and method 'onViewClicked'");
    target.mRbTabLive = Utils.castView(view, R.id.rb_tab_live, "field 'mRbTabLive'", RadioButton.class);
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TouristActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRbTabMain = null;
    target.mRbTabLive = null;

    // Removing the listeners ends the activity reference that the views hold through the anonymous
    // listeners.
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
