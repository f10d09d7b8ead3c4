/*
 * Connects the views of a LiveRoomHorizActivity layout to its fields and sends clicks on the
 * toggle and lock icons to its onViewClicked. The constructor looks up each view by id under the
 * given root and casts it to the field's type. ButterKnife's findRequired calls throw when a view
 * is missing, and the description string names the field in that error. unbind undoes this once:
 * it nulls the activity's fields, detaches the two click listeners held in viewIvToggle and
 * viewIvLock, and throws if it is called again.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.view.activity.qiniu.ui.CameraPreviewFrameView;
import com.telsaren.wmyb.widget.swipebutton.SwipeButton;
import com.telsaren.wmyb.R;

public class LiveRoomHorizActivity_ViewBinding implements Unbinder {
  public LiveRoomHorizActivity target;

  /**
   * Kept so unbind can still reach this view to remove its listener after the activity's ivToggle
   * field has been nulled.
   */
  public View viewIvToggle;

  public View viewIvLock;

  public LiveRoomHorizActivity_ViewBinding(final LiveRoomHorizActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraPreviewSurfaceView = Utils.findRequiredViewAsType(source, R.id.preview, "field \'mCameraPreviewSurfaceView\'", CameraPreviewFrameView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field \'mContent\'", RelativeLayout.class);
    target.mFuBaseBottom = Utils.findRequiredViewAsType(source, R.id.fu_base_bottom, "field \'mFuBaseBottom\'", ViewStub.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field \'mTvStatus\'", TextView.class);
    target.mTvOnlineNumber = Utils.findRequiredViewAsType(source, R.id.tv_online_number, "field \'mTvOnlineNumber\'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field \'ivToggle\' and method \'onViewClicked\'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field \'ivToggle\'", ImageView.class);
    viewIvToggle = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity; both
    // icons share the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "field \'ivLock\' and method \'onViewClicked\'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field \'ivLock\'", ImageView.class);
    viewIvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views only fill fields; none of them get a listener, so unbind only clears
    // these.
    target.mSwipeLockBtn = Utils.findRequiredViewAsType(source, R.id.swipe_lock_btn, "field \'mSwipeLockBtn\'", SwipeButton.class);
    target.mIvUnlockPic = Utils.findRequiredViewAsType(source, R.id.iv_unlock_pic, "field \'mIvUnlockPic\'", ImageView.class);
    target.mRlLock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field \'mRlLock\'", RelativeLayout.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field \'rvMenu\'", RecyclerView.class);
    target.tvFps = Utils.findRequiredViewAsType(source, R.id.tv_fps, "field \'tvFps\'", TextView.class);
    target.tvCoderate = Utils.findRequiredViewAsType(source, R.id.tv_coderate, "field \'tvCoderate\'", TextView.class);
    target.tvLiveDuration = Utils.findRequiredViewAsType(source, R.id.tv_live_duration, "field \'tvLiveDuration\'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and then cleared first, so a second unbind finds null and fails fast
    // instead of clearing twice.
    LiveRoomHorizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraPreviewSurfaceView = null;
    target.mContent = null;
    target.mFuBaseBottom = null;
    target.mTvStatus = null;
    target.mTvOnlineNumber = null;
    target.ivToggle = null;
    target.ivLock = null;
    target.mSwipeLockBtn = null;
    target.mIvUnlockPic = null;
    target.mRlLock = null;
    target.rvMenu = null;
    target.tvFps = null;
    target.tvCoderate = null;
    target.tvLiveDuration = null;

    // Listeners are removed through the kept views, because the activity's fields were already
    // nulled above.
    viewIvToggle.setOnClickListener(null);
    viewIvToggle = null;
    viewIvLock.setOnClickListener(null);
    viewIvLock = null;
  }
}
