/*
 * ButterKnife-style binder for CommentItemView. The constructor copies six child views from a
 * source view into the target's public fields, and unbind nulls them so the widget stops holding
 * those views. The one-argument constructor uses the target itself as the source.
 */
package com.telsaren.wmyb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class CommentItemView_ViewBinding implements Unbinder {
    public CommentItemView target;

    public CommentItemView_ViewBinding(CommentItemView target) {
        this(target, target);
    }

    public CommentItemView_ViewBinding(CommentItemView target, View source) {
        this.target = target;

        // Each lookup needs a view with this id and type and fails, naming the quoted field, when
        // it is missing; view_line only needs to be a plain View.
        target.mIvLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'mIvLeftIcon'", ImageView.class);
        target.mTvTtitle = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'mTvTtitle'", TextView.class);
        target.mIvRightNext = Utils.findRequiredViewAsType(source, R.id.iv_right_next, "field 'mIvRightNext'", ImageView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        target.mLlItemView = Utils.findRequiredViewAsType(source, R.id.ll_item_view, "field 'mLlItemView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentItemView target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLeftIcon = null;
        target.mTvTtitle = null;
        target.mIvRightNext = null;
        target.mViewLine = null;
        target.mTvRightText = null;
        target.mLlItemView = null;
    }
}
