/*
 * Wires CreateCategoryActivity's six views for ButterKnife. The constructor looks up each view by
 * id, stores it in the matching activity field and sends its clicks to onViewClicked. Each clicked
 * view is also kept in a field here so unbind can remove its listener. unbind clears the activity
 * fields and these references, and it can succeed only once per binding.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.widget.CommentItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  public CreateCategoryActivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  public View viewCategoryName;

  public View viewCategoryIntro;

  public View viewCategoryPermission;

  public View viewLiveRoomCover;

  public View viewCategoryIcon;

  public View viewBtnConfirm;

  /**
   * source is the root view searched for the ids. Every lookup is required, so a missing id fails
   * with the description string that names the field and the method.
   */
  public CreateCategoryActivity_ViewBinding(final CreateCategoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_category_name, "field 'mCivCategoryName' and method 'onViewClicked'");
    target.mCivCategoryName = Utils.castView(view, R.id.civ_category_name, "field 'mCivCategoryName'", CommentItemView.class);
    viewCategoryName = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then forwards it
    // to onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_category_intro, "field 'mCivCategoryIntro' and method 'onViewClicked'");
    target.mCivCategoryIntro = Utils.castView(view, R.id.civ_category_intro, "field 'mCivCategoryIntro'", CommentItemView.class);
    viewCategoryIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_category_permission, "field 'mCivCategoryPermission' and method 'onViewClicked'");
    target.mCivCategoryPermission = Utils.castView(view, R.id.civ_category_permission, "field 'mCivCategoryPermission'", CommentItemView.class);
    viewCategoryPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_cover, "field 'mIvLiveRoomCover' and method 'onViewClicked'");
    target.mIvLiveRoomCover = Utils.castView(view, R.id.iv_live_room_cover, "field 'mIvLiveRoomCover'", CircleImageView.class);
    viewLiveRoomCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_icon, "field 'mLlCategoryIcon' and method 'onViewClicked'");
    target.mLlCategoryIcon = Utils.castView(view, R.id.ll_category_icon, "field 'mLlCategoryIcon'", LinearLayout.class);
    viewCategoryIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'tvBtnConfirm' and method 'onViewClicked'");
    target.tvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'tvBtnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run after the constructor and only once; the target is copied to a local before the field
   * is nulled so the activity fields can still be cleared.
   */
  @Override
  public void unbind() {
    CreateCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivCategoryName = null;
    target.mCivCategoryIntro = null;
    target.mCivCategoryPermission = null;
    target.mIvLiveRoomCover = null;
    target.mLlCategoryIcon = null;
    target.tvBtnConfirm = null;

    // Listeners are removed through the stored views rather than the activity fields, which are
    // already null at this point.
    viewCategoryName.setOnClickListener(null);
    viewCategoryName = null;
    viewCategoryIntro.setOnClickListener(null);
    viewCategoryIntro = null;
    viewCategoryPermission.setOnClickListener(null);
    viewCategoryPermission = null;
    viewLiveRoomCover.setOnClickListener(null);
    viewLiveRoomCover = null;
    viewCategoryIcon.setOnClickListener(null);
    viewCategoryIcon = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
