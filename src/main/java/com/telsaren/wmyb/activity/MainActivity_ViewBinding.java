/*
 * Looks up the fl_content container, the three tab RadioButtons and the tab bar in the source view
 * and assigns them to MainActivity's fields. Clicks on the three tabs are routed to onViewClicked
 * through debouncing listeners. unbind undoes this by nulling the target's fields and removing the
 * listeners, and may run only once.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  public MainActivity target;

  /**
   * The tab views are kept here so unbind can detach their click listeners after the target's
   * fields are cleared.
   */
  public View tabMainView;

  public View tabLiveView;

  public View tabMineView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_tab_main, "field 'mRbTabMain' and method 'onViewClicked'");
    target.mRbTabMain = Utils.castView(view, R.id.rb_tab_main, "field 'mRbTabMain'", RadioButton.class);
    tabMainView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_live, "field 'mRbTabLive' and method 'onViewClicked'");
    target.mRbTabLive = Utils.castView(view, R.id.rb_tab_live, "field 'mRbTabLive'", RadioButton.class);
    tabLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_mine, "field 'mRbTabMine' and method 'onViewClicked'");
    target.mRbTabMine = Utils.castView(view, R.id.rb_tab_mine, "field 'mRbTabMine'", RadioButton.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRgMainTab = Utils.findRequiredViewAsType(source, R.id.rg_main_tab, "field 'mRgMainTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRbTabMain = null;
    target.mRbTabLive = null;
    target.mRbTabMine = null;
    target.mRgMainTab = null;

    tabMainView.setOnClickListener(null);
    tabMainView = null;
    tabLiveView.setOnClickListener(null);
    tabLiveView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
  }
}
