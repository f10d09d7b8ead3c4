/*
 * Dialog subclass declaring an annotated progress bar field; its protected constructor limits
 * creation to this package or subclasses.
 */
package com.telsaren.wmyb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.luck.picture.lib.R;

public class LoadingDialog extends Dialog {

    @BindView(R.id.loading)
    public ProgressBar mLoading;

    protected LoadingDialog(Context context) {
        super(context);
    }
}
