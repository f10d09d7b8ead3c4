/*
 * A settings-style row widget. The two-argument constructor, used when the view is declared in
 * XML, inflates the row layout into itself, looks up its six child views and fills them from the
 * CommentViewStyle attributes: texts, sizes, colours, icons and the bottom line. The other two
 * constructors inflate nothing, so their child fields start as null; only getRightText and
 * setRightText check for that.
 */
package com.telsaren.wmyb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.telsaren.wmyb.R;

public class CommentItemView extends LinearLayout {

    @BindView(R.id.iv_left_icon)
    public ImageView mIvLeftIcon;
    @BindView(R.id.tv_left_text)
    public TextView mTvTtitle;
    @BindView(R.id.iv_right_next)
    public ImageView mIvRightNext;
    @BindView(R.id.view_line)
    public View mViewLine;
    @BindView(R.id.tv_right_text)
    public TextView mTvRightText;
    @BindView(R.id.ll_item_view)
    public LinearLayout mLlItemView;

    public CommentItemView(Context context) {
        super(context);
    }

    /**
     * Returns the right-hand text as a plain string, or an empty string when the field is null
     * because nothing was inflated.
     */
    public String getRightText() {
        if (mTvRightText != null) {
            return mTvRightText.getText().toString();
        }
        return "";
    }

    public void setRightText(String text) {
        if (mTvRightText != null) {
            mTvRightText.setText(text);
        }
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as parent and attachToRoot true, the layout's views become children of this
        // row and the row itself is returned, so the lookups below search the row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_head, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommentViewStyle);

        mIvLeftIcon = view.findViewById(R.id.iv_left_icon);
        mTvTtitle = view.findViewById(R.id.tv_left_text);
        mIvRightNext = view.findViewById(R.id.iv_right_next);
        mTvRightText = view.findViewById(R.id.tv_right_text);
        mViewLine = view.findViewById(R.id.view_line);
        mLlItemView = view.findViewById(R.id.ll_item_view);

        String leftTitle = typedArray.getString(R.styleable.CommentViewStyle_cv_left_text);
        String rightText = typedArray.getString(R.styleable.CommentViewStyle_cv_right_text);

        // getDimension converts the attribute to pixels (14sp at a font density of 2 gives 28),
        // and the fallback 16 is taken as pixels. Both sizes are applied with COMPLEX_UNIT_PX
        // below, so they are not scaled a second time.
        float leftSize = typedArray.getDimension(R.styleable.CommentViewStyle_cv_left_text_size, 16);
        float rightSize = typedArray.getDimension(R.styleable.CommentViewStyle_cv_right_text_size, 16);
        int leftColor = typedArray.getColor(R.styleable.CommentViewStyle_cv_left_text_color, ContextCompat.getColor(context, R.color.comment_left_text_color));
        int rightColor = typedArray.getColor(R.styleable.CommentViewStyle_cv_right_text_color, ContextCompat.getColor(context, R.color.comment_right_text_color));
        Drawable leftIcon = typedArray.getDrawable(R.styleable.CommentViewStyle_cv_left_icon);
        Drawable rightIcon = typedArray.getDrawable(R.styleable.CommentViewStyle_cv_right_icon);
        boolean showLine = typedArray.getBoolean(R.styleable.CommentViewStyle_cv_bottom_line, true);
        typedArray.getInteger(R.styleable.CommentViewStyle_cv_right_max_length, 30);

        com.telsaren.wmyb.util.LogUtil.debug("mTvTtitle "+mTvTtitle+" leftTitle = "+leftTitle);
        mTvRightText.setVisibility(View.VISIBLE);
        mTvRightText.setText(rightText);
        mTvRightText.setTextColor(rightColor);
        mTvRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightSize);

        // With no left icon the image view is GONE, so it takes no space and the title moves to
        // the start of the row.
        if (leftIcon == null) {
            mIvLeftIcon.setVisibility(GONE);
        } else {
            mIvLeftIcon.setImageDrawable(leftIcon);
        }
        // The right drawable is set even when it is null, which leaves the view blank but still
        // taking its space.
        mIvRightNext.setImageDrawable(rightIcon);
        mTvTtitle.setText(leftTitle);
        mTvTtitle.setTextColor(leftColor);
        mTvTtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftSize);
        // INVISIBLE rather than GONE keeps the divider's space, so the row's height is the same
        // with or without the line.
        if (showLine) {
            mViewLine.setVisibility(VISIBLE);
        } else {
            mViewLine.setVisibility(INVISIBLE);
        }

        // Recycling has to come after the last attribute read above.
        typedArray.recycle();
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
