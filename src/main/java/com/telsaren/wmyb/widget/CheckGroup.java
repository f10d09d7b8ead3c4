package com.telsaren.wmyb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * LinearLayout whose direct CheckBox children act like radio buttons: at most one is checked.
 * Tapping the checked box unchecks it, so the selection can return to NO_ID.
 */
public class CheckGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default
    public int mCheckedId = View.NO_ID;
    // tracks children view checked state changes
    public CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener;
    // when true, the child checked state tracker discards events
    public boolean mProtectFromCheckedChange = false;
    public OnCheckedChangeListener mOnCheckedChangeListener;
    public PassThroughHierarchyChangeListener mPassThroughListener;
    public static final String LOG_TAG = CheckGroup.class.getSimpleName();

    public CheckGroup(Context context) {
        super(context);
        // Only this constructor forces vertical. The XML constructor keeps the orientation from
        // attributes, which defaults to horizontal.
        setOrientation(VERTICAL);
        init();
    }

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mChildOnCheckedChangeListener = new CheckedStateTracker();
        mPassThroughListener = new PassThroughHierarchyChangeListener();
        // super is called because this class's override only stores the caller's listener inside
        // the pass-through listener.
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return CheckGroup.class.getName();
    }

    /** <p>Sets the selection to the check box with the given id.</p>
     * <p>The given identifier should match one of the check boxes contained
     * in this group. Optionally, you can clear the
     * selection by passing {@link View#NO_ID} as the {@code checkId}
     * parameter.</p>
     *
     * @param checkboxid the unique id of the check box to select in this group
     *
     * @see #clearCheck()
     */
    public void check(int checkboxid) {
        //没有选中状态变化，直接返回
        if(checkboxid != View.NO_ID && (checkboxid == mCheckedId))
            return;

        // The guard keeps the tracker out, so the listener hears the new id once, from
        // setCheckedId below.
        mProtectFromCheckedChange = true;
        //先取消选中原来的
        if(mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }
        //选中新的
        if(checkboxid != View.NO_ID) {
            setCheckedStateForView(checkboxid, true);
        }
        mProtectFromCheckedChange = false;

        // Called even for NO_ID, so clearCheck() always notifies the listener.
        setCheckedId(checkboxid);
    }

    /** <p>Clears the selection. When the selection is cleared, no check box
     * in this group is selected.</p>
     *
     * @see #check(int)
     */
    public void clearCheck() {
        check(View.NO_ID);
    }

    /** <p>Register a callback to be invoked when the checked check box
     * changed in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Passing null stops notifications.
        mOnCheckedChangeListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        //监听器委托给了mPassThroughListener
        mPassThroughListener.mOnHierarchyChangeListener = listener;
    }

    /**
     * 填充子view结束后被回调
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate check box according to the checked id by calling
        // check() because the checked id was not yet set when the child was added and
        // setChecked() was called (see setChecked()).
        if (mCheckedId != View.NO_ID) {
            // The guard makes the tracker ignore this setChecked, so the selection is reported
            // once, by setCheckedId.
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, true);
            mProtectFromCheckedChange = false;
            setCheckedId(mCheckedId);
        }
    }

    /* 添加一个已选中的CheckBox时，它成为新的选中项 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CheckBox) {
            final CheckBox ch = (CheckBox) child;
            if (ch.isChecked()) {
                // The id is given here, as onChildViewAdded would, so the selection can hold it.
                if (ch.getId() == View.NO_ID) {
                    ch.setId(View.generateViewId());
                }
                // This runs before super.addView, so the new child is not yet attached to the
                // tracker. The previous box is unchecked under the guard, and the new one becomes
                // the selection.
                mProtectFromCheckedChange = true;
                if (mCheckedId != View.NO_ID) {
                    /* 取消之前选中的 */
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                setCheckedId(ch.getId());
            }
        }

        super.addView(child, index, params);
    }

    private void setCheckedId(int checkBoxId) {
        mCheckedId = checkBoxId;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checkBoxId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree. Ids that are missing or not a CheckBox are
        // silently ignored.
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof CheckBox) {
            ((CheckBox) checkedView).setChecked(checked);
        }
    }

    /**
     *
     * @return the ID of the currently selected CheckBox in this group.
     * {@link View#NO_ID} if none of the check box are checked.
     *
     * @see #check(int)
     * @see #clearCheck()
     */
    public int getCheckedCheckBoxId() {
        return mCheckedId;
    }

    public class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        private CheckedStateTracker() {
        }

        /**
         * Only fires for user or external setChecked calls. Changes made under
         * mProtectFromCheckedChange are skipped.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // prevents from infinite recursion
            if (mProtectFromCheckedChange) {
                return;
            }

            mProtectFromCheckedChange = true;
            int buttonId = buttonView.getId();
            // if another checkbox of the group is already checked, uncheck it
            if (mCheckedId != View.NO_ID && mCheckedId != buttonId) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            // Unchecking the selected box clears the selection to NO_ID.
            if (!isChecked) {
                buttonId = View.NO_ID;
            }
            setCheckedId(buttonId);
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * box changed in this group.</p>
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked checkbox has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group the group in which the checked checkbox has changed
         * @param checkedId the unique identifier of the newly checked checkbox
         */
        void onCheckedChanged(CheckGroup group, int checkedId);
    }

    /* 在设置了对CheckBox监听的同时也设置对其他变化的监听 */
    public class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {

        public OnHierarchyChangeListener mOnHierarchyChangeListener;

        private PassThroughHierarchyChangeListener() {
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            // Only direct CheckBox children are tracked. Boxes nested in child layouts are not.
            if (parent == CheckGroup.this && child instanceof CheckBox) {
                int id = child.getId();

                // The selection is stored by id, so every tracked box needs one. generateViewId
                // avoids clashing with resource ids.
                if(id == View.NO_ID) {
                    id = View.generateViewId();
                    child.setId(id);
                }

                ((CheckBox) child).setOnCheckedChangeListener(
                        mChildOnCheckedChangeListener);
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // The listener is removed, but mCheckedId is left as is even if the removed box was
            // the selected one.
            if (parent == CheckGroup.this && child instanceof CheckBox) {
                ((CheckBox) child).setOnCheckedChangeListener(null);
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
            }
        }
    }
}
