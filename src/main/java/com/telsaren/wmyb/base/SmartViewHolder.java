/*
 * Holds a RecyclerView row view and forwards taps on it to an AdapterView-style item listener with
 * the row's position. It also offers chainable setters that change a child view found by id. Id 0
 * targets the row itself, and the setters do nothing when the view is missing or has the wrong
 * type.
 */
package com.telsaren.wmyb.base;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final AdapterView.OnItemClickListener mListener;

    /**
     * Fallback position used by onClick when the adapter position is unavailable; -1 means unset.
     */
    public int mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);

        mListener = listener;
        itemView.setOnClickListener(this);

        // 如果没有设置背景 设置可点击背景
        if (itemView.getBackground() == null) {
            // The padding is saved because setting a background drawable can replace it; it is
            // restored below.
            int paddingTop = itemView.getPaddingTop(), paddingBottom = itemView.getPaddingBottom();
            int paddingLeft = itemView.getPaddingLeft(), paddingRight = itemView.getPaddingRight();
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // If the theme does not resolve selectableItemBackground, the row is left with no
            // background.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                itemView.setBackgroundResource(typedValue.resourceId);
            }
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    private View findViewById(int id) {
        // Id 0 means the row view itself, so gone(0) hides the whole row.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    public SmartViewHolder gone(int id) {
        View view = findViewById(id);
        if (view != null)
            view.setVisibility(View.GONE);
        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof android.widget.ImageView)
            ((ImageView) view).setImageResource(resId);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition is negative when the holder has no adapter position. In that case
            // mPosition from setPosition is used, and if both are unset the tap is dropped. The
            // AdapterView argument passed to the listener is always null.
            int position = getAdapterPosition();
            if (position >= 0)
                mListener.onItemClick(null, v, position, getItemId());
            else if (mPosition > -1)
                mListener.onItemClick(null, v, mPosition, getItemId());
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public SmartViewHolder text(int id, CharSequence value) {
        View view = findViewById(id);
        if (view instanceof android.widget.TextView)
            ((TextView) view).setText(value);
        return this;
    }

    public SmartViewHolder text(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof android.widget.TextView)
            ((TextView) view).setText(resId);
        return this;
    }

    public SmartViewHolder textColorId(int id, int resId) {
        View view = findViewById(id);
        // resId is a color resource, resolved against the view's context.
        if (view instanceof android.widget.TextView)
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), resId));
        return this;
    }

    public SmartViewHolder visible(int id) {
        View view = findViewById(id);
        if (view != null)
            view.setVisibility(View.VISIBLE);
        return this;
    }
}
