/*
 * Manages a live broadcast's background-music list in a bottom popup: it restores the saved list
 * from AppHelper as JSON, lets the user check songs, swipe-delete them and add more through
 * LocalMusicDialog, and writes the adapter's data back as JSON on dismiss. Selection changes,
 * seek-bar releases and transport button presses are forwarded to the OnLiveMusicHandleCallback,
 * while the player side pushes title, time, progress, play and loop state back through the public
 * setters. setMusicUI switches between the empty tip and the list and, once the adapter exists,
 * reports the checked songs through filterMusic. Views are looked up in onCreate, so the setters
 * rely on it having run first.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.listener.OnLiveMusicHandleCallback;
import com.telsaren.wmyb.listener.SelectedMusicListener;
import com.telsaren.wmyb.util.live.LocalMusicUtils;
import com.telsaren.wmyb.util.live.music.info.MusicInfo;
import com.telsaren.wmyb.widget.SwipeMenuLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveAudioAddMusicDialog extends BottomPopupView implements SelectedMusicListener,
        View.OnClickListener {

    public Activity mActivity;
    public TextView tvMusic;
    public ImageView ivBack;
    public ImageView ivNext;
    public ImageView ivAdd;
    public View vSpace;
    public RelativeLayout rlContainer;
    public ImageView ivLoopStatus;
    public ImageView ivPlayStatus;
    public Button btnAddMusic;
    public RecyclerView rvSwipe;
    public BaseRecyclerAdapter<MusicInfo> mAdapter;
    public OnLiveMusicHandleCallback mHandleCallback;
    public Gson mGson = new Gson();
    public TextView tvEndTime;
    public TextView tvStartTime;
    public AppCompatSeekBar livePlaySeek;
    public AppCompatSeekBar liveVoiceSeek;
    public LinearLayout llRoot;
    /**
     * The restored list; onSelectedMusci appends picked songs to it and removes duplicates by
     * name.
     */
    public List<MusicInfo> musicInfos;
    /**
     * Checked songs of the restored list, collected once in onCreate and handed to onInitDefault.
     */
    public List<MusicInfo> defaultMusicInfo = new ArrayList<>();
    /**
     * Rebuilt in place by filterMusic and passed to the callback, so a receiver that keeps this
     * list sees it cleared and refilled on the next change.
     */
    public List<MusicInfo> selectedMusci = new ArrayList<>();
    public RelativeLayout rlTip;

    public LiveAudioAddMusicDialog(Context context, OnLiveMusicHandleCallback callback) {
        super(context);
        mHandleCallback = callback;
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_music;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvMusic = findViewById(R.id.tv_music);
        ivBack = findViewById(R.id.iv_back);
        ivNext = findViewById(R.id.iv_next);
        ivAdd = findViewById(R.id.iv_add);
        vSpace = findViewById(R.id.v_space);
        rlContainer = findViewById(R.id.rl_container);
        ivLoopStatus = findViewById(R.id.iv_loop_status);
        ivPlayStatus = findViewById(R.id.iv_play_status);
        btnAddMusic = findViewById(R.id.btn_add_music);
        rlTip = findViewById(R.id.rl_tip);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        livePlaySeek = findViewById(R.id.live_play_seek);
        liveVoiceSeek = findViewById(R.id.live_voice_seek);
        llRoot = findViewById(R.id.ll_root);
        rvSwipe = findViewById(R.id.rv_swipe);
        rvSwipe.setLayoutManager(new LinearLayoutManager(mActivity));
        ((SimpleItemAnimator) rvSwipe.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSwipe.getItemAnimator().setChangeDuration(0L);
        initPlayController();
        btnAddMusic.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivLoopStatus.setOnClickListener(this);
        vSpace.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // When the orientation flag is true, the height is 0.8 × the app screen height, so 2000
        // gives 1600. When it is false, the height is the app screen height and the width is
        // 0.45 × the app screen width, so 1000 gives 450.
        if (AppHelper.getInstance().getLiveOritation()) {
            layoutParams.height = (int) (ScreenUtils.getAppScreenHeight() * 0.8);
            llRoot.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = ScreenUtils.getAppScreenHeight();
            layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.45);
            llRoot.setLayoutParams(layoutParams);
        }
        // A missing or empty saved value starts an empty list; otherwise the saved JSON array is
        // parsed into MusicInfo objects.
        String liveBgMusic = AppHelper.getInstance().getLiveBgMusic();
        if (!TextUtils.isEmpty(liveBgMusic)) {
            musicInfos = mGson.fromJson(liveBgMusic, new TypeToken<List<MusicInfo>>() {
            }.getType());
        } else {
            musicInfos = new ArrayList<>();
        }
        setMusicUI(musicInfos, null);
        // The first setMusicUI call reports no selection, so the checked songs are collected here
        // and reported once through onInitDefault, which receives an empty list when nothing is
        // checked.
        for (int i = 0; i < musicInfos.size(); i++) {
            if (musicInfos.get(i).isCheck()) {
                defaultMusicInfo.add(musicInfos.get(i));
            }
        }
        mHandleCallback.onInitDefault(defaultMusicInfo);
    }

    /**
     * A null or empty list shows the tip, and once the adapter exists also empties it and reports
     * no checked rows. The first non-empty call creates the adapter without reporting a selection.
     * Later calls refresh the adapter and report the checked rows along with songId, which is
     * either a deleted song's id or null.
     */
    private void setMusicUI(final List<MusicInfo> musicInfoList, final Long songId) {
        if (null == musicInfoList || musicInfoList.isEmpty()) {
            rvSwipe.setVisibility(View.GONE);
            rlTip.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.refresh(musicInfoList);
                filterMusic(songId);
            }
        } else {
            rvSwipe.setVisibility(View.VISIBLE);
            rlTip.setVisibility(View.GONE);

            if (mAdapter == null) {
                // The handlers below capture musicInfoList from the call that creates the adapter;
                // later calls with another list do not change which list a click edits.
                mAdapter = new BaseRecyclerAdapter<MusicInfo>(musicInfoList, R.layout.item_live_music_select) {
                    @Override
                    public void onBindViewHolder(SmartViewHolder holder, MusicInfo model, final int position) {
                        if (model.isCheck()) {
                            holder.visible(R.id.iv_selected);
                        } else {
                            holder.gone(R.id.iv_selected);
                        }
                        holder.text(R.id.tv_music, model.musicName);
                        holder.text(R.id.tv_name, model.artist);
                        holder.text(R.id.tv_duration, LocalMusicUtils.formatTime(model.duration));
                        holder.text(R.id.tv_size, setSize(model.size));
                        holder.itemView.findViewById(R.id.v_cover).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only the row at the bound position flips; for example a
                                        // click on unchecked row 1 checks it, then the refresh
                                        // redraws it and filterMusic(null) reports the new checked
                                        // set.
                                        for (int i = 0; i < musicInfoList.size(); i++) {
                                            if (i == position) {
                                                musicInfoList.get(i).setCheck(!musicInfoList.get(position).isCheck());
                                            }
                                        }
                                        mAdapter.refresh(musicInfoList);
                                        filterMusic(null);
                                    }
                                });
                        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.d("tv_delete");
                                ((SwipeMenuLayout) holder.itemView.findViewById(R.id.swipe_menu_layout)).quickClose();
                                // Removes by the bound position and passes the removed song's id
                                // on. If the list becomes empty, the tip is shown and an empty
                                // selection is reported.
                                Long songId = musicInfoList.get(position).songId;
                                // position is an int, so this removes by index rather than by
                                // object.
                                musicInfoList.remove(position);
                                setMusicUI(musicInfoList, songId);
                            }
                        });
                    }
                };
                rvSwipe.setAdapter(mAdapter);
            } else {
                mAdapter.refresh(musicInfoList);
                filterMusic(songId);
            }
        }
    }

    /**
     * 初始化进度控制
     */
    private void initPlayController() {

        ivPlayStatus.setOnClickListener(this);
        // Progress is reported only when the thumb is released, as progress over max; 30 of 120
        // gives 0.25.
        livePlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandleCallback.onProgessSeekBarTracking(seekBar.getProgress() * 1.0f / seekBar.getMax());
            }
        });

        liveVoiceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The first argument is always 1.0f; only the second, progress over max, follows
                // the bar.
                mHandleCallback.onVoiceSeekBarTracking(1.0f, seekBar.getProgress() * 1.0f / seekBar.getMax());
            }
        });
    }


    @Override
    public void onSelectedMusci(List<MusicInfo> musciInfos) {
        // New songs are appended, then any later song whose musicName equals an earlier one is
        // removed, so the first copy wins: [A, B, A] becomes [A, B]. j runs downward so a removal
        // never shifts an index still to be checked, and the toast appears once per removed copy.
        musicInfos.addAll(musciInfos);
        for (int i = 0; i < musicInfos.size() - 1; i++) {
            for (int j = musicInfos.size() - 1; j > i; j--) {
                if (musicInfos.get(j).musicName.equals(musicInfos.get(i).musicName)) {
                    musicInfos.remove(j);
                    Toast.makeText(mActivity.getApplication(), "已移除重复歌曲", Toast.LENGTH_SHORT).show();
                }
            }
        }
        Logger.d(musicInfos.size());
        // The merged list goes back through setMusicUI, which builds the adapter for the first
        // non-empty list or refreshes it and reports the selection otherwise.
        setMusicUI(musicInfos, null);
    }

    @Override
    public void onShow() {
        super.onShow();
        mHandleCallback.onShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Saved only once an adapter exists; from then on even an emptied list is written as an
        // empty JSON array, which onCreate restores next time.
        if (null != mAdapter && null != mAdapter.getAdapterData()) {
            AppHelper.getInstance().saveLiveBgMusic(mGson.toJson(mAdapter.getAdapterData()));
            Logger.d("save music list");
        }
    }

    public void setInfo(String name, String duration) {
        tvMusic.setText(name);
        tvEndTime.setText(duration);
    }

    public void setMusiPlaying(MusicInfo musicInfo) {
        // mAdapter must already exist here; the loop only logs the matching song, and the redraw
        // and selection report come from setMusicUI.
        List<MusicInfo> mData = mAdapter.getAdapterData();
        for (int i = 0; i < mData.size(); i++) {
            if (musicInfo.songId == mData.get(i).songId) {
                Logger.d("当前播放的歌曲:" + musicInfo.musicName);
            }
        }
        setMusicUI(mData, null);
    }

    public void setVoiceProgress(int progress) {
        liveVoiceSeek.setProgress(progress);
    }

    public void setProress(long postion, long duration) {
        // Both values are cast to int before being applied to the bar. The range is set first so
        // the progress is not clamped to the previous max.
        livePlaySeek.setMax((int) duration);
        livePlaySeek.setProgress((int) postion);
    }

    public void setStartTime(String time) {
        tvStartTime.setText(time);
    }

    public void setPlayStatusUI(Context context, boolean status) {
        Logger.d(status);
        // false shows the pause drawable and true shows the play drawable.
        if (!status) {
            ivPlayStatus.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_live_music_pause));
        } else {
            ivPlayStatus.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_live_music_play));
        }
    }

    public void setLoopUI(Context context, boolean isLoop) {
        if (isLoop) {
            ivLoopStatus.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_loop_single));
        } else {
            ivLoopStatus.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_loop_list));
        }
        // Each call also stores the loop mode in AppHelper, so it is saved whenever the icon
        // changes.
        AppHelper.getInstance().saveLiveMusicLoop(isLoop);
    }

    public String setSize(long byteCount) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // 1024 * 1024 * 1024 is 1073741824, which still fits in int, so the product does not
        // overflow before it is widened to long.
        long GB = 1024 * 1024 * 1024;
        long MB = 1024 * 1024;
        long KB = 1024;
        // Units are picked by integer division and the value is formatted to two decimals plus
        // three trailing spaces; 1536 bytes gives "1.50KB   " and 500 bytes gives "500B   ".
        if (byteCount / GB >= 1) {//如果当前Byte的值大于等于1GB
            return decimalFormat.format(byteCount / (float) GB) + "GB   ";
        } else if (byteCount / MB >= 1) {//如果当前Byte的值大于等于1MB
            return decimalFormat.format(byteCount / (float) MB) + "MB   ";
        } else if (byteCount / KB >= 1) {//如果当前Byte的值大于等于1KB
            return decimalFormat.format(byteCount / (float) KB) + "KB   ";
        } else {
            return byteCount + "B   ";
        }
    }

    public void filterMusic(Long songId) {
        // Rebuilds the checked set from the adapter's data, so mAdapter must exist; songId is
        // passed to the callback unchanged.
        selectedMusci.clear();
        for (int i = 0; i < mAdapter.getAdapterData().size(); i++) {
            if (mAdapter.getAdapterData().get(i).isCheck()) {
                selectedMusci.add(mAdapter.getAdapterData().get(i));
            }
        }
        mHandleCallback.onSelectedMusciChange(selectedMusci, songId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mHandleCallback.onMusicSwitch("back");
                Logger.d("ivBack");
                break;
            case R.id.iv_next:
                mHandleCallback.onMusicSwitch("next");
                Logger.d("ivNext");
                break;
            case R.id.iv_add:
            case R.id.btn_add_music: {
                // Both add buttons open LocalMusicDialog with this dialog as its
                // SelectedMusicListener; asCustom applies the builder's drag and outside-touch
                // settings to the popup before it is shown.
                com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(mActivity.getApplication());
                builder.enableDrag(false);
                builder.dismissOnTouchOutside(true);
                BasePopupView popupView = new LocalMusicDialog(mActivity, this);
                builder.asCustom(popupView);
                popupView.show();
                break;
            }
            case R.id.iv_loop_status:
                mHandleCallback.onClickLoop();
                break;
            case R.id.iv_play_status:
                mHandleCallback.onClickPlayStatus();
                break;
            case R.id.v_space:
                // Tapping the spacer closes the popup, and the dismiss override saves the list.
                dismiss();
                break;
        }
    }
}
