/*
 * Connects LoginActivity's annotated fields to the views of its layout. The constructor finds each
 * required id under source, casts it, and assigns it to the activity. For the eight clickable
 * views it also keeps the view and installs a listener that forwards to onViewClicked. unbind
 * undoes this: it drops the target, nulls the thirteen bound fields and removes the eight
 * listeners. It may be called only once, after construction.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how a repeated unbind is
   * detected.
   */
  public LoginActivity target;

  /**
   * The eight view fields keep the clickable views so that unbind can detach their listeners even
   * after the activity's own fields are nulled.
   */
  public View viewHeader;

  public View viewLoginWithWechat;

  public View viewLogin;

  public View viewLoginWithTourist;

  public View viewLoginByWechat;

  public View viewLoginByPhone;

  public View viewGetNotifyCode;

  public View viewTourist;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.mLlHeader, "field 'mLlHeader' and method 'onViewClicked'");
    target.mLlHeader = Utils.castView(view, R.id.mLlHeader, "field 'mLlHeader'", LinearLayout.class);
    viewHeader = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no View reference is kept
    // for them.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.mEtPhoneNumber, "field 'mEtPhoneNumber'", EditText.class);
    target.mEtNotifyCode = Utils.findRequiredViewAsType(source, R.id.mEtNotifyCode, "field 'mEtNotifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvGetNofityCode, "field 'mTvGetNofityCode' and method 'onViewClicked'");
    target.mTvGetNofityCode = Utils.castView(view, R.id.mTvGetNofityCode, "field 'mTvGetNofityCode'", TextView.class);
    viewGetNotifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnLogin, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.mBtnLogin, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlLonginWithWechat, "field 'mLlLonginWithWechat' and method 'onViewClicked'");
    target.mLlLonginWithWechat = Utils.castView(view, R.id.mLlLonginWithWechat, "field 'mLlLonginWithWechat'", LinearLayout.class);
    viewLoginWithWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLonginWithTourist, "field 'llLonginWithTourist' and method 'onViewClicked'");
    target.llLonginWithTourist = Utils.castView(view, R.id.llLonginWithTourist, "field 'llLonginWithTourist'", LinearLayout.class);
    viewLoginWithTourist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlLayoutLoginByPhone = Utils.findRequiredViewAsType(source, R.id.mLlLayoutLoginByPhone, "field 'mLlLayoutLoginByPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mRlLoginByWechat, "field 'mRlLoginByWechat' and method 'onViewClicked'");
    target.mRlLoginByWechat = Utils.castView(view, R.id.mRlLoginByWechat, "field 'mRlLoginByWechat'", RelativeLayout.class);
    viewLoginByWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlLologinByPhone, "field 'mRlLologinByPhone' and method 'onViewClicked'");
    target.mRlLologinByPhone = Utils.castView(view, R.id.mRlLologinByPhone, "field 'mRlLologinByPhone'", RelativeLayout.class);
    viewLoginByPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.mTvProtocol, "field 'mTvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTourist, "field 'tvTourist' and method 'onViewClicked'");
    target.tvTourist = Utils.castView(view, R.id.tvTourist, "field 'tvTourist'", TextView.class);
    viewTourist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlLayoutOptions = Utils.findRequiredViewAsType(source, R.id.mLlLayoutOptions, "field 'mLlLayoutOptions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches every later call.
    this.target = null;

    // The activity's fields are nulled so the released views are no longer reachable from it.
    // ivClose is not among them.
    target.mLlHeader = null;
    target.mEtPhoneNumber = null;
    target.mEtNotifyCode = null;
    target.mTvGetNofityCode = null;
    target.mBtnLogin = null;
    target.mLlLonginWithWechat = null;
    target.llLonginWithTourist = null;
    target.mLlLayoutLoginByPhone = null;
    target.mRlLoginByWechat = null;
    target.mRlLologinByPhone = null;
    target.mTvProtocol = null;
    target.tvTourist = null;
    target.mLlLayoutOptions = null;

    // Each listener still captures the activity through the constructor's final target parameter,
    // so removing the listeners releases that reference.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewGetNotifyCode.setOnClickListener(null);
    viewGetNotifyCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginWithWechat.setOnClickListener(null);
    viewLoginWithWechat = null;
    viewLoginWithTourist.setOnClickListener(null);
    viewLoginWithTourist = null;
    viewLoginByWechat.setOnClickListener(null);
    viewLoginByWechat = null;
    viewLoginByPhone.setOnClickListener(null);
    viewLoginByPhone = null;
    viewTourist.setOnClickListener(null);
    viewTourist = null;
  }
}
