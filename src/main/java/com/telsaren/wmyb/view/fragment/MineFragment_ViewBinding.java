/*
 * Connects a MineFragment to its inflated layout. The constructor finds each required view under
 * the given root by resource id, casts it and stores it in the matching fragment field. On seven
 * of those views it also installs a debouncing click listener that passes the tapped view to the
 * fragment's onViewClicked. The seven clickable views are kept here too, so that unbind can detach
 * their listeners later. unbind may run only once: it drops the fragment reference, nulls every
 * bound field and removes the listeners.
 */
package com.telsaren.wmyb.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.widget.CommentItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; a null value marks the bindings as
     * already cleared.
     */
    public MineFragment target;

    /**
     * Each of these seven fields keeps a clickable view exactly as found, so unbind can still
     * reach it to remove its listener after the fragment's own fields have been nulled.
     */
    public View tvUserNameView;
    public View ivUserIconView;
    public View civBindNumberView;
    public View civRoomCertificationView;
    public View civPrivacyPolicyView;
    public View civUserAgreementView;
    public View civSettingsView;

    /**
     * Every lookup is required: if an id is absent from source, or the found view is not of the
     * expected class, the library throws and construction stops part way, with the earlier fields
     * already assigned.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the lookup fails. The view
        // is found once and reused for both the field cast and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
        target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        tvUserNameView = view;
        // The listener captures the final target, so a tap calls onViewClicked with the tapped
        // view. DebouncingOnClickListener ignores further clicks that arrive while a previous
        // click is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one call and are not kept in this
        // class, since unbind only needs to null the fragment field.
        target.mTvCertificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_certification_status, "field 'mTvCertificationStatus'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        // Same pattern as the user name: the avatar's field, its stored view and its listener all
        // come from one lookup.
        view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
        target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", CircleImageView.class);
        ivUserIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLiveRoomAmount = Utils.findRequiredViewAsType(source, R.id.tv_live_room_amount, "field 'mTvLiveRoomAmount'", TextView.class);
        target.mTvPraisedAmount = Utils.findRequiredViewAsType(source, R.id.tv_praised_amount, "field 'mTvPraisedAmount'", TextView.class);
        target.mTvFansAmount = Utils.findRequiredViewAsType(source, R.id.tv_fans_amount, "field 'mTvFansAmount'", TextView.class);
        target.mLlHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_header_view, "field 'mLlHeaderView'", LinearLayout.class);
        // The five CommentItemView rows follow. Each is bound and wired to the same onViewClicked
        // as the header views.
        view = Utils.findRequiredView(source, R.id.civ_bind_number, "field 'mCivBindNumber' and method 'onViewClicked'");
        target.mCivBindNumber = Utils.castView(view, R.id.civ_bind_number, "field 'mCivBindNumber'", CommentItemView.class);
        civBindNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_room_certification, "field 'mCivRoomCertification' and method 'onViewClicked'");
        target.mCivRoomCertification = Utils.castView(view, R.id.civ_room_certification, "field 'mCivRoomCertification'", CommentItemView.class);
        civRoomCertificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_privacy_policy, "field 'mCivPrivacyPolicy' and method 'onViewClicked'");
        target.mCivPrivacyPolicy = Utils.castView(view, R.id.civ_privacy_policy, "field 'mCivPrivacyPolicy'", CommentItemView.class);
        civPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_user_agreement, "field 'mCivUserAgreement' and method 'onViewClicked'");
        target.mCivUserAgreement = Utils.castView(view, R.id.civ_user_agreement, "field 'mCivUserAgreement'", CommentItemView.class);
        civUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_settings, "field 'mCivSettings' and method 'onViewClicked'");
        target.mCivSettings = Utils.castView(view, R.id.civ_settings, "field 'mCivSettings'", CommentItemView.class);
        civSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The refresh layout is bound last and gets no click handler.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * A second call throws IllegalStateException because the first call leaves target null.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the null check above trips on any later call,
        // even though the local copy is still used below.
        this.target = null;

        target.mTvUserName = null;
        target.mTvCertificationStatus = null;
        target.mTvUserId = null;
        target.mIvUserIcon = null;
        target.mTvLiveRoomAmount = null;
        target.mTvPraisedAmount = null;
        target.mTvFansAmount = null;
        target.mLlHeaderView = null;
        target.mCivBindNumber = null;
        target.mCivRoomCertification = null;
        target.mCivPrivacyPolicy = null;
        target.mCivUserAgreement = null;
        target.mCivSettings = null;
        target.refreshLayout = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // itself holds the fragment; the stored views are then nulled too.
        tvUserNameView.setOnClickListener(null);
        tvUserNameView = null;
        ivUserIconView.setOnClickListener(null);
        ivUserIconView = null;
        civBindNumberView.setOnClickListener(null);
        civBindNumberView = null;
        civRoomCertificationView.setOnClickListener(null);
        civRoomCertificationView = null;
        civPrivacyPolicyView.setOnClickListener(null);
        civPrivacyPolicyView = null;
        civUserAgreementView.setOnClickListener(null);
        civUserAgreementView = null;
        civSettingsView.setOnClickListener(null);
        civSettingsView = null;
    }
}
