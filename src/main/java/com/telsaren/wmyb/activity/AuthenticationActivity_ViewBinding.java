/*
 * ButterKnife binding for AuthenticationActivity. It binds the two tab layouts, llUser and
 * llCompany, stores their views and forwards their clicks to onViewClicked through debouncing
 * listeners. It also binds the frame container and the four tab text views, which have no
 * listeners. unbind nulls all seven fields, removes both click listeners, and throws if it is
 * called again.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  public AuthenticationActivity target;

  public View view2131296815;

  public View view2131296763;

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws with the given description if ll_user is missing from source, and the cast
    // throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    view2131296815 = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled, so one tap runs one fragment transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the required lookup and the cast in one call for views that need
    // no click handling.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.flContaier = Utils.findRequiredViewAsType(source, R.id.fl_contaier, "field 'flContaier'", FrameLayout.class);
    target.tvUserIntro = Utils.findRequiredViewAsType(source, R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyIntro = Utils.findRequiredViewAsType(source, R.id.tv_company_intro, "field 'tvCompanyIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // The null check makes a repeated unbind fail fast instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUser = null;
    target.llCompany = null;
    target.tvUser = null;
    target.flContaier = null;
    target.tvUserIntro = null;
    target.tvCompany = null;
    target.tvCompanyIntro = null;

    // Both listeners are removed before the stored views are released, so the views stop
    // referencing the activity.
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
  }
}
