/*
 * Connects the views of a LiveRoomIdCardActivity layout to its fields and sends clicks on the
 * front tile, the back tile and the commit button to its onViewClicked. Each clickable view is
 * also kept in a field of its own, so unbind can detach its listener after nulling the activity's
 * fields. A second unbind throws because target is already null.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LiveRoomIdCardActivity_ViewBinding implements Unbinder {
  public LiveRoomIdCardActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  public View viewUpIdcardFront;

  public View viewUpIdcardBack;

  public View viewCommit;

  public LiveRoomIdCardActivity_ViewBinding(final LiveRoomIdCardActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; a missing view throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.ll_up_idcard_front, "field \'mLlUpIdcardFront\' and method \'onViewClicked\'");
    target.mLlUpIdcardFront = Utils.castView(view, R.id.ll_up_idcard_front, "field \'mLlUpIdcardFront\'", LinearLayout.class);
    viewUpIdcardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up_idcardback, "field \'mLlUpIdcardback\' and method \'onViewClicked\'");
    target.mLlUpIdcardback = Utils.castView(view, R.id.ll_up_idcardback, "field \'mLlUpIdcardback\'", LinearLayout.class);
    viewUpIdcardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ID-number input only fills a field and gets no listener.
    target.mAetIdCard = Utils.findRequiredViewAsType(source, R.id.aet_id_card, "field \'mAetIdCard\'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field \'mTvCommit\' and method \'onViewClicked\'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field \'mTvCommit\'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field \'mIvIdCardFront\'", ImageView.class);
    target.mIvIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field \'mIvIdCardBack\'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveRoomIdCardActivity target = this.target;
    // A null target means unbind already ran; failing here keeps it from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUpIdcardFront = null;
    target.mLlUpIdcardback = null;
    target.mAetIdCard = null;
    target.mTvCommit = null;
    target.mIvIdCardFront = null;
    target.mIvIdCardBack = null;

    // Listeners are removed through the kept views, since the activity fields were nulled above.
    viewUpIdcardFront.setOnClickListener(null);
    viewUpIdcardFront = null;
    viewUpIdcardBack.setOnClickListener(null);
    viewUpIdcardBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
