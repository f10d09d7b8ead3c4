/*
 * Builds its whole layout in code: a slider row, a divider and a bar of item labels, stacked at
 * the bottom of a vertical LinearLayout. A tap on an item goes through onItemClick, which sets
 * mSelectedItem, repaints through updateSelection and, when the row is closed, fades it in with
 * animateBottomLayout; hideBottomLayout reverses that. mSelectedItem and mBottomShown are the
 * state these methods keep in step, and mLevels holds one level per index of ITEM_NAMES. Listeners
 * hear each fade step and each opening or closing of the row.
 */
package com.telsaren.wmyb.view.activity.fub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import beauty.render.FURenderer;

/**
 * Beauty panel of the live room, inflated from a ViewStub. A bar of beauty items sits at the
 * bottom; picking one opens a row above it with a 0-100 level slider for that item, picking it
 * again (or hideBottomLayout) closes the row. The room animates the panel's height itself.
 * The levels are kept here per item: the renderer the room hands over takes no levels.
 */
public class BeautyControlView extends LinearLayout {
    /**
     * Each index here is the item index used by mItemViews, mLevels and mSelectedItem, so adding a
     * name adds an item everywhere.
     */
    public static final String[] ITEM_NAMES = {"磨皮", "美白", "红润", "大眼", "瘦脸"};
    /**
     * ARGB color of the picked item's label; all other labels are white.
     */
    public static final int SELECTED_COLOR = 0xFF2E87FF;
    /**
     * Fade time of the slider row, in milliseconds.
     */
    public static final long ANIMATION_DURATION = 150;

    public FURenderer mFURenderer;
    public OnBottomAnimatorChangeListener mOnBottomAnimatorChangeListener;
    public OnBeautyShowListener mOnBeautyShowListener;
    // Slider row, shown while an item is picked.
    public LinearLayout mBottomLayout;
    public TextView mLevelNameText;
    public SeekBar mLevelSeekBar;
    public TextView mLevelValueText;
    public View mLine;
    public LinearLayout mItemBar;
    public final List<TextView> mItemViews = new ArrayList<>();
    /**
     * One level per item, 0 until the user moves the slider.
     */
    public final int[] mLevels = new int[ITEM_NAMES.length];
    /**
     * -1 means no item is picked.
     */
    public int mSelectedItem = -1;
    // Whether the slider row is open or opening; it stays visible while it fades out.
    public boolean mBottomShown;
    /**
     * The running fade, kept so that a new fade can cancel it.
     */
    public ValueAnimator mAnimator;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Gravity BOTTOM keeps the item bar on the bottom edge, with the row and the divider
        // stacked above it.
        setGravity(Gravity.BOTTOM);
        initView(context);
    }

    private void initView(Context context) {
        int rowHeight = dp(48);
        mBottomLayout = new LinearLayout(context);
        mBottomLayout.setOrientation(HORIZONTAL);
        mBottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        mBottomLayout.setBackgroundColor(0x99000000);
        mBottomLayout.setPadding(dp(16), 0, dp(16), 0);
        // Starts hidden; onItemClick shows it at alpha 0 before fading it in.
        mBottomLayout.setVisibility(GONE);
        mLevelNameText = newText(context);
        mBottomLayout.addView(mLevelNameText);
        mLevelSeekBar = new SeekBar(context);
        mLevelSeekBar.setMax(100);
        mLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves are stored. updateSelection's setProgress also triggers this
                // callback, with fromUser false, and must not write back.
                if (fromUser && mSelectedItem >= 0) {
                    mLevels[mSelectedItem] = progress;
                    mLevelValueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Weight 1 with width 0 lets the slider take whatever width the two labels leave.
        mBottomLayout.addView(mLevelSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mLevelValueText = newText(context);
        mBottomLayout.addView(mLevelValueText);
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        mLine = new View(context);
        mLine.setBackgroundColor(0x33FFFFFF);
        // One pixel high, not one dp.
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mItemBar = new LinearLayout(context);
        mItemBar.setOrientation(HORIZONTAL);
        mItemBar.setBackgroundColor(0x99000000);
        for (int i = 0; i < ITEM_NAMES.length; i++) {
            // index is copied to a final local so each click listener keeps its own item.
            final int index = i;
            TextView item = newText(context);
            item.setText(ITEM_NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(index);
                }
            });
            mItemViews.add(item);
            // Equal weights give each item the same share of the bar's width.
            mItemBar.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(mItemBar, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
    }

    private TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setMinWidth(dp(32));
        return text;
    }

    private int dp(int value) {
        // Converts dp to pixels by density and truncates: 48 dp at density 2.75 is 132 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnFUControlListener(FURenderer renderer) {
        this.mFURenderer = renderer;
    }

    public void setOnBottomAnimatorChangeListener(OnBottomAnimatorChangeListener listener) {
        this.mOnBottomAnimatorChangeListener = listener;
    }

    public void setBeautyShowListener(OnBeautyShowListener listener) {
        this.mOnBeautyShowListener = listener;
    }

    /**
     * Brings the panel back in line with the kept levels when the room returns to the front.
     */
    public void onResume() {
        // Recolors the labels and reloads the slider from mLevels for the picked item.
        updateSelection();
    }

    /**
     * Closes the slider row and clears the picked item. Nothing happens while the row is closed.
     */
    public void hideBottomLayout() {
        if (!mBottomShown) {
            return;
        }
        // State is cleared before updateSelection so every label turns white. The slider texts
        // keep the last item's values while the row fades.
        mBottomShown = false;
        mSelectedItem = -1;
        updateSelection();
        // The row stays visible during the fade and is set to GONE when the fade ends without
        // being cancelled.
        animateBottomLayout(0f);
        if (mOnBeautyShowListener != null) {
            mOnBeautyShowListener.isShow(false);
        }
    }

    private void onItemClick(int index) {
        // Tapping the picked item again closes the row.
        if (index == mSelectedItem) {
            hideBottomLayout();
            return;
        }
        mSelectedItem = index;
        updateSelection();
        // Switching items while the row is open only updates it: there is no new fade and no
        // isShow call.
        if (!mBottomShown) {
            mBottomShown = true;
            // A row that is still fading out is already visible, so the fade back in starts from
            // its current alpha instead of 0.
            if (mBottomLayout.getVisibility() != VISIBLE) {
                mBottomLayout.setAlpha(0f);
                mBottomLayout.setVisibility(VISIBLE);
            }
            animateBottomLayout(1f);
            if (mOnBeautyShowListener != null) {
                mOnBeautyShowListener.isShow(true);
            }
        }
    }

    private void updateSelection() {
        for (int i = 0; i < mItemViews.size(); i++) {
            mItemViews.get(i).setTextColor(i == mSelectedItem ? SELECTED_COLOR : Color.WHITE);
        }
        // With no item picked, the labels are recolored and the slider is left as it was.
        if (mSelectedItem >= 0) {
            mLevelNameText.setText(ITEM_NAMES[mSelectedItem]);
            mLevelSeekBar.setProgress(mLevels[mSelectedItem]);
            mLevelValueText.setText(String.valueOf(mLevels[mSelectedItem]));
        }
    }

    // Fades the slider row from its current alpha to target and reports each step as the show rate.
    private void animateBottomLayout(final float target) {
        if (mAnimator != null) {
            // Cancelling the old fade stops two animators from writing alpha at once. The new fade
            // starts from where the old one stopped, for example 0.4 to 1 instead of 0 to 1.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mBottomLayout.getAlpha(), target).setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float showRate = (float) animation.getAnimatedValue();
                mBottomLayout.setAlpha(showRate);
                if (mOnBottomAnimatorChangeListener != null) {
                    mOnBottomAnimatorChangeListener.onBottomAnimatorChangeListener(showRate);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // This flag is per animator because cancel is followed by end, and a cancelled
            // fade-out must not hide a row that is now fading back in.
            public boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && target == 0f) {
                    mBottomLayout.setVisibility(GONE);
                }
            }
        });
        mAnimator.start();
    }

    public interface OnBottomAnimatorChangeListener {
        void onBottomAnimatorChangeListener(float showRate);
    }

    public interface OnBeautyShowListener {
        void isShow(boolean show);
    }
}
