/*
 * Wires the select-live-type screen's views into its activity. The constructor looks up six views
 * under source, casts each to its field type and stores it on the target. Five of them get a
 * debounced click listener that forwards to target.onViewClicked. Those five are also kept in this
 * object's fields so that unbind can detach their listeners later. unbind works only once; a
 * second call throws.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class SelectLiveTypeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then treats null as the sign that the bindings were already released.
   */
  public SelectLiveTypeActivity target;

  public View view2131296676;

  public View view2131296270;

  public View view2131296783;

  public View view2131296782;

  public View view2131297148;

  public SelectLiveTypeActivity_ViewBinding(final SelectLiveTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent, using this description to name the field and method in the
    // error; castView does the same if the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view2131296676 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field with no listener, so no view field keeps it and unbind only nulls the
    // target's field.
    target.mTvNoUsed1 = Utils.findRequiredViewAsType(source, R.id.tv_no_used_1, "field 'mTvNoUsed1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_video, "field 'mLiveVideo' and method 'onViewClicked'");
    target.mLiveVideo = Utils.castView(view, R.id.live_video, "field 'mLiveVideo'", LinearLayout.class);
    view2131296270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_graphic, "field 'mLlLiveGraphic' and method 'onViewClicked'");
    target.mLlLiveGraphic = Utils.castView(view, R.id.ll_live_graphic, "field 'mLlLiveGraphic'", LinearLayout.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_audio, "field 'mLlLiveAudio' and method 'onViewClicked'");
    target.mLlLiveAudio = Utils.castView(view, R.id.ll_live_audio, "field 'mLlLiveAudio'", LinearLayout.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLiveTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail the check above.
    this.target = null;

    target.mIvClose = null;
    target.mTvNoUsed1 = null;
    target.mLiveVideo = null;
    target.mLlLiveGraphic = null;
    target.mLlLiveAudio = null;
    target.mTvConfirm = null;

    // Removing each listener drops the anonymous listener's hold on the activity before the field
    // is nulled.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296270.setOnClickListener(null);
    view2131296270 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
  }
}
