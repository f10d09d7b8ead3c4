/*
 * Bottom popup that lists audio files found on the device and returns the ones the user ticks.
 * onCreate wires the spacer and commit views and sizes the root layout by live orientation. After
 * a 300 ms delay it queries local music on a background AsyncTask and, back on the main thread,
 * builds the adapter over the result. Taps flip an item's check flag, and commit passes the
 * checked items to SelectedMusicListener. mMusicInfoList stays null until the query finishes,
 * which the commit handler checks for.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.listener.SelectedMusicListener;
import com.telsaren.wmyb.util.live.LocalMusicUtils;
import com.telsaren.wmyb.util.live.music.MusicUtils;
import com.telsaren.wmyb.util.live.music.info.MusicInfo;
import com.telsaren.wmyb.util.projectutil.PictureSelectorUtil;

import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐选择弹窗
 */
public class LocalMusicDialog extends BottomPopupView {

    public TextView tvCommit;
    public ImageView tvAddMusic;
    public LinearLayout llAddMusic;
    public RecyclerView rvMusic;
    public BaseRecyclerAdapter<MusicInfo> mMusicAdapter;
    public List<MusicInfo> mMusicInfoList;
    public LinearLayout llRoot;
    public Activity mActivity;
    public View vSpace;
    public Gson mGson = new Gson();
    /**
     * Reused across commits and cleared at the start of each one, so the list the listener
     * received is emptied by the next commit.
     */
    public List<MusicInfo> mSelectedMusicList = new ArrayList<>();
    /**
     * Bound to the main looper so the delayed runnable runs on the UI thread, where
     * AsyncTask.execute must be called.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public SelectedMusicListener musicListener;

    public LocalMusicDialog(Context context, SelectedMusicListener musicListener) {
        super(context);
        this.musicListener = musicListener;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_local_music;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvCommit = findViewById(R.id.tv_commit);
        tvAddMusic = findViewById(R.id.tv_add_music);
        llAddMusic = findViewById(R.id.ll_add_music);
        llRoot = findViewById(R.id.ll_root);
        vSpace = findViewById(R.id.v_space);
        // Tapping the spacer area outside the list closes the popup.
        vSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedMusicList.clear();
                // Before the query completes, or when it found nothing, commit does nothing and
                // the popup stays open.
                if (null != mMusicInfoList && !mMusicInfoList.isEmpty()) {
                    for (int i = 0; i < mMusicInfoList.size(); i++) {
                        if (mMusicInfoList.get(i).isCheck) {
                            // The flag is reset on the same object just added, so every item
                            // handed to the listener already reports isCheck as false.
                            mSelectedMusicList.add(mMusicInfoList.get(i));
                            //重置操作
                            mMusicInfoList.get(i).setCheck(false);
                        }
                    }
                    musicListener.onSelectedMusci(mSelectedMusicList);
                    dismiss();
                }
            }
        });
        rvMusic = findViewById(R.id.rv_music);
        rvMusic.setLayoutManager(new LinearLayoutManager(mActivity));
        // The cast requires ll_root's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // When getLiveOritation() is true, the height is 0.8 of the app screen height. Otherwise it
        // takes the full app screen height and 0.45 of the app screen width as width.
        if (AppHelper.getInstance().getLiveOritation()) {
            // For example, a 2000 px app screen height gives a 1600 px tall panel.
            layoutParams.height = (int) (ScreenUtils.getAppScreenHeight() * 0.8);
            llRoot.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = ScreenUtils.getAppScreenHeight();
            // For example, a 2400 px app screen width gives a 1080 px wide panel.
            layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.45);
            llRoot.setLayoutParams(layoutParams);
        }

        ((SimpleItemAnimator) rvMusic.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and a zero change duration, the refresh after each tap swaps
        // row backgrounds and check icons instantly instead of cross-fading them.
        rvMusic.getItemAnimator().setChangeDuration(0L);

        // The query starts 300 ms after onCreate. If onDestroy runs first, this runnable is
        // removed and no query happens; once the AsyncTask has started, it runs to completion.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        Logger.d("执行开始");
                        // Runs off the main thread, and the cast means queryMusic must return an
                        // ArrayList.
                        mMusicInfoList = (ArrayList<MusicInfo>) MusicUtils.queryMusic(mActivity, 3);  // 查询本地歌曲
                        Logger.d(mGson.toJson(mMusicInfoList));
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        Logger.d("执行完成");
                        // The adapter wraps mMusicInfoList itself, so flag changes made on its
                        // items show up after a refresh.
                        rvMusic.setAdapter(mMusicAdapter = new BaseRecyclerAdapter<MusicInfo>(mMusicInfoList, R.layout.item_music) {
                            @Override
                            public void onBindViewHolder(SmartViewHolder holder, MusicInfo model, int position) {
                                // An error while binding one row, whether in text, time formatting
                                // or album art, is logged and leaves that row partly filled
                                // instead of crashing the list.
                                try {
                                    holder.text(R.id.tv_music_name, model.musicName);
                                    holder.text(R.id.tv_music_author, model.artist);
                                    holder.text(R.id.tv_music_time, LocalMusicUtils.formatTime(model.duration));
                                    holder.text(R.id.tv_space_size, setSize(model.size));
                                    PictureSelectorUtil.getInstance().disPlayPic(mActivity, LocalMusicUtils.getAlbumArt(mActivity, model.albumId), holder.itemView.findViewById(R.id.iv_icon));
                                    // Both branches set the background and the check icon, so a
                                    // recycled row never keeps another item's selection.
                                    if (model.isCheck()) {
                                        holder.itemView.findViewById(R.id.ll_content).setBackgroundResource(R.drawable.music_item_frame);
                                        holder.visible(R.id.iv_check);
                                    } else {
                                        holder.itemView.findViewById(R.id.ll_content).setBackgroundResource(0);
                                        holder.gone(R.id.iv_check);
                                    }
                                } catch (Exception e) {
                                    Logger.d(e.toString());
                                }
                            }
                        });
                        mMusicAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                try {
                                    // Toggles the flag in place and refreshes with the same list,
                                    // so a second tap deselects the item.
                                    mMusicInfoList.get(position).setCheck(!mMusicInfoList.get(position).isCheck());
                                    mMusicAdapter.refresh(mMusicInfoList);
                                } catch (Exception e) {
                                    Logger.d(e.toString());
                                }
                            }
                        });

                    }
                }.execute();


            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed query start if it is still queued.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Formats a byte count with the largest unit whose whole-number quotient is at least one,
     * using two decimals and three trailing spaces. Integer division picks the unit and float
     * division gives the shown value. For example, 1572864 / 1048576 = 1 selects MB and yields
     * "1.50MB   ", while 512 stays "512B   ".
     */
    public String setSize(long size) {
        String modelSize;
        DecimalFormat df = new DecimalFormat("0.00");
        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, and dividing the long size
        // by it is long division.
        if (size / (1024 * 1024 * 1024) >= 1) { // GB
            modelSize = df.format((float) size / (1024 * 1024 * 1024)) + "GB   ";
        } else if (size / (1024 * 1024) >= 1) { // M
            modelSize = df.format((float) size / (1024 * 1024)) + "MB   ";
        } else if (size / 1024 >= 1) { // K
            modelSize = df.format((float) size / 1024) + "KB   ";
        } else {
            modelSize = size + "B   ";
        }
        return modelSize;
    }
}
