/*
 * Centered popup where the user drags a seek bar to choose a stream bitrate in Kbps, starting at
 * the info's current rate and capped at its maximum. The label follows every progress change. The
 * listener's setBitrate is called only when a touch drag ends, so the bitrate is applied once per
 * gesture.
 */
package com.telsaren.wmyb.widget.dialog;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.lxj.xpopup.core.CenterPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.LiveBitrateInfo;
import com.telsaren.wmyb.listener.OnBitrateConfigListener;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 修改码率
 */
public class LiveBitrateDialog extends CenterPopupView {

    public AppCompatSeekBar seekBitrate;

    public TextView tvBitrate;
    public TextView tvMin;
    public TextView tvMax;

    public LiveBitrateInfo currentBitrateInfo;
    public OnBitrateConfigListener bitrateConfigListener;
    /**
     * Last progress reported by the seek bar; it mirrors the label, not the value last sent to the
     * listener.
     */
    public int currentSelect;

    private void initData() {
        tvMax.setText(currentBitrateInfo.getMaxRate() + " Kbps");
        tvBitrate.setText(currentBitrateInfo.getCurrentRate() + " Kbps");
        // Max is set before progress because progress is clamped to the current max; with the
        // default max of 100, a current rate of 1500 would show as 100.
        seekBitrate.setMax(currentBitrateInfo.getMaxRate());
        seekBitrate.setProgress(currentBitrateInfo.getCurrentRate());

        //动态调节码率
        seekBitrate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSelect = progress;
                tvBitrate.setText(currentSelect + " Kbps");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //动态设置码率
                bitrateConfigListener.setBitrate(seekBar.getProgress());
            }
        });
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_bit_rate;
    }

    public LiveBitrateDialog(@NonNull Context context, LiveBitrateInfo info, OnBitrateConfigListener listener) {
        super(context);
        this.bitrateConfigListener = listener;
        this.currentBitrateInfo = info;
    }

    @Override
    public int getMaxWidth() {
        // When the live orientation flag is true, the popup keeps XPopup's default width;
        // otherwise it is capped at half the screen width, for example 540 px on a 1080 px screen.
        if (AppHelper.getInstance().getLiveOritation()) {
            return super.getMaxWidth();
        } else {
            //宽度是屏幕的一半
            return (int) (ScreenUtils.getScreenWidth() * 0.5);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvBitrate = findViewById(R.id.tv_bitrate);
        tvMin = findViewById(R.id.tv_min);
        tvMax = findViewById(R.id.tv_max);
        seekBitrate = findViewById(R.id.seek_bit_rate);
        initData();
    }
}
