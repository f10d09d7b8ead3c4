/*
 * Base dialog that inflates a layout chosen by the subclass, then applies the window gravity,
 * animation, size and margins stored by the setters. Those values are read only in onCreate, so
 * the setters must be called before the dialog is first created. Subclasses supply the layout id
 * and bind their views in initWidgets, which runs right after the content view is set.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telsaren.wmyb.R;

import com.telsaren.wmyb.util.LogUtil;
import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseDialog extends AppCompatDialog implements View.OnClickListener {

    public static final String TAG = BaseDialog.class.getSimpleName();
    public View mView;

    public int mAnimationStyle;
    public int mGravity;
    public int mSizeWidth;
    public int mSizeHeight;
    public int mMarginV;//y 轴
    public int mMarginH;//x 轴
    public Activity mContext;

    public BaseDialog(Activity context) {
        this(context, R.style.DialogNoBackground);
    }

    public BaseDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(false);
        LogUtil.log(TAG, "BaseDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, "onCreate");
        // Inflated without a parent, so the layout's root size attributes are dropped and the
        // window size comes from mSizeWidth and mSizeHeight.
        mView = LayoutInflater.from(mContext).inflate(getCustomLayoutId(), null);
        if (mView != null) {
            setContentView(mView);
            initWidgets();
        }
        Window window = getWindow();
        if (window != null) {
            // Zero, the default, or any negative value falls back to centered placement.
            if (mGravity <= 0) {
                window.setGravity(Gravity.CENTER);
            } else {
                window.setGravity(mGravity);
            }
            // Zero means no animation was set, and the theme's window animation is kept.
            if (mAnimationStyle > 0) {
                window.setWindowAnimations(mAnimationStyle);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // Zero means unset and becomes WRAP_CONTENT; MATCH_PARENT and pixel sizes pass through
            // as given.
            if (mSizeWidth == 0) {
                mSizeWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (mSizeHeight == 0) {
                mSizeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lp.width = mSizeWidth;
            lp.height = mSizeHeight;
            // These window fields are fractions of the screen size, so the pixel margins are
            // divided by the screen's height and width.
            lp.verticalMargin = (float) mMarginV / mContext.getResources().getDisplayMetrics().heightPixels;//y轴屏幕边界间距
            // A 54-pixel horizontal margin on a screen 1080 pixels wide gives 54 / 1080 = 0.05.
            lp.horizontalMargin = (float) mMarginH / mContext.getResources().getDisplayMetrics().widthPixels;//x轴的屏幕边界间距
            window.setAttributes(lp);
        }

    }

    /**
     * Called only when inflation returned a view, after setContentView, so mView is ready to
     * search.
     */
    public abstract void initWidgets();
    public abstract int getCustomLayoutId();

    public void setAnimationStyle(int styleId) {
        mAnimationStyle = styleId;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setSizeWidth(int sizeWidth) {
        mSizeWidth = sizeWidth;
    }

    public void setSizeHeight(int sizeHeight) {
        mSizeHeight = sizeHeight;
    }

    public void setMarginV(int mMarginV) {
        this.mMarginV = mMarginV;
    }

    public void setMarginH(int mMarginH) {
        this.mMarginH = mMarginH;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtil.log(TAG, "dismiss");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log(TAG, "onStop");
    }
}
