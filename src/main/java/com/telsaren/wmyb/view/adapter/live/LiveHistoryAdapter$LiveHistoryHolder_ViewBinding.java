/*
 * Binds the six views of a live history row to the holder's fields when constructed, and clears
 * them again on unbind. The constructor must run first, and unbind works only once per binding: a
 * second call finds the target already null and throws.
 */
package com.telsaren.wmyb.view.adapter.live;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LiveHistoryAdapter$LiveHistoryHolder_ViewBinding implements Unbinder {
    public LiveHistoryAdapter.LiveHistoryHolder target;

    /**
     * Each lookup uses the required variant, so a layout that lacks one of these ids, or holds a
     * view of a different type, fails here instead of leaving a null field. The quoted string
     * names the field in that failure message.
     */
    public LiveHistoryAdapter$LiveHistoryHolder_ViewBinding(LiveHistoryAdapter.LiveHistoryHolder target, View source) {
        this.target = target;
        target.mIvLiveCover = Utils.findRequiredViewAsType(source, R.id.iv_live_cover, "field 'mIvLiveCover'", AppCompatImageView.class);
        target.mTvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTvLiveTitle'", AppCompatTextView.class);
        target.mTvLiveAuthor = Utils.findRequiredViewAsType(source, R.id.tv_live_author, "field 'mTvLiveAuthor'", AppCompatTextView.class);
        target.mIvShowType = Utils.findRequiredViewAsType(source, R.id.iv_show_type, "field 'mIvShowType'", AppCompatImageView.class);
        target.mTvShowInfo = Utils.findRequiredViewAsType(source, R.id.tv_show_info, "field 'mTvShowInfo'", AppCompatTextView.class);
        target.mTvBtnPlay = Utils.findRequiredViewAsType(source, R.id.tv_btn_play, "field 'mTvBtnPlay'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        LiveHistoryAdapter.LiveHistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLiveCover = null;
        target.mTvLiveTitle = null;
        target.mTvLiveAuthor = null;
        target.mIvShowType = null;
        target.mTvShowInfo = null;
        target.mTvBtnPlay = null;
    }
}
