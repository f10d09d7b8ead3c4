/*
 * Connects a theme row's circular image and name text to its holder's fields, and releases both on
 * unbind. Unbind works once per binding; after that it throws.
 */
package com.telsaren.wmyb.view.adapter.live;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveThemeAdapter$LiveThemeHolder_ViewBinding implements Unbinder {
    public LiveThemeAdapter.LiveThemeHolder target;

    public LiveThemeAdapter$LiveThemeHolder_ViewBinding(LiveThemeAdapter.LiveThemeHolder target, View source) {
        this.target = target;
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circle_image_view, "field 'mCircleImageView'", CircleImageView.class);
        target.mTvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'mTvThemeName'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a repeated unbind hits the null check and throws instead of clearing twice.
        LiveThemeAdapter.LiveThemeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCircleImageView = null;
        target.mTvThemeName = null;
    }
}
