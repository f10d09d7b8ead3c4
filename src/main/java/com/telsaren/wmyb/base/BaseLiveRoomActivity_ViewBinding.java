/*
 * Binds the live-room activity's view fields to views found by id under a source view, and sends
 * taps on two image views to the activity's onViewClicked through debounced click listeners. The
 * constructor must run before the activity uses any of these fields. unbind then clears every
 * field, detaches both listeners and drops the target, and it may run only once.
 */
package com.telsaren.wmyb.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.view.activity.qiniu.ui.CameraPreviewFrameView;
import com.telsaren.wmyb.widget.swipebutton.SwipeButton;

public class BaseLiveRoomActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses its null state to detect a second call.
     */
    public BaseLiveRoomActivity target;

    /**
     * Kept so unbind can remove the click listener set on the iv_lock view.
     */
    public View view7f0901b4;

    /**
     * Kept so unbind can remove the click listener set on the iv_toggle view.
     */
    public View view7f0901d0;

    public BaseLiveRoomActivity_ViewBinding(BaseLiveRoomActivity target) {
        // Looks views up under the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public BaseLiveRoomActivity_ViewBinding(final BaseLiveRoomActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view has another
        // type; the quoted text names the field in that error.
        target.mCameraPreviewSurfaceView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mCameraPreviewSurfaceView'", CameraPreviewFrameView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
        target.mFuBaseBottom = Utils.findRequiredViewAsType(source, R.id.fu_base_bottom, "field 'mFuBaseBottom'", ViewStub.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvOnlineNumber = Utils.findRequiredViewAsType(source, R.id.tv_online_number, "field 'mTvOnlineNumber'", TextView.class);
        // iv_toggle is fetched as a plain View first, so one reference can be cast into the field,
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'mIvToggle' and method 'onViewClicked'");
        target.mIvToggle = Utils.castView(view, R.id.iv_toggle, "field 'mIvToggle'", ImageView.class);
        view7f0901d0 = view;
        // The debouncing listener drops rapid repeat taps; both clickable views route to the same
        // onViewClicked, which receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lock, "field 'mIvLock' and method 'onViewClicked'");
        target.mIvLock = Utils.castView(view, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        view7f0901b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSwipeLockBtn = Utils.findRequiredViewAsType(source, R.id.swipe_lock_btn, "field 'mSwipeLockBtn'", SwipeButton.class);
        target.mIvUnlockPic = Utils.findRequiredViewAsType(source, R.id.iv_unlock_pic, "field 'mIvUnlockPic'", ImageView.class);
        target.mRlLock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'mRlLock'", RelativeLayout.class);
        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
        target.tvFps = Utils.findRequiredViewAsType(source, R.id.tv_fps, "field 'tvFps'", TextView.class);
        target.tvCoderate = Utils.findRequiredViewAsType(source, R.id.tv_coderate, "field 'tvCoderate'", TextView.class);
        target.tvLiveDuration = Utils.findRequiredViewAsType(source, R.id.tv_live_duration, "field 'tvLiveDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseLiveRoomActivity target = this.target;
        // Clearing target first makes any second unbind fail here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraPreviewSurfaceView = null;
        target.mContent = null;
        target.mFuBaseBottom = null;
        target.mTvStatus = null;
        target.mTvOnlineNumber = null;
        target.mIvToggle = null;
        target.mIvLock = null;
        target.mSwipeLockBtn = null;
        target.mIvUnlockPic = null;
        target.mRlLock = null;
        target.rvMenu = null;
        target.tvFps = null;
        target.tvCoderate = null;
        target.tvLiveDuration = null;

        // Detaching the listeners stops them from calling back into the activity after unbind.
        view7f0901d0.setOnClickListener(null);
        view7f0901d0 = null;
        view7f0901b4.setOnClickListener(null);
        view7f0901b4 = null;
    }
}
