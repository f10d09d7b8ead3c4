/*
 * Binds the views of ModificationLiveActivity's layout into the activity's fields and wires click
 * handling. The constructor looks up twenty views by resource id, stores them on the target, and
 * gives eleven of them a shared debounced click listener that forwards to target.onViewClicked.
 * The eleven clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners. unbind must be called at most once; after it the activity's view fields and
 * this object's references are all null.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.widget.CommentItemView;
import com.telsaren.wmyb.widget.SwitchButton;

public class ModificationLiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  public ModificationLiveActivity target;

  /**
   * Each of the view fields kept here is a clickable view, held only so unbind can remove the
   * listener it was given in the constructor.
   */
  public View viewLiveThemes;

  public View viewStartingTime;

  public View viewLiveTcene;

  public View viewCategory;

  public View viewLiveType;

  public View viewLandscapeMode;

  public View viewLiveRoomCover;

  public View viewNextStep;

  public View viewAnchorIntroduction;

  public View viewSLiveIntroduction;

  public View viewTag;

  /**
   * source is the root view searched for each id. A missing id or a view of the wrong class makes
   * ButterKnife's Utils throw during construction, naming the field or method from the description
   * string. So the layout must contain every id used here.
   */
  public ModificationLiveActivity_ViewBinding(final ModificationLiveActivity target, View source) {
    this.target = target;

    View view;
    // These four views are only assigned to the activity and get no listener, so they have no
    // matching field in this object.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mBaseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mBaseToolbar'", Toolbar.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    // Clickable views take three steps: look up the view, cast it to the field's declared type,
    // then keep it for unbind. The shared local view is reused for each one.
    view = Utils.findRequiredView(source, R.id.civ_live_themes, "field 'mCivLiveThemes' and method 'onViewClicked'");
    target.mCivLiveThemes = Utils.castView(view, R.id.civ_live_themes, "field 'mCivLiveThemes'", CommentItemView.class);
    viewLiveThemes = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled. Every clickable view calls the same onViewClicked, so that method must tell
    // the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_starting_time, "field 'mCivStartingTime' and method 'onViewClicked'");
    target.mCivStartingTime = Utils.castView(view, R.id.civ_starting_time, "field 'mCivStartingTime'", CommentItemView.class);
    viewStartingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_live_tcene, "field 'mCivLiveTcene' and method 'onViewClicked'");
    target.mCivLiveTcene = Utils.castView(view, R.id.civ_live_tcene, "field 'mCivLiveTcene'", CommentItemView.class);
    viewLiveTcene = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_category, "field 'mCivCategory' and method 'onViewClicked'");
    target.mCivCategory = Utils.castView(view, R.id.civ_category, "field 'mCivCategory'", CommentItemView.class);
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_live_type, "field 'mCivLiveType' and method 'onViewClicked'");
    target.mCivLiveType = Utils.castView(view, R.id.civ_live_type, "field 'mCivLiveType'", CommentItemView.class);
    viewLiveType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch itself gets no listener here; only the landscape-mode row that follows is
    // clickable.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_landscape_mode, "field 'mLlLandscapeMode' and method 'onViewClicked'");
    target.mLlLandscapeMode = Utils.castView(view, R.id.ll_landscape_mode, "field 'mLlLandscapeMode'", LinearLayout.class);
    viewLandscapeMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cover image is bound separately from its clickable container ll_live_room_cover, so taps
    // are handled on the container.
    target.mIvLiveRoomCover = Utils.findRequiredViewAsType(source, R.id.iv_live_room_cover, "field 'mIvLiveRoomCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_live_room_cover, "field 'mLlLiveRoomCover' and method 'onViewClicked'");
    target.mLlLiveRoomCover = Utils.castView(view, R.id.ll_live_room_cover, "field 'mLlLiveRoomCover'", LinearLayout.class);
    viewLiveRoomCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onViewClicked'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_anchor_introduction, "field 'mCivAnchorIntroduction' and method 'onViewClicked'");
    target.mCivAnchorIntroduction = Utils.castView(view, R.id.civ_anchor_introduction, "field 'mCivAnchorIntroduction'", CommentItemView.class);
    viewAnchorIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_s_live_introduction, "field 'mCivSLiveIntroduction' and method 'onViewClicked'");
    target.mCivSLiveIntroduction = Utils.castView(view, R.id.civ_s_live_introduction, "field 'mCivSLiveIntroduction'", CommentItemView.class);
    viewSLiveIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_tag, "field 'civTag' and method 'onViewClicked'");
    target.civTag = Utils.castView(view, R.id.civ_tag, "field 'civTag'", CommentItemView.class);
    viewTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views are assigned without listeners, which brings the total to twenty fields
    // set on the activity, nine of them without a listener.
    target.mTvPortrait = Utils.findRequiredViewAsType(source, R.id.tv_portrait, "field 'mTvPortrait'", TextView.class);
    target.mTvHorizontalScreen = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_screen, "field 'mTvHorizontalScreen'", TextView.class);
    target.llOritationContainer = Utils.findRequiredViewAsType(source, R.id.ll_oritation_container, "field 'llOritationContainer'", LinearLayout.class);
  }

  /**
   * Clears the activity's references to its views and detaches the click listeners, which hold the
   * activity through the captured final target.
   */
  @Override
  public void unbind() {
    ModificationLiveActivity target = this.target;
    // The guard comes before this.target is cleared, so a repeated call throws instead of running
    // the nulling a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mBaseToolbar = null;
    target.mLlHeader = null;
    target.mCivLiveThemes = null;
    target.mCivStartingTime = null;
    target.mCivLiveTcene = null;
    target.mCivCategory = null;
    target.mCivLiveType = null;
    target.mSwitchButton = null;
    target.mLlLandscapeMode = null;
    target.mIvLiveRoomCover = null;
    target.mLlLiveRoomCover = null;
    target.mTvNextStep = null;
    target.mCivAnchorIntroduction = null;
    target.mCivSLiveIntroduction = null;
    target.civTag = null;
    target.mTvPortrait = null;
    target.mTvHorizontalScreen = null;
    target.llOritationContainer = null;

    // Listeners are set to null before the field references are dropped. The anonymous listeners
    // capture the activity, so leaving them on the views would keep the activity reachable for as
    // long as the views are.
    viewLiveThemes.setOnClickListener(null);
    viewLiveThemes = null;
    viewStartingTime.setOnClickListener(null);
    viewStartingTime = null;
    viewLiveTcene.setOnClickListener(null);
    viewLiveTcene = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewLiveType.setOnClickListener(null);
    viewLiveType = null;
    viewLandscapeMode.setOnClickListener(null);
    viewLandscapeMode = null;
    viewLiveRoomCover.setOnClickListener(null);
    viewLiveRoomCover = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewAnchorIntroduction.setOnClickListener(null);
    viewAnchorIntroduction = null;
    viewSLiveIntroduction.setOnClickListener(null);
    viewSLiveIntroduction = null;
    viewTag.setOnClickListener(null);
    viewTag = null;
  }
}
