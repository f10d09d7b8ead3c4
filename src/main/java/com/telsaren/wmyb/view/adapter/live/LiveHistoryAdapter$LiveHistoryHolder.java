package com.telsaren.wmyb.view.adapter.live;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Holder for one live-history row. The matching _ViewBinding fills its six view fields and sets
 * them back to null when unbound.
 */
public class LiveHistoryAdapter$LiveHistoryHolder extends RecyclerView.ViewHolder {

    @BindView(2131296686)
    public AppCompatImageView mIvLiveCover;
    @BindView(2131297191)
    public AppCompatTextView mTvLiveTitle;
    @BindView(2131297184)
    public AppCompatTextView mTvLiveAuthor;
    @BindView(2131296714)
    public AppCompatImageView mIvShowType;
    @BindView(2131297223)
    public AppCompatTextView mTvShowInfo;
    @BindView(2131297132)
    public AppCompatImageView mTvBtnPlay;

    public LiveHistoryAdapter$LiveHistoryHolder(android.view.View itemView) {
        super(itemView);
    }
}
