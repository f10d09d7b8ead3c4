/*
 * Binds the views of a create-live screen to fields of a CreateLiveActivity and sends clicks on
 * thirteen of them to its one onViewClicked handler. The constructor looks up each view by
 * resource id under the source view, casts it to the field's type and stores it on the target.
 * Each clickable view is also kept in a field of this class, so that unbind can detach its
 * listener without looking the id up again. After construction, unbind may run once: it nulls the
 * target's fields, removes every listener set here, and throws on a second call.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.widget.CommentItemView;
import com.telsaren.wmyb.widget.SwitchButton;

public class CreateLiveActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Once unbind sets it to null, it also marks the binding as cleared.
     */
    public CreateLiveActivity target;

    /**
     * These thirteen fields keep the raw clickable views, pairing one to one with the listeners
     * set in the constructor. Only unbind reads them or clears them.
     */
    public View liveThemesView;
    public View startingTimeView;
    public View liveTceneView;
    public View categoryView;
    public View liveTypeView;
    public View landscapeModeView;
    public View liveRoomCoverView;
    public View nextStepView;
    public View anchorIntroductionView;
    public View sLiveIntroductionView;
    public View tagView;
    public View portraitView;
    public View horizontalScreenView;

    /**
     * Every lookup is required: if an id is missing under source, or its view has the wrong class,
     * construction stops with an error whose text is the quoted field description. Fields and
     * listeners set before that point stay set.
     */
    public CreateLiveActivity_ViewBinding(final CreateLiveActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. It holds the uncast View, so the view
        // can take a listener and be saved in one of the fields above.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mBaseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mBaseToolbar'", Toolbar.class);
        target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
        // Clickable views are found and cast in two steps. A view bound only to a field goes
        // through findRequiredViewAsType in one call instead.
        view = Utils.findRequiredView(source, R.id.civ_live_themes, "field 'mCivLiveThemes' and method 'onViewClicked'");
        target.mCivLiveThemes = Utils.castView(view, R.id.civ_live_themes, "field 'mCivLiveThemes'", CommentItemView.class);
        liveThemesView = view;
        // The debouncing listener drops a click that arrives before an earlier debounced click has
        // been handled. Two fast taps therefore call onViewClicked once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All thirteen listeners call this same method with the clicked view. The activity
                // must tell them apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_starting_time, "field 'mCivStartingTime' and method 'onViewClicked'");
        target.mCivStartingTime = Utils.castView(view, R.id.civ_starting_time, "field 'mCivStartingTime'", CommentItemView.class);
        startingTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_live_tcene, "field 'mCivLiveTcene' and method 'onViewClicked'");
        target.mCivLiveTcene = Utils.castView(view, R.id.civ_live_tcene, "field 'mCivLiveTcene'", CommentItemView.class);
        liveTceneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_category, "field 'mCivCategory' and method 'onViewClicked'");
        target.mCivCategory = Utils.castView(view, R.id.civ_category, "field 'mCivCategory'", CommentItemView.class);
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_live_type, "field 'mCivLiveType' and method 'onViewClicked'");
        target.mCivLiveType = Utils.castView(view, R.id.civ_live_type, "field 'mCivLiveType'", CommentItemView.class);
        liveTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch button is only stored on the target and gets no click listener. That is why
        // it has no field in this class and no line in unbind's listener cleanup.
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb_check_protocol, "field 'mSwitchButton'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.ll_landscape_mode, "field 'mLlLandscapeMode' and method 'onViewClicked'");
        target.mLlLandscapeMode = Utils.castView(view, R.id.ll_landscape_mode, "field 'mLlLandscapeMode'", LinearLayout.class);
        landscapeModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a field only. Clicks in this area reach the activity only through a listener on
        // an enclosing view such as the cover container bound next.
        target.mIvLiveRoomCover = Utils.findRequiredViewAsType(source, R.id.iv_live_room_cover, "field 'mIvLiveRoomCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_live_room_cover, "field 'mLlLiveRoomCover' and method 'onViewClicked'");
        target.mLlLiveRoomCover = Utils.castView(view, R.id.ll_live_room_cover, "field 'mLlLiveRoomCover'", LinearLayout.class);
        liveRoomCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The next-step view is a TextView, yet it binds the same way as the item views: stored on
        // the target, kept here, and sent to the shared handler.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onViewClicked'");
        target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_anchor_introduction, "field 'mCivAnchorIntroduction' and method 'onViewClicked'");
        target.mCivAnchorIntroduction = Utils.castView(view, R.id.civ_anchor_introduction, "field 'mCivAnchorIntroduction'", CommentItemView.class);
        anchorIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_s_live_introduction, "field 'mCivSLiveIntroduction' and method 'onViewClicked'");
        target.mCivSLiveIntroduction = Utils.castView(view, R.id.civ_s_live_introduction, "field 'mCivSLiveIntroduction'", CommentItemView.class);
        sLiveIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike its neighbours, this field has no m prefix. The description string must use the
        // same name for the error text to point to the right field.
        view = Utils.findRequiredView(source, R.id.civ_tag, "field 'civTag' and method 'onViewClicked'");
        target.civTag = Utils.castView(view, R.id.civ_tag, "field 'civTag'", CommentItemView.class);
        tagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The portrait and horizontal-screen views below are bound alike and send their clicks to
        // the same handler. Which one was tapped is known only through the view passed in.
        view = Utils.findRequiredView(source, R.id.tv_portrait, "field 'mTvPortrait' and method 'onViewClicked'");
        target.mTvPortrait = Utils.castView(view, R.id.tv_portrait, "field 'mTvPortrait'", TextView.class);
        portraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_horizontal_screen, "field 'mTvHorizontalScreen' and method 'onViewClicked'");
        target.mTvHorizontalScreen = Utils.castView(view, R.id.tv_horizontal_screen, "field 'mTvHorizontalScreen'", TextView.class);
        horizontalScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The final lookup is a plain container with no listener. If it fails, all thirteen
        // listeners are already attached.
        target.llOritationContainer = Utils.findRequiredViewAsType(source, R.id.ll_oritation_container, "field 'llOritationContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so the field can be nulled at once while the
        // local is still used to clear the activity's fields.
        CreateLiveActivity target = this.target;
        // A second unbind, or an unbind after a cleared binding, fails here before any field is
        // touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this before the rest means the binding counts as cleared even if a later step
        // throws.
        this.target = null;

        // After this the activity's bound fields read as null. Code in the activity that runs
        // after unbind must not use them without a check.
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

        // Each anonymous listener holds the target. Setting the listener to null breaks the
        // view-to-activity link, and nulling the field frees this object's hold on the view. Each
        // call assumes the constructor finished; otherwise some of these fields are null.
        liveThemesView.setOnClickListener(null);
        liveThemesView = null;
        startingTimeView.setOnClickListener(null);
        startingTimeView = null;
        liveTceneView.setOnClickListener(null);
        liveTceneView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        liveTypeView.setOnClickListener(null);
        liveTypeView = null;
        landscapeModeView.setOnClickListener(null);
        landscapeModeView = null;
        liveRoomCoverView.setOnClickListener(null);
        liveRoomCoverView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        anchorIntroductionView.setOnClickListener(null);
        anchorIntroductionView = null;
        sLiveIntroductionView.setOnClickListener(null);
        sLiveIntroductionView = null;
        tagView.setOnClickListener(null);
        tagView = null;
        portraitView.setOnClickListener(null);
        portraitView = null;
        // This is the last of the thirteen pairs, in the same order as the constructor set them
        // up.
        horizontalScreenView.setOnClickListener(null);
        horizontalScreenView = null;
    }
}
