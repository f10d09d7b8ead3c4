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
import com.yalantis.ucrop.R;

/**
 * Binds the views of LiveRoomHorizActivity to its fields and sends clicks on ivToggle and ivLock
 * to onViewClicked. unbind() undoes all of this and may run only once.
 */
public class LiveRoomHorizActivity_ViewBinding implements Unbinder {
  public LiveRoomHorizActivity target;

  /**
   * Kept here so that unbind() can still detach the click listener after the target's ivToggle
   * field has been nulled.
   */
  public View viewIvToggle;

  public View viewIvLock;

  public LiveRoomHorizActivity_ViewBinding(final LiveRoomHorizActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraPreviewSurfaceView = Utils.findRequiredViewAsType(source, 2131296430, "field \'mCameraPreviewSurfaceView\'", CameraPreviewFrameView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field \'mContent\'", RelativeLayout.class);
    target.mFuBaseBottom = Utils.findRequiredViewAsType(source, 2131296615, "field \'mFuBaseBottom\'", ViewStub.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, 2131297226, "field \'mTvStatus\'", TextView.class);
    target.mTvOnlineNumber = Utils.findRequiredViewAsType(source, 2131297207, "field \'mTvOnlineNumber\'", TextView.class);
    // A missing view makes findRequiredView fail with this description. The one view found here
    // serves as both the field and the click source.
    view = Utils.findRequiredView(source, 2131296720, "field \'ivToggle\' and method \'onViewClicked\'");
    target.ivToggle = Utils.castView(view, 2131296720, "field \'ivToggle\'", ImageView.class);
    viewIvToggle = view;
    // The anonymous listener captures target, so it holds the activity until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296692, "field \'ivLock\' and method \'onViewClicked\'");
    target.ivLock = Utils.castView(view, 2131296692, "field \'ivLock\'", ImageView.class);
    viewIvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSwipeLockBtn = Utils.findRequiredViewAsType(source, 2131297066, "field \'mSwipeLockBtn\'", SwipeButton.class);
    target.mIvUnlockPic = Utils.findRequiredViewAsType(source, 2131296721, "field \'mIvUnlockPic\'", ImageView.class);
    target.mRlLock = Utils.findRequiredViewAsType(source, 2131296960, "field \'mRlLock\'", RelativeLayout.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, 2131296986, "field \'rvMenu\'", RecyclerView.class);
    target.tvFps = Utils.findRequiredViewAsType(source, 2131297173, "field \'tvFps\'", TextView.class);
    target.tvCoderate = Utils.findRequiredViewAsType(source, 2131297142, "field \'tvCoderate\'", TextView.class);
    target.tvLiveDuration = Utils.findRequiredViewAsType(source, 2131297186, "field \'tvLiveDuration\'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveRoomHorizActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call hits the check above.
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

    // Detaching the listeners drops their reference to the activity so it can be released.
    viewIvToggle.setOnClickListener(null);
    viewIvToggle = null;
    viewIvLock.setOnClickListener(null);
    viewIvLock = null;
  }
}
