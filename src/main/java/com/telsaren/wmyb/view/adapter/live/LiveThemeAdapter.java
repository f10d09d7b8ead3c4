/*
 * Feeds a RecyclerView with category entries framed by two fixed entries: an "all" entry at
 * position 0 and an "add category" entry after the last category. getItemCount and getItemViewType
 * fix that layout, and onCreateViewHolder inflates the same row for every type. onBindViewHolder
 * fills the row and sets a click that opens either the category list or the create screen.
 * setCategories swaps the list and redraws everything.
 */
package com.telsaren.wmyb.view.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.CreateCategoryActivity;
import com.telsaren.wmyb.activity.LiveCategoryListActivity;
import com.telsaren.wmyb.entity.ClaasificationsRes;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;

import com.telsaren.wmyb.util.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveThemeAdapter extends RecyclerView.Adapter<LiveThemeAdapter.LiveThemeHolder> {

    /**
     * Shared with the caller by reference. It may be null, and then the adapter shows nothing, not
     * even the two fixed entries.
     */
    public List<ClaasificationsRes.RecordsBean> categories;
    public Context context;

    /**
     * View type codes returned by getItemViewType and compared in onBindViewHolder; all three use
     * the same row layout.
     */
    public int typeAll = 0;
    public int typeAddButton = 1;
    public int typeItem = 2;

    public LiveThemeAdapter(Context context,List<ClaasificationsRes.RecordsBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // one extra entry for "all" in front and one for "add category" at the end
        return categories == null ? 0 : categories.size() + 2;
    }

    /**
     * With three categories the count is 5: position 0 is the all entry, position 4 (size + 1) is
     * the add button, and positions 1 through 3 are items. Reading categories without a null check
     * works because a null list gives a count of 0, so no positions are requested.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeAll;
        } else if (position == (categories.size() + 1)) {
            return typeAddButton;
        } else {
            return typeItem;
        }
    }

    /**
     * Replaces the list wholesale and signals a full data change, since no per-item differences
     * are tracked. Passing null empties the view.
     */
    public void setCategories (List<ClaasificationsRes.RecordsBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public LiveThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_theme_item,parent,false);
        return  new LiveThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveThemeHolder holder, final int position) {
        int itemViewType = holder.getItemViewType();
        LogUtil.debug("itemViewType " + itemViewType + "  position = " + position);
        if (itemViewType == typeAll ) {
            Glide.with(context).load(R.drawable.icon_list_all).into(holder.mCircleImageView);
            holder.mTvThemeName.setText("全部");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes an empty string as the category id, where item rows pass their own
                    // classification id.
                    LiveCategoryListActivity.start((Activity) context, "");
                }
            });
        } else if (itemViewType == typeAddButton) {
            Glide.with(context).load(R.drawable.icon_list_add).into(holder.mCircleImageView);
            holder.mTvThemeName.setText("新增分类");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreateCategoryActivity.startCreate((Activity) context);
                }
            });
        } else {
            LogUtil.debug("onBindViewHolder" + position);
            // list items are shifted by one because of the leading "all" entry
            PictureSelectorUtil.getInstance().disPlayPic4Net(context, categories.get(position - 1).getCoverImage(), R.drawable.image_placeholder_small, holder.mCircleImageView);
            holder.mTvThemeName.setText(categories.get(position-1).getClassificationName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id becomes a string by concatenation with an empty string. Every click
                    // handler casts the context, so it must be an Activity.
                    LiveCategoryListActivity.start((Activity) context,categories.get(position - 1).getClassificationId()+"");
                }
            });
        }

    }

    public static class LiveThemeHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.circle_image_view)
        public CircleImageView mCircleImageView;
        @BindView(R.id.tv_theme_name)
        public AppCompatTextView mTvThemeName;
        public LiveThemeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
