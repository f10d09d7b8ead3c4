/*
 * Binds live entries to list rows and opens a live's details when a row is tapped.
 * onCreateViewHolder inflates a row and binds its views into a LiveHistoryHolder. onBindViewHolder
 * fills every view from the entry at that position and attaches the tap handler. The tap handler
 * records the tapped position in mClickedPosition, which getClickedPosition reads back. statusText
 * is static, so the state text can be worked out without an adapter.
 */
package com.telsaren.wmyb.view.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.activity.LiveDetailsActivity;
import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;

import java.util.List;

/**
 * Rows of lives: cover, title, category, a video/voice icon, the state with the start time, and a
 * play mark on replays. Tapping a row opens the live's details and remembers the row as the
 * clicked position.
 *
 * The adapter draws from the list it was given, not a copy, so the screen that owns the list may
 * remove rows from it and call notifyDataSetChanged.
 */
public class LiveHistoryAdapter extends RecyclerView.Adapter<LiveHistoryAdapter.LiveHistoryHolder> {

    /**
     * Used to load cover images and, when it is an Activity, to start the details screen.
     */
    public Context mContext;
    public List<LiveDetailsInfo> mData;
    /**
     * Written only by the row tap handler, so it stays 0 until the first tap.
     */
    public int mClickedPosition;

    public LiveHistoryAdapter(Context context, List<LiveDetailsInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public LiveHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livehistory, parent, false);
        LiveHistoryHolder holder = new LiveHistoryHolder(view);
        // The fields must be bound before the holder is returned, since onBindViewHolder writes to
        // them at once. The binding object itself is not kept.
        new LiveHistoryAdapter$LiveHistoryHolder_ViewBinding(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final LiveHistoryHolder holder, int position) {
        final LiveDetailsInfo info = mData.get(position);
        PictureSelectorUtil.getInstance().disPlayPic4Net(mContext, info.getCover(), R.drawable.image_placeholder_small, holder.mIvLiveCover);
        // Every view is set on every bind, because holders are recycled and would otherwise keep
        // the values of the row they showed before.
        holder.mTvLiveTitle.setText(info.getTitle() != null ? info.getTitle() : "");
        holder.mTvLiveAuthor.setText(info.getCategoryName() != null ? info.getCategoryName() : "");
        // Broadcast 0 shows the video icon and 1 the voice icon. Null or any other value hides the
        // icon.
        if (info.getBroadcast() != null && info.getBroadcast() == 0) {
            holder.mIvShowType.setVisibility(View.VISIBLE);
            holder.mIvShowType.setImageResource(R.mipmap.icon_video);
        } else if (info.getBroadcast() != null && info.getBroadcast() == 1) {
            holder.mIvShowType.setVisibility(View.VISIBLE);
            holder.mIvShowType.setImageResource(R.mipmap.icon_voice);
        } else {
            holder.mIvShowType.setVisibility(View.GONE);
        }
        String state = statusText(info.getStatus());
        // The begin time follows the state, two spaces apart. Status 1 with begin time T gives
        // "直播中  T". A null or unknown status gives just T. With no begin time either, the text is
        // empty.
        if (info.getBeginTime() != null) {
            state = state.isEmpty() ? info.getBeginTime() : state + "  " + info.getBeginTime();
        }
        holder.mTvShowInfo.setText(state);
        // The play mark appears only for status 3, the replay state.
        holder.mTvBtnPlay.setVisibility(info.getStatus() != null && info.getStatus() == 3 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because rows
                // can shift after inserts or removals. NO_POSITION means the holder is being
                // removed, so the tap is ignored.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                mClickedPosition = clicked;
                // Prefers the adapter's context when it is an Activity, otherwise the tapped
                // view's. If neither is an Activity, nothing is launched.
                Context context = mContext instanceof Activity ? mContext : v.getContext();
                if (context instanceof Activity) {
                    LiveDetailsActivity.launch((Activity) context, mData.get(clicked), clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called on it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * The position of the row the user last opened, 0 before any.
     */
    public int getClickedPosition() {
        return mClickedPosition;
    }

    /**
     * 0 预告, 1 直播中, 2 暂停中, 3 回放; "" for anything else.
     */
    public static String statusText(Integer status) {
        // The null check must come first, because switching on a null Integer unboxes it and
        // throws NullPointerException.
        if (status == null) {
            return "";
        }
        switch (status) {
            case 0:
                return "预告";
            case 1:
                return "直播中";
            case 2:
                return "暂停中";
            case 3:
                return "回放";
            default:
                return "";
        }
    }

    /**
     * Holder for one live-history row. The matching _ViewBinding fills its six view fields and sets
     * them back to null when unbound.
     */
    public static class LiveHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_live_cover)
        public AppCompatImageView mIvLiveCover;
        @BindView(R.id.tv_live_title)
        public AppCompatTextView mTvLiveTitle;
        @BindView(R.id.tv_live_author)
        public AppCompatTextView mTvLiveAuthor;
        @BindView(R.id.iv_show_type)
        public AppCompatImageView mIvShowType;
        @BindView(R.id.tv_show_info)
        public AppCompatTextView mTvShowInfo;
        @BindView(R.id.tv_btn_play)
        public AppCompatImageView mTvBtnPlay;

        public LiveHistoryHolder(View itemView) {
            super(itemView);
        }
    }
}
