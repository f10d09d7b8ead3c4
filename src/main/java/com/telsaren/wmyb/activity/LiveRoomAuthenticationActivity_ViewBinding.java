/*
 * Wires LiveRoomAuthenticationActivity's layout to its fields: each view is found by id, cast to
 * the field's type and assigned directly to the activity. Four views also get a debouncing
 * listener that forwards to onViewClicked: the code button, the next-step button and the two ID
 * photo areas. The binding keeps its own reference to each of those four views so unbind can
 * detach the listeners after the activity's fields are nulled. A missing or wrongly typed view
 * makes the constructor fail with a message naming the field.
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

public class LiveRoomAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check at the start of unbind relies on that.
   */
  public LiveRoomAuthenticationActivity target;

  public View mBtnCodeView;

  public View mTvNextStepView;

  public View mLlUpIdcardFrontView;

  public View mLlUpIdcardBackView;

  public LiveRoomAuthenticationActivity_ViewBinding(final LiveRoomAuthenticationActivity target,
      View source) {
    this.target = target;

    // The same variable is reused for each clickable view: it is found once, cast for the field,
    // kept in a member and then given its listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", AppCompatTextView.class);
    target.mBaseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mBaseToolbar'", Toolbar.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mAetName = Utils.findRequiredViewAsType(source, R.id.aet_name, "field 'mAetName'", AppCompatEditText.class);
    target.mAetPhone = Utils.findRequiredViewAsType(source, R.id.aet_phone, "field 'mAetPhone'", AppCompatEditText.class);
    // The description names both the field and the method, so a failed lookup points at every
    // binding that needs this view.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onViewClicked'");
    target.mBtnCode = Utils.castView(view, R.id.btn_code, "field 'mBtnCode'", TextView.class);
    mBtnCodeView = view;
    // Each of the four listeners forwards to the same onViewClicked, which picks its action by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAetCode = Utils.findRequiredViewAsType(source, R.id.aet_code, "field 'mAetCode'", AppCompatEditText.class);
    target.mAetContactAddress = Utils.findRequiredViewAsType(source, R.id.aet_contact_address, "field 'mAetContactAddress'", AppCompatEditText.class);
    target.mAetDetailsAddress = Utils.findRequiredViewAsType(source, R.id.aet_details_address, "field 'mAetDetailsAddress'", AppCompatEditText.class);
    target.mAetWechat = Utils.findRequiredViewAsType(source, R.id.aet_wechat, "field 'mAetWechat'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onViewClicked'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    mTvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up_idcard_front, "field 'mLlUpIdcardFront' and method 'onViewClicked'");
    target.mLlUpIdcardFront = Utils.castView(view, R.id.ll_up_idcard_front, "field 'mLlUpIdcardFront'", LinearLayout.class);
    mLlUpIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up_idcardback, "field 'mLlUpIdcardback' and method 'onViewClicked'");
    target.mLlUpIdcardback = Utils.castView(view, R.id.ll_up_idcardback, "field 'mLlUpIdcardback'", LinearLayout.class);
    mLlUpIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views found with findRequiredViewAsType get no listener and so need no separate reference
    // for unbind.
    target.mAetIdCard = Utils.findRequiredViewAsType(source, R.id.aet_id_card, "field 'mAetIdCard'", AppCompatEditText.class);
    target.mIvIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mIvIdCardFront'", ImageView.class);
    target.mIvIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mIvIdCardBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveRoomAuthenticationActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the view members below after
    // they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's hold on the view tree.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvRight = null;
    target.mBaseToolbar = null;
    target.mLlHeader = null;
    target.mAetName = null;
    target.mAetPhone = null;
    target.mBtnCode = null;
    target.mAetCode = null;
    target.mAetContactAddress = null;
    target.mAetDetailsAddress = null;
    target.mAetWechat = null;
    target.mTvNextStep = null;
    target.mLlUpIdcardFront = null;
    target.mLlUpIdcardback = null;
    target.mAetIdCard = null;
    target.mIvIdCardFront = null;
    target.mIvIdCardBack = null;

    // Listeners are removed through the binding's own references, which still hold the views after
    // the activity fields were cleared above.
    mBtnCodeView.setOnClickListener(null);
    mBtnCodeView = null;
    mTvNextStepView.setOnClickListener(null);
    mTvNextStepView = null;
    mLlUpIdcardFrontView.setOnClickListener(null);
    mLlUpIdcardFrontView = null;
    mLlUpIdcardBackView.setOnClickListener(null);
    mLlUpIdcardBackView = null;
  }
}
