/*
 * Shows a centered music-player panel for the live screen and passes the user's loop, play and
 * seek actions to an OnLiveMusicHandleCallback. Views are bound in onCreate. Loop and play taps
 * are told apart by view id in onClick, and both seek bars report only on release, as a fraction
 * of the bar's max. The owner updates the display through the setters for the loop icon, play
 * icon, track name, times and progress, so these need onCreate to have bound the views first.
 * onShow also notifies the callback.
 */
package com.telsaren.wmyb.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.listener.OnLiveMusicHandleCallback;
import com.telsaren.wmyb.util.live.music.info.MusicInfo;

import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;

public class LiveMusicPlayDialog extends CenterPopupView implements View.OnClickListener {

    /**
     * The callback is used on show, on clicks and on seek releases, so it must not be null.
     */
    public LiveMusicPlayDialog(Context context, OnLiveMusicHandleCallback handleCallback) {
        super(context);
        mHandleCallback = handleCallback;
    }

    public TextView tvMusicName, tvStartTime, tvEndTime;
    public LinearLayout llLoopStatus, llRoot;
    public ImageView ivLoopStatus, ivPlayStatus, ivDelete;
    public AppCompatSeekBar livePlaySeek, liveVoiceSeek;
    public OnLiveMusicHandleCallback mHandleCallback;
    public MusicInfo mCurrentMusicInfo;

    public Gson mGson = new Gson();


    @Override
    public int getImplLayoutId() {
        return R.layout.live_music_play_dialog;
    }

    @Override
    public void onShow() {
        super.onShow();
        mHandleCallback.onShow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvMusicName = findViewById(R.id.tv_music_name);
        llLoopStatus = findViewById(R.id.ll_loop_status);
        ivLoopStatus = findViewById(R.id.iv_loop_status);
        ivPlayStatus = findViewById(R.id.iv_play_status);
        ivDelete = findViewById(R.id.iv_delete);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        livePlaySeek = findViewById(R.id.live_play_seek);
        liveVoiceSeek = findViewById(R.id.live_voice_seek);

        // This popup itself is the click listener for these views, and onClick tells them apart by
        // id.
        llLoopStatus.setOnClickListener(this);
        ivPlayStatus.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        initData();

    }

    /**
     * Seek values go out only in onStopTrackingTouch, so a drag sends one value on release;
     * onProgressChanged is empty, so progress set through the setters reports nothing.
     */
    private void initData() {
        livePlaySeek.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback position as a fraction, e.g. progress 30 with max 120 gives 0.25.
                mHandleCallback.onProgessSeekBarTracking(seekBar.getProgress() * 1f / seekBar.getMax());
            }
        });

        liveVoiceSeek.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume fraction is the second argument, after a fixed 1f, e.g. 50 of 100
                // sends 0.5.
                mHandleCallback.onVoiceSeekBarTracking(1f, seekBar.getProgress() * 1f / seekBar.getMax());
            }
        });
    }


    @Override
    public int getMaxWidth() {
        // When getLiveOritation() is false the popup is limited to half the screen width, e.g. 1080
        // gives 540.
        return AppHelper.getInstance().getLiveOritation() ? super.getMaxWidth() : (int) (ScreenUtils.getScreenWidth() * 0.5);
    }

    @Override
    public void onClick(View v) {
        // Loop and play taps map to their own callback methods.
        switch (v.getId()) {
            case R.id.ll_loop_status:
                mHandleCallback.onClickLoop();
                break;
            case R.id.iv_play_status:
                mHandleCallback.onClickPlayStatus();
                break;
        }
    }

    /**
     * The context is used only to load the drawable: the single-loop icon for true, the list icon
     * for false. The choice is saved through AppHelper on every call.
     */
    public void setLoopUI(Context context, boolean isLoop) {
        if (isLoop) {
            ivLoopStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_loop_single));
        } else {
            ivLoopStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_loop_list));
        }
        AppHelper.getInstance().saveLiveMusicLoop(isLoop);
    }

    /**
     * False shows the pause icon and true shows the play icon.
     */
    public void setPlayStatusUI(Context context, boolean isPlay) {
        Logger.d(isPlay);
        if (!isPlay) {
            ivPlayStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_live_music_pause));
        } else {
            ivPlayStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_live_music_play));
        }
    }

    /**
     * Both strings are shown as given, so the caller formats the end time.
     */
    public void setInfo(String name, String endTime) {
        tvMusicName.setText(name);
        tvEndTime.setText(endTime);
    }

    /**
     * Progress set here does not reach the callback, because only onStopTrackingTouch reports.
     */
    public void setVoiceProgress(int progress) {
        liveVoiceSeek.setProgress(progress);
    }

    /**
     * Both values are narrowed to int for the SeekBar, and the seek listener later reports
     * progress relative to this max.
     */
    public void setProress(long pos, long max) {
        // set the range first so the progress is not clamped to the previous max
        livePlaySeek.setMax((int) max);
        livePlaySeek.setProgress((int) pos);
    }

    /**
     * Shown as given; the caller formats the start time.
     */
    public void setStartTime(String start) {
        tvStartTime.setText(start);
    }


}
