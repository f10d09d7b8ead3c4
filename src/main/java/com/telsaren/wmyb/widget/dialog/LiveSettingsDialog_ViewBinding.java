/*
 * Connects LiveSettingsDialog's annotated fields to the views in its layout and later removes
 * those links. The constructor looks up each required id under a root view, casts the view to the
 * field's declared type and assigns it. The eight clickable ids also get a
 * DebouncingOnClickListener that forwards to onViewClicked, and those views are kept in the bound*
 * fields. unbind reverses this once: it nulls the dialog's view fields, detaches the eight
 * listeners and drops its own references, and a second call throws. ButterKnife.bind on the dialog
 * creates an instance of this class.
 */
package com.telsaren.wmyb.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.telsaren.wmyb.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveSettingsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  public LiveSettingsDialog target;

  /**
   * Kept only so unbind can detach the listeners; views without a click handler get no such field.
   */
  public View boundIvClose;
  public View boundIvCommit;
  public View boundCheckboxPublic;
  public View boundLlPublic;
  public View boundCheckboxEncrypted;
  public View boundLlEncrypted;
  public View boundCheckboxPaid;
  public View boundLlPaid;

  public LiveSettingsDialog_ViewBinding(LiveSettingsDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's layout must already be in
    // its window or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LiveSettingsDialog_ViewBinding(final LiveSettingsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description text names the field and
    // method in that error; castView throws when the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", TextView.class);
    boundIvClose = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, so a quick double tap on commit runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewClicked'");
    target.ivCommit = Utils.castView(view, R.id.iv_commit, "field 'ivCommit'", TextView.class);
    boundIvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_public, "field 'mCheckboxPublicLive' and method 'onViewClicked'");
    target.mCheckboxPublicLive = Utils.castView(view, R.id.checkbox_public, "field 'mCheckboxPublicLive'", AppCompatCheckBox.class);
    boundCheckboxPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_public, "field 'mLlPublicLive' and method 'onViewClicked'");
    target.mLlPublicLive = Utils.castView(view, R.id.ll_public, "field 'mLlPublicLive'", LinearLayout.class);
    boundLlPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_encrypted, "field 'mCheckboxEncryptedLive' and method 'onViewClicked'");
    target.mCheckboxEncryptedLive = Utils.castView(view, R.id.checkbox_encrypted, "field 'mCheckboxEncryptedLive'", AppCompatCheckBox.class);
    boundCheckboxEncrypted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_encrypted, "field 'mLlEncryptedLive' and method 'onViewClicked'");
    target.mLlEncryptedLive = Utils.castView(view, R.id.ll_encrypted, "field 'mLlEncryptedLive'", LinearLayout.class);
    boundLlEncrypted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password field and its row take no clicks, so they use the one-step typed lookup and
    // keep no view reference.
    target.mEtEnterPwd = Utils.findRequiredViewAsType(source, R.id.et_enterpwd, "field 'mEtEnterPwd'", AppCompatEditText.class);
    target.mRlEnterPwd = Utils.findRequiredViewAsType(source, R.id.rl_enterpwd, "field 'mRlEnterPwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox_paid, "field 'mCheckboxPaidLive' and method 'onViewClicked'");
    target.mCheckboxPaidLive = Utils.castView(view, R.id.checkbox_paid, "field 'mCheckboxPaidLive'", AppCompatCheckBox.class);
    boundCheckboxPaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paid, "field 'mLlPaidLive' and method 'onViewClicked'");
    target.mLlPaidLive = Utils.castView(view, R.id.ll_paid, "field 'mLlPaidLive'", LinearLayout.class);
    boundLlPaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm text and the payment fields are looked up and typed but get no listener, so taps
    // on them reach no handler here.
    target.mTvBtnConfirm = Utils.findRequiredViewAsType(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", AppCompatTextView.class);
    target.mEtpayLive = Utils.findRequiredViewAsType(source, R.id.et_payamount, "field 'mEtpayLive'", AppCompatEditText.class);
    target.mRlpayLive = Utils.findRequiredViewAsType(source, R.id.rl_payamount, "field 'mRlpayLive'", RelativeLayout.class);
    target.mEtpayrecode = Utils.findRequiredViewAsType(source, R.id.et_payrecord, "field 'mEtpayrecode'", AppCompatEditText.class);
    target.mRlpayrecord = Utils.findRequiredViewAsType(source, R.id.rl_payrecord, "field 'mRlpayrecord'", RelativeLayout.class);
    target.llPayContainer = Utils.findRequiredViewAsType(source, R.id.ll_pay_container, "field 'llPayContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveSettingsDialog target = this.target;
    // Stops a second unbind from running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, dialog methods that touch these fields, such as selectLiveType, must not be
    // called.
    target.mIvClose = null;
    target.ivCommit = null;
    target.mCheckboxPublicLive = null;
    target.mLlPublicLive = null;
    target.mCheckboxEncryptedLive = null;
    target.mLlEncryptedLive = null;
    target.mEtEnterPwd = null;
    target.mRlEnterPwd = null;
    target.mCheckboxPaidLive = null;
    target.mLlPaidLive = null;
    target.mTvBtnConfirm = null;
    target.mEtpayLive = null;
    target.mRlpayLive = null;
    target.mEtpayrecode = null;
    target.mRlpayrecord = null;
    target.llPayContainer = null;

    // Each listener is detached before its reference is dropped; reversing the order would leave
    // no view to call setOnClickListener on.
    boundIvClose.setOnClickListener(null);
    boundIvClose = null;
    boundIvCommit.setOnClickListener(null);
    boundIvCommit = null;
    boundCheckboxPublic.setOnClickListener(null);
    boundCheckboxPublic = null;
    boundLlPublic.setOnClickListener(null);
    boundLlPublic = null;
    boundCheckboxEncrypted.setOnClickListener(null);
    boundCheckboxEncrypted = null;
    boundLlEncrypted.setOnClickListener(null);
    boundLlEncrypted = null;
    boundCheckboxPaid.setOnClickListener(null);
    boundCheckboxPaid = null;
    boundLlPaid.setOnClickListener(null);
    boundLlPaid = null;
  }
}
