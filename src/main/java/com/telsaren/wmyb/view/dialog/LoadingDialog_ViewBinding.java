/*
 * Looks up the loading progress bar in the given view and stores it in the dialog's field, then
 * nulls it on unbind. A second unbind throws because the target is already cleared.
 */
package com.telsaren.wmyb.view.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class LoadingDialog_ViewBinding implements Unbinder {
    public LoadingDialog target;

    public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
        this.target = target;
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLoading = null;
    }
}
