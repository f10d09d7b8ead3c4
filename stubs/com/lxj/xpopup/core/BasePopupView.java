// Stand-in for XPopup 2.x com.lxj.xpopup.core.BasePopupView: a full-window view shown in its own
// transparent Dialog over the activity. The first show() inflates getImplLayoutId() into it and
// runs onCreate(); every show() then runs onShow(); dismiss() closes it and runs onDismiss();
// onDestroy() runs once, when the host activity is destroyed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private static final String TAG = "BasePopupView";
    private static final int SHADOW_COLOR = 0x7F000000;

    /** Options from XPopup.Builder; the defaults apply when the popup was not built through one. */
    public PopupInfo popupInfo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout popupContentView;
    private Dialog dialog;
    private Activity hostActivity;
    private Application.ActivityLifecycleCallbacks hostCallbacks;
    private boolean created;
    private boolean destroyed;

    public BasePopupView(Context context) {
        super(context);
        // The dim colour is set at once in this stub; XPopup fades its shadow in and out with an
        // animation.
        setBackgroundColor(SHADOW_COLOR);
        popupContentView = new ContentFrame(context);
        addView(popupContentView, createContentLayoutParams());
    }

    /** Where the popup content sits inside the full-window view; each popup kind decides. */
    protected abstract FrameLayout.LayoutParams createContentLayoutParams();

    /** The layout inflated into the popup on its first show; 0 for popups built in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the popup content in pixels; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    /** The frame that holds the popup's own views. */
    protected FrameLayout getPopupContentView() {
        return popupContentView;
    }

    protected PopupInfo getPopupInfo() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        return popupInfo;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::show);
            return this;
        }
        if (dialog != null || destroyed) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "popup needs a running activity to show in");
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, true);
            }
            onCreate();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        watchHost(activity);
        dialog = new PopupDialog(activity);
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | (getPopupInfo().autoOpenSoftInput
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED));
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        dialog.show();
        if (getPopupInfo().autoOpenSoftInput) {
            openSoftInput();
        }
        // In this stub onShow runs right after the dialog appears, since there is no show
        // animation; XPopup runs it once its show animation ends.
        onShow();
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::dismiss);
            return;
        }
        if (dialog == null) {
            return;
        }
        Dialog showing = dialog;
        dialog = null;
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        showing.dismiss();
        // In this stub onDismiss runs at once; XPopup runs it after its dismiss animation ends.
        onDismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps the content's children do not take land here; only those outside the content close it.
        if (event.getAction() == MotionEvent.ACTION_UP && getPopupInfo().dismissOnTouchOutside
                && !isOverContent(event)) {
            dismiss();
        }
        return true;
    }

    private boolean isOverContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= popupContentView.getLeft() && x < popupContentView.getRight()
                && y >= popupContentView.getTop() && y < popupContentView.getBottom();
    }

    private void openSoftInput() {
        final EditText editText = findFirstEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.post(() -> {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Dismisses and destroys the popup once its activity is destroyed. */
    private void watchHost(Activity activity) {
        if (hostCallbacks != null) {
            return;
        }
        hostActivity = activity;
        hostCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyedActivity) {
                if (destroyedActivity != hostActivity) {
                    return;
                }
                hostActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                dismiss();
                destroyed = true;
                onDestroy();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(hostCallbacks);
    }

    /** Holds the popup's views and keeps them within getMaxWidth(). */
    private final class ContentFrame extends FrameLayout {
        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = getMaxWidth();
            if (maxWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    || MeasureSpec.getSize(widthMeasureSpec) > maxWidth)) {
                // A layout that asks for the full width gets the whole of getMaxWidth(), as in XPopup.
                boolean fill = getChildCount() > 0
                        && getChildAt(0).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
                int mode = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY || fill
                        ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Full-screen transparent window; Back dismisses the popup through its dismiss(). */
    private final class PopupDialog extends Dialog {
        PopupDialog(Activity activity) {
            super(activity, android.R.style.Theme_Translucent_NoTitleBar);
            setCanceledOnTouchOutside(false);
        }

        @Override
        public void onBackPressed() {
            // In this stub Back always dismisses; XPopup does so only while its
            // dismissOnBackPressed option is on, which is the default.
            BasePopupView.this.dismiss();
        }
    }
}
