/*
 * Binds the live-session details screen's views into the fields of a LiveDetailsActivity and
 * routes every clickable view to that activity's single onViewClicked(View) handler. The
 * constructor looks up each view by resource id in the given source view, casts it and assigns it
 * to the activity. Views that take clicks are also kept in this binding's own fields, so that
 * unbind can later detach their listeners. After unbind, all activity fields and binding fields
 * are null, and a second unbind call throws.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

/**
 * 场次详情界面
 */

public class LiveDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    public LiveDetailsActivity target;
    /**
     * Each field from here down keeps a view that had a click listener attached, so unbind can
     * remove that listener. These views are not otherwise reachable from the binding.
     */
    public View payLiveView;
    public View privateContainerView;
    public View detailsCopyView;
    public View btnConfirmView;
    public View editView;
    public View backView;
    public View rightView;
    public View modificationLiveView;
    public View handleLiveView;
    public View moreView;
    public View priveView;

    /**
     * Must run after the activity's layout is inflated into source. A missing id, or a view of the
     * wrong class, makes the Utils lookups throw instead of leaving a field null.
     */
    public LiveDetailsActivity_ViewBinding(final LiveDetailsActivity activity, View source) {
        this.target = activity;

        View view;
        // Display-only views are fetched and cast in one step. They get no listener and so need no
        // binding field.
        activity.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        activity.mTvDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_details_name, "field 'mTvDetailsName'", TextView.class);
        activity.mTvDetailsCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_details_category_name, "field 'mTvDetailsCategoryName'", TextView.class);
        activity.mTvDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_details_time, "field 'mTvDetailsTime'", TextView.class);
        activity.mTvDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_details_type, "field 'mTvDetailsType'", TextView.class);
        activity.mTvDetailsPageview = Utils.findRequiredViewAsType(source, R.id.tv_details_pageview, "field 'mTvDetailsPageview'", TextView.class);
        activity.mTvDetailsAnchorIntro = Utils.findRequiredViewAsType(source, R.id.tv_details_anchor_intro, "field 'mTvDetailsAnchorIntro'", TextView.class);
        activity.mTvDetailsLiveIntro = Utils.findRequiredViewAsType(source, R.id.tv_details_live_intro, "field 'mTvDetailsLiveIntro'", TextView.class);
        activity.mIvArrowSign = Utils.findRequiredViewAsType(source, R.id.iv_arrow_sign, "field 'mIvArrowSign'", ImageView.class);
        activity.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
        activity.mRlPrivateLive = Utils.findRequiredViewAsType(source, R.id.rl_PrivateLive_container, "field 'mRlPrivateLive'", RelativeLayout.class);
        activity.mTvPayLive = Utils.findRequiredViewAsType(source, R.id.tv_paylive, "field 'mTvPayLive'", TextView.class);
        activity.mRlpayLive = Utils.findRequiredViewAsType(source, R.id.rl_paylive, "field 'mRlpayLive'", RelativeLayout.class);
        activity.mTvPayrecode = Utils.findRequiredViewAsType(source, R.id.tv_payrecord, "field 'mTvPayrecode'", TextView.class);
        activity.mRlpayrecord = Utils.findRequiredViewAsType(source, R.id.rl_payrecord, "field 'mRlpayrecord'", RelativeLayout.class);
        activity.mLlPayContainer = Utils.findRequiredViewAsType(source, R.id.ll_pay_container, "field 'mLlPayContainer'", LinearLayout.class);
        // Clickable views are fetched untyped first, because the same View object is cast for the
        // activity field, kept for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_pay_live, "field 'mLlPayLive' and method 'onViewClicked'");
        activity.mLlPayLive = Utils.castView(view, R.id.ll_pay_live, "field 'mLlPayLive'", LinearLayout.class);
        payLiveView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before its shared
        // gate reopens, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view to the same method, so the activity must
                // tell the sources apart by view id.
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_private_container, "field 'mLlprivateContainer' and method 'onViewClicked'");
        activity.mLlprivateContainer = Utils.castView(view, R.id.ll_private_container, "field 'mLlprivateContainer'", LinearLayout.class);
        privateContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.mTvDetailsUrl = Utils.findRequiredViewAsType(source, R.id.tv_details_url, "field 'mTvDetailsUrl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_details_copy_token, "field 'mTvDetailsCopy' and method 'onViewClicked'");
        activity.mTvDetailsCopy = Utils.castView(view, R.id.btn_details_copy_token, "field 'mTvDetailsCopy'", TextView.class);
        detailsCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_into_live, "field 'mTvBtnConfirm' and method 'onViewClicked'");
        activity.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_into_live, "field 'mTvBtnConfirm'", AppCompatTextView.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit, "field 'mLlEdit' and method 'onViewClicked'");
        activity.mLlEdit = Utils.castView(view, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        activity.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        // Title and live-type views are bound for display only, with no click handling.
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvLiveType = Utils.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tvLiveType'", TextView.class);
        activity.ivLiveType = Utils.findRequiredViewAsType(source, R.id.iv_live_type, "field 'ivLiveType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_modification_live, "field 'tvModificationLive' and method 'onViewClicked'");
        activity.tvModificationLive = Utils.castView(view, R.id.tv_modification_live, "field 'tvModificationLive'", AppCompatTextView.class);
        modificationLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_handle_live, "field 'tvHandleLive' and method 'onViewClicked'");
        activity.tvHandleLive = Utils.castView(view, R.id.tv_handle_live, "field 'tvHandleLive'", AppCompatTextView.class);
        handleLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
        activity.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.ivLiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'ivLiveStatus'", ImageView.class);
        activity.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        activity.llStreamInfo = Utils.findRequiredViewAsType(source, R.id.ll_stream_info, "field 'llStreamInfo'", LinearLayout.class);
        activity.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
        // This view is wired only for clicks. No activity field receives it, so the binding field
        // is its only reference here.
        view = Utils.findRequiredView(source, R.id.ll_prive_view, "method 'onViewClicked'");
        priveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }
    /**
     * Must be called at most once per binding. A second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        LiveDetailsActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a failure later in this method still marks the binding as used.
            this.target = null;
            // Nulling the activity's view fields lets the view tree be released, even while the
            // activity object itself is still referenced.
            activity.mIvCover = null;
            activity.mTvDetailsName = null;
            activity.mTvDetailsCategoryName = null;
            activity.mTvDetailsTime = null;
            activity.mTvDetailsType = null;
            activity.mTvDetailsPageview = null;
            activity.mTvDetailsAnchorIntro = null;
            activity.mTvDetailsLiveIntro = null;
            activity.mIvArrowSign = null;
            activity.mTvPwd = null;
            activity.mRlPrivateLive = null;
            activity.mTvPayLive = null;
            activity.mRlpayLive = null;
            activity.mTvPayrecode = null;
            activity.mRlpayrecord = null;
            activity.mLlPayContainer = null;
            activity.mLlPayLive = null;
            activity.mLlprivateContainer = null;
            activity.mTvDetailsUrl = null;
            activity.mTvDetailsCopy = null;
            activity.mTvBtnConfirm = null;
            activity.mLlEdit = null;
            activity.ivBack = null;
            activity.ivRight = null;
            activity.tvTitle = null;
            activity.tvLiveType = null;
            activity.ivLiveType = null;
            activity.tvModificationLive = null;
            activity.tvHandleLive = null;
            activity.llMore = null;
            activity.ivLiveStatus = null;
            activity.ivMore = null;
            activity.llStreamInfo = null;
            activity.llBottomContainer = null;
            // Each anonymous listener captures the activity. Removing it from its view breaks the
            // view-to-activity reference before the binding field is dropped.
            this.payLiveView.setOnClickListener(null);
            this.payLiveView = null;
            this.privateContainerView.setOnClickListener(null);
            this.privateContainerView = null;
            this.detailsCopyView.setOnClickListener(null);
            this.detailsCopyView = null;
            this.btnConfirmView.setOnClickListener(null);
            this.btnConfirmView = null;
            this.editView.setOnClickListener(null);
            this.editView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            this.modificationLiveView.setOnClickListener(null);
            this.modificationLiveView = null;
            this.handleLiveView.setOnClickListener(null);
            this.handleLiveView = null;
            this.moreView.setOnClickListener(null);
            this.moreView = null;
            this.priveView.setOnClickListener(null);
            this.priveView = null;
        }
    }
}
