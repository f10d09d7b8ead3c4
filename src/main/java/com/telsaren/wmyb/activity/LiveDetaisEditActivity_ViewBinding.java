/*
 * Binds the edit screen's views into the fields of a LiveDetaisEditActivity and attaches a
 * debounced click listener to the tv_right view that calls onViewClicked(). The constructor fills
 * every field or throws if a required view is missing. unbind nulls those fields, detaches that
 * listener, and rejects a second call.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LiveDetaisEditActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind. A null value here makes any further unbind throw.
     */
    public LiveDetaisEditActivity target;
    /**
     * Kept only so unbind can remove the click listener from the tv_right view.
     */
    public View rightView;
    /**
     * The parameter shadows the field. The listener captures the final parameter, which stays
     * reachable until the listener is cleared.
     */
    public LiveDetaisEditActivity_ViewBinding(final LiveDetaisEditActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception naming both the field and the method if tv_right is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", AppCompatTextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument handler. The clicked view is not passed on.
                target.onViewClicked();
            }
        });
        // The remaining views are display or input only and get no listeners.
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", AppCompatEditText.class);
        target.mTvone = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvone'", TextView.class);
        target.mEtPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'mEtPay'", AppCompatEditText.class);
        target.mRlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'mRlPay'", RelativeLayout.class);
        target.mTvtwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvtwo'", TextView.class);
        target.mEtRecord = Utils.findRequiredViewAsType(source, R.id.et_record, "field 'mEtRecord'", AppCompatEditText.class);
        target.mRlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'mRlRecord'", RelativeLayout.class);
        target.mLlPayContainer = Utils.findRequiredViewAsType(source, R.id.ll_pay_container, "field 'mLlPayContainer'", LinearLayout.class);
    }
    /**
     * Clears the target first, then the fields, then the listener. A second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        LiveDetaisEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvRight = null;
            target.mEtPwd = null;
            target.mTvone = null;
            target.mEtPay = null;
            target.mRlPay = null;
            target.mTvtwo = null;
            target.mEtRecord = null;
            target.mRlRecord = null;
            target.mLlPayContainer = null;
            // Removing the listener drops the view's reference to the captured activity.
            this.rightView.setOnClickListener(null);
            this.rightView = null;
        }
    }
}
