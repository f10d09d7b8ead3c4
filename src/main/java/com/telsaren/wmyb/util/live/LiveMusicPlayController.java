/*
 * A bottom popup that lets the user manage background music for a live stream. It sizes itself to
 * the live orientation, restores the saved song list from AppHelper as JSON, and shows it in a
 * swipeable RecyclerView where rows can be checked or deleted. onCreate binds views before loading
 * the list, because setMusicUI needs rvSwipe and rlTip. The add buttons open LocalMusicDialog with
 * this popup as its listener, and onSelectedMusci merges the returned songs, drops name duplicates
 * and redraws the list.
 */
package com.telsaren.wmyb.util.live;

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
import com.qiniu.pili.droid.streaming.microphone.AudioMixer;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.listener.SelectedMusicListener;
import com.telsaren.wmyb.util.live.music.info.MusicInfo;
import com.telsaren.wmyb.widget.SwipeMenuLayout;
import com.telsaren.wmyb.widget.dialog.LocalMusicDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveMusicPlayController extends BottomPopupView implements View.OnClickListener, SelectedMusicListener {

    /**
     * Cast from the constructor's Context, so the popup must be created with an Activity; it
     * supplies the layout manager's context and the owner for LocalMusicDialog.
     */
    public Activity mActivity;
    public Button btnAddMusic;
    public ImageView ivAdd;
    public View vSpace;
    public TextView tvMusic, tvEndTime, tvStartTime;
    public ImageView ivBack, ivNext, ivLoopStatus, ivPlayStatus;
    public AppCompatSeekBar livePlaySeek, liveVoiceSeek;
    public LinearLayout llRoot;
    public RelativeLayout rlContainer, rlTip;
    public Gson mGson = new Gson();
    /**
     * Only defaultMusicInfo is initialised here; musicInfos stays null until initMusicInfo runs in
     * onCreate, so onSelectedMusci depends on onCreate having run.
     */
    public List<MusicInfo> musicInfos, defaultMusicInfo = new ArrayList<>();

    public RecyclerView rvSwipe;
    public BaseRecyclerAdapter<MusicInfo> mAdapter;
    public AudioMixer mAudioMixer;

    public LiveMusicPlayController(Context context, AudioMixer audioMixer) {
        super(context);
        // Throws ClassCastException if the context passed in is not an Activity.
        this.mActivity = (Activity) context;
        this.mAudioMixer = audioMixer;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_live_bg_music_choose;
    }

    @Override
    public void onCreate() {
        // The order matters: initMusicInfo calls setMusicUI, which uses views that initView binds.
        super.onCreate();
        initView();
        initMusicInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    private void initView() {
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
        // This cast holds only while llRoot's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // When getLiveOritation() is true, only the height is set, to 80% of the app-screen height;
        // e.g. 2000 gives 1600. Otherwise the height is the app-screen height and the width is 45%
        // of the app-screen width; e.g. 1000 gives 450.
        if (AppHelper.getInstance().getLiveOritation()) {
            params.height = (int) (ScreenUtils.getAppScreenHeight() * 0.8);
            llRoot.setLayoutParams(params);
        } else {
            params.height = ScreenUtils.getAppScreenHeight();
            params.width = (int) (ScreenUtils.getAppScreenWidth() * 0.45);
            llRoot.setLayoutParams(params);
        }

    }

    private void initMusicInfo() {
        // Expects a JSON array of MusicInfo; a null or empty string gives an empty list, which
        // setMusicUI shows as the tip instead of the list.
        String music = AppHelper.getInstance().getLiveBgMusic();
        if (!TextUtils.isEmpty(music)) {
            musicInfos = mGson.fromJson(music, new TypeToken<List<MusicInfo>>() {
            }.getType());
        } else {
            musicInfos = new ArrayList<>();
        }
        setMusicUI(musicInfos, null);
        // Collects the songs saved as checked; for example, a saved list of 5 with 2 checked gives
        // 2 entries. It is filled once here and does not follow later toggles.
        for (int i = 0; i < musicInfos.size(); i++) {
            if (musicInfos.get(i).isCheck()) {
                defaultMusicInfo.add(musicInfos.get(i));
            }
        }

    }

    private void initPlayController() {
        ivPlayStatus.setOnClickListener(this);
        livePlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        liveVoiceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Shows the list when it has items and the tip otherwise. The adapter is built on the first
     * non-empty call and only refreshed afterwards; an empty list hides the RecyclerView without
     * refreshing the adapter.
     */
    private void setMusicUI(List<MusicInfo> musicInfos, Long songId) {
        if (musicInfos != null && !musicInfos.isEmpty()) {
            rvSwipe.setVisibility(View.VISIBLE);
            rlTip.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new BaseRecyclerAdapter<MusicInfo>(musicInfos, R.layout.item_bg_music_list) {

                    @Override
                    public void onBindViewHolder(final SmartViewHolder holder, final MusicInfo model, final int position) {
                        if (model.isCheck()) {
                            holder.visible(R.id.iv_checked);
                        } else {
                            holder.gone(R.id.iv_checked);
                        }

                        holder.text(R.id.tv_music, model.musicName);
                        holder.text(R.id.tv_singer, model.artist);
                        holder.text(R.id.tv_time, LocalMusicUtils.formatTime(model.duration));
                        holder.text(R.id.tv_size, setSize(model.size));
                        holder.itemView.findViewById(R.id.li_real).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the row at position matches, so a tap flips that row's
                                // check state; refresh then rebinds every row so iv_checked
                                // follows the new state.
                                for (int i = 0; i < musicInfos.size(); i++) {
                                    if (i == position) {
                                        musicInfos.get(i).setCheck(!musicInfos.get(position).isCheck());
                                    }
                                }
                                mAdapter.refresh(musicInfos);
                            }
                        });
                        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.d("tv_delete");
                                SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipe_menu_layout);
                                // Closes the row's swipe menu before the item is removed.
                                swipeMenuLayout.quickClose();
                                Long songId = musicInfos.get(position).songId;
                                // Re-entering setMusicUI refreshes the adapter or, when this was
                                // the last song, switches to the tip view.
                                musicInfos.remove(position);
                                setMusicUI(musicInfos, songId);
                            }
                        });

                    }
                };
                rvSwipe.setAdapter(mAdapter);
            } else {
                mAdapter.refresh(musicInfos);
            }
        } else {
            rvSwipe.setVisibility(View.GONE);
            rlTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_music:
            case R.id.iv_add:
                com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(mActivity.getApplication());
                builder.enableDrag(false);
                builder.dismissOnTouchOutside(true);
                // LocalMusicDialog receives this popup as its SelectedMusicListener, so the songs
                // picked there come back through onSelectedMusci.
                BasePopupView basePopupView = new LocalMusicDialog(mActivity, this);
                builder.asCustom(basePopupView);
                basePopupView.show();
                break;
            case R.id.iv_back:
                Logger.d("ivBack");
                break;
            case R.id.iv_next:
                Logger.d("ivNext");
                break;
            case R.id.v_space:
                // Tapping the spacer area closes the popup.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectedMusci(List<MusicInfo> musicInfo) {
        // Newly chosen songs are appended first, so the earlier copy of any duplicate is the one
        // kept.
        musicInfos.addAll(musicInfo);
        // For each i, j walks from the end down to i + 1 and removes later entries whose musicName
        // matches, so removals never shift indexes still to be checked. For example, [A,B,A,C,B]
        // becomes [A,B,C] and shows the toast twice, once for each song removed.
        for (int i = 0; i < musicInfos.size() - 1; i++) {
            for (int j = musicInfos.size() - 1; j > i; j--) {
                if (musicInfos.get(j).musicName.equals(musicInfos.get(i).musicName)) {
                    musicInfos.remove(j);
                    Toast.makeText(mActivity.getApplication(), "已移除重复歌曲", Toast.LENGTH_SHORT).show();
                }
            }
        }
        Logger.d(musicInfos.size());
        setMusicUI(musicInfos, null);
    }

    //将字节数格式化为带单位的大小(B,KB,MB,GB)
    public String setSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size / (1024 * 1024 * 1024) >= 1) {
            return format.format((float) size / (1024 * 1024 * 1024)) + "GB   ";
        } else if (size / (1024 * 1024) >= 1) {
            return format.format((float) size / (1024 * 1024)) + "MB   ";
        } else if (size / (1024) >= 1) {
            return format.format((float) size / (1024)) + "KB   ";
        }
        return size + "B   ";
    }

    private void onRelease() {

    }
}
