/*
 * Shows a landscape side drawer that lists background music tracks, lets the user pick one, and
 * hands the pick to the OnLiveMusicPickCallback on commit. onCreate loads the list from a JSON
 * string kept by AppHelper, and setMusicUI shows it. The LocalMusicDialog opened here reports new
 * tracks through onSelectedMusci, which merges them into the list. dismiss writes the list back
 * with every check flag cleared. musicInfos is the one shared list: the row handlers and the merge
 * change it in place, and currentSelectedMusic holds the last tapped item.
 */
package com.telsaren.wmyb.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.listener.OnLiveMusicPickCallback;
import com.telsaren.wmyb.listener.SelectedMusicListener;
import com.telsaren.wmyb.util.live.music.info.MusicInfo;
import com.telsaren.wmyb.widget.SwipeMenuLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏音乐界面
 */
@SuppressLint("ViewConstructor")
public class LiveAudioAddMusicLandDialog extends DrawerPopupView implements SelectedMusicListener {
    public RecyclerView rvSwipe;
    public LinearLayout llAddMusic;
    public TextView tvCommit;
    public TextView tvTip;
    public RelativeLayout rlContainer;
    public ImageView tvAddMusic;
    public LinearLayout llRoot;
    public Activity mActivity;
    /**
     * Backing list for the adapter and every handler; it is assigned only in onCreate, so
     * onSelectedMusci needs onCreate to have run first.
     */
    public List<MusicInfo> musicInfos;
    /**
     * Set only by a row tap and read by the commit button; null means no row has been tapped yet.
     */
    public MusicInfo currentSelectedMusic;
    public Gson mGson = new Gson();
    public BaseRecyclerAdapter<MusicInfo> mAdapter;
    public OnLiveMusicPickCallback onMusicSelected;

    /**
     * Shows the list or the tip text depending on whether the list has items. The adapter is built
     * once, on the first non-empty call, and later calls only refresh it. An empty list hides the
     * RecyclerView but keeps any adapter already built.
     */
    private void setMusicUI(List<MusicInfo> musicInfos) {
        if (musicInfos != null && !musicInfos.isEmpty()) {
            rvSwipe.setVisibility(VISIBLE);
            tvTip.setVisibility(GONE);
            if (mAdapter == null) {
                mAdapter = new BaseRecyclerAdapter<MusicInfo>(musicInfos, R.layout.item_music_land) {
                    @Override
                    public void onBindViewHolder(SmartViewHolder holder, MusicInfo model, int position) {
                        // The tv_sel marker mirrors the item's check flag, so the current
                        // selection reappears on every rebind.
                        if (model.isCheck()) {
                            holder.visible(R.id.tv_sel);
                        } else {
                            holder.gone(R.id.tv_sel);
                        }
                        holder.text(R.id.tv_content, model.musicName);
                        holder.itemView.findViewById(R.id.fl_contain).setOnClickListener(new OnClickListener() {
                            //点击选中
                            @Override
                            public void onClick(View view) {
                                // Single choice: the whole list is walked, the tapped position is
                                // checked and remembered, and all others are unchecked; tapping
                                // row 2 of 4 leaves only item 2 checked.
                                for (int i = 0; i < musicInfos.size(); i++) {
                                    if (i == position) {
                                        musicInfos.get(i).setCheck(true);
                                        currentSelectedMusic = musicInfos.get(position);
                                    } else {
                                        musicInfos.get(i).setCheck(false);
                                    }
                                }
                                // A full refresh makes every row rebind, so the old marker
                                // disappears and the new one shows.
                                mAdapter.refresh(musicInfos);
                            }
                        });

                        holder.itemView.findViewById(R.id.tv_del).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swip_menu_layout);
                                // Closes the row's swipe menu at once, before the item is taken
                                // out of the list.
                                swipeMenuLayout.quickClose();
                                //移除
                                musicInfos.remove(position);
                                // Re-runs setMusicUI so the list refreshes, or the tip shows if
                                // that was the last item.
                                setMusicUI(musicInfos);
                            }
                        });
                    }
                };
                rvSwipe.setAdapter(mAdapter);
            } else {
                mAdapter.refresh(musicInfos);
            }
        } else {
            rvSwipe.setVisibility(GONE);
            tvTip.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_add_song;
    }

    public LiveAudioAddMusicLandDialog(@NonNull Context context, OnLiveMusicPickCallback onMusicSelected) {
        super(context);
        this.onMusicSelected = onMusicSelected;
        // The context must be an Activity, or this cast throws. It is used for the layout manager,
        // the toasts and the nested local music dialog.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvCommit = findViewById(R.id.tv_commit);
        tvTip = findViewById(R.id.tv_tip);
        rlContainer = findViewById(R.id.rl_container);
        tvAddMusic = findViewById(R.id.iv_back);
        llAddMusic = findViewById(R.id.ll_add_sound);
        rvSwipe = findViewById(R.id.rv_swipe);
        llRoot = findViewById(R.id.ll_root);

        rvSwipe.setLayoutManager(new LinearLayoutManager(mActivity));
        ((SimpleItemAnimator) rvSwipe.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSwipe.getItemAnimator().setChangeDuration(0L);
        tvCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commit needs a tapped row; without one only a toast is shown and the drawer
                // stays open.
                if (currentSelectedMusic != null) {
                    onMusicSelected.onMusicPicked(currentSelectedMusic);
                    // dismiss also clears the check flags and saves the list.
                    dismiss();
                } else {
                    Toast.makeText(mActivity.getApplication(), "请选择背景音乐", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llAddMusic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出本地音乐选择
                XPopup.Builder builder = new XPopup.Builder(mActivity.getApplication());
                builder.dismissOnTouchOutside(true);
                // Passes this dialog as the SelectedMusicListener, so chosen tracks come back
                // through onSelectedMusci.
                BasePopupView musicDialog = new LocalMusicDialog(mActivity, LiveAudioAddMusicLandDialog.this);
                builder.asCustom(musicDialog);
                musicDialog.show();
            }
        });

        //重置宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // The drawer is 40% of the app screen width; for example, 2400 px gives 960 px.
        layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.4);
        llRoot.setLayoutParams(layoutParams);

        String liveBgMusic = AppHelper.getInstance().getLiveBgMusic();
        // A missing or empty saved string starts an empty list, which setMusicUI shows as the tip.
        if (!TextUtils.isEmpty(liveBgMusic)) {
            musicInfos = mGson.fromJson(liveBgMusic, new TypeToken<List<MusicInfo>>() {
            }.getType());
        } else {
            musicInfos = new ArrayList<>();
        }
        setMusicUI(musicInfos);
    }

    /**
     * Saves the adapter's data as JSON with every check flag reset, so nothing is preselected next
     * time. With no adapter, because every setMusicUI call saw an empty list, nothing is saved.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        //列表为空时没有创建适配器
        if (mAdapter == null) {
            return;
        }
        //dismiss的时候,把所有的check去掉
        for (int i = 0; i < mAdapter.getAdapterData().size(); i++) {
            mAdapter.getAdapterData().get(i).setCheck(false);
        }
        AppHelper.getInstance().saveLiveBgMusic(mGson.toJson(mAdapter.getAdapterData()));
    }

    /**
     * Appends the new picks, then drops any later entry whose musicName equals an earlier one,
     * keeping the first occurrence. The inner loop runs from the end down to i+1, so removing
     * index j never shifts an index still to be checked. For example, [A,B] plus [B,C] gives
     * [A,B,B,C]; at i=1, j=2 matches and is removed, leaving [A,B,C]. Each removal shows a toast.
     */
    @Override
    public void onSelectedMusci(List<MusicInfo> infos) {
        //添加新选的歌曲,并移除重名的歌曲
        musicInfos.addAll(infos);
        for (int i = 0; i < musicInfos.size() - 1; i++) {
            for (int j = musicInfos.size() - 1; j > i; j--) {
                if (musicInfos.get(j).musicName.equals(musicInfos.get(i).musicName)) {
                    musicInfos.remove(j);
                    Toast.makeText(mActivity.getApplication(), "已移除重复歌曲", Toast.LENGTH_SHORT).show();
                }
            }
        }
        com.orhanobut.logger.Logger.d(musicInfos.size());
        setMusicUI(musicInfos);

    }
}
