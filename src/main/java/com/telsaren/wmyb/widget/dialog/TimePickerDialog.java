/*
 * Bottom dialog with day, hour and minute wheels for scheduling a live broadcast. initWidgets
 * binds the views and then initTimeData fills the wheels. On commit, finalCommit turns the
 * selected positions into a date-time string with its millisecond timestamp, or into the
 * immediate-start marker, passes it to OnTimePickerListener and closes. mNewCalender holds the
 * moment the wheels were built and is the base for the date computed on commit.
 */
package com.telsaren.wmyb.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.wmyb.R;

import com.blankj.utilcode.util.TimeUtils;
import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jaaksi.pickerview.widget.PickerView;

/**
 * 直播时间预约选择对话框
 */
public class TimePickerDialog extends BaseDialog {
    public TextView ivClose, ivCommit;
    public PickerView picMonthDat, picHour, picMinute;
    //月和日的数据
    public List<String> mMonthDayData = new ArrayList<>();
    //时的数据
    public List<String> mHoursData = new ArrayList<>();
    //分的数据
    public List<String> mMinutesData = new ArrayList<>();
    //用于生成日期列表的日历对象
    public Calendar mInstance;
    /**
     * Shared scratch buffer whose length is reset before each use.
     */
    public StringBuilder mStringBuilder = new StringBuilder();
    public String mMonthDayString;
    public OnTimePickerListener onTimePickerListener;
    /**
     * Snapshot of the time taken in initTimeData; finalCommit offsets a clone of it by the
     * selected day, so the original stays fixed.
     */
    public Calendar mNewCalender;

    /**
     * 时间选择的监听回调
     */
    public interface OnTimePickerListener {
        //包含有{年月日 时分,时间戳} 或 {立即开始}的数据
        void onTimePick(String time);
    }


    public TimePickerDialog(Activity mActivity, OnTimePickerListener onTimePickerListener) {
        super(mActivity);
        this.onTimePickerListener = onTimePickerListener;
    }


    /**
     * Builds "year年month月day日 hour时minute分" from the three wheel positions, parses it to epoch
     * milliseconds, reports it and closes the dialog.
     */
    private void finalCommit() {
        mStringBuilder.setLength(0);
        //选中的月和日
        int lastMonthDayPositon = picMonthDat.getSelectedPosition();
        int lastHoursPositon = picHour.getSelectedPosition();
        int lastMinutePositon = picMinute.getSelectedPosition();
        //选中日期所在的年份
        Calendar selectedDay = (Calendar) mNewCalender.clone();
        // Positions 0 (start now) and 1 (today) add no days, and a position n of 2 or more adds n
        // − 1 days to match its label. So on the last day of a year, position 2 lands on the next
        // day and mYear becomes the following year.
        selectedDay.add(Calendar.DAY_OF_MONTH, Math.max(lastMonthDayPositon - 1, 0));
        int mYear = selectedDay.get(Calendar.YEAR);

        // The labels at positions 0 and 1 are not dates, so today's month and day are rebuilt from
        // mNewCalender; other positions reuse the wheel label.
        if (lastMonthDayPositon == 0) {
            mMonthDayString = "立即开始";
        } else if (lastMonthDayPositon == 1) {
            mMonthDayString = mNewCalender.get(Calendar.MONTH) + 1 + "月" + mNewCalender.get(Calendar.DAY_OF_MONTH) + "日";
        } else {
            mMonthDayString = mMonthDayData.get(lastMonthDayPositon);
        }
        // The hour and minute wheels list their values in order from 00, so each selected position
        // equals its value; it is appended unpadded, so position 5 gives 5时.
        String ct = mStringBuilder.append(mYear).append("年").append(mMonthDayString).append(" ").append(lastHoursPositon).append("时").append(lastMinutePositon).append("分").toString();
        com.orhanobut.logger.Logger.d(ct);
        long timeStamp = TimeUtils.string2Millis(ct, TimeUtils.getSafeDateFormat("yyyy年MM月dd日 HH时mm分"));
        com.orhanobut.logger.Logger.d(timeStamp);
        // The listener gets either the bare immediate-start marker or the text and timestamp
        // joined by a comma; the timestamp parsed for the immediate case is never passed on.
        if (mMonthDayString.equals("立即开始")) {
            onTimePickerListener.onTimePick("立即开始");
        } else {
            onTimePickerListener.onTimePick(ct + "," + timeStamp);

        }
        com.orhanobut.logger.Logger.d("今天的时间:" + mNewCalender.get(Calendar.YEAR) + " " + (mNewCalender.get(Calendar.MONTH) + 1) + " " + mNewCalender.get(Calendar.DAY_OF_MONTH));
        dismiss();
    }

    /**
     * 给三个数据源设置数据
     */
    private void initTimeData() {
        // Both calendars start at the same moment: mNewCalender stays fixed while mInstance moves
        // forward one day per loop pass.
        mNewCalender = Calendar.getInstance();
        mInstance = Calendar.getInstance();
        mMonthDayData.add("立即开始");
        mMonthDayData.add("今天");
        // 29 future days after the two fixed labels make 31 entries, and the first pass yields
        // tomorrow.
        for (int i = 0; i < 29; i++) {
            mStringBuilder.setLength(0);
            mInstance.add(Calendar.DAY_OF_MONTH, 1);
            int year = mInstance.get(Calendar.YEAR);
            int month = mInstance.get(Calendar.MONTH) + 1;
            int day = mInstance.get(Calendar.DAY_OF_MONTH);
            mStringBuilder.append(month).append("月").append(day).append("日");
            mMonthDayData.add(mStringBuilder.toString());
        }
        for (int i = 0; i < 24; i++) {
            mStringBuilder.setLength(0);
            // Zero-padded to two digits, so the hour labels run from 00 to 23.
            if (i < 10) {
                mStringBuilder.append(0).append(i);
            } else {
                mStringBuilder.append(i);
            }
            mHoursData.add(mStringBuilder.toString());
        }
        // Same padding for minutes, giving labels 00 to 59.
        for (int i = 0; i < 60; i++) {
            mStringBuilder.setLength(0);
            if (i < 10) {
                mStringBuilder.append(0).append(i);
            } else {
                mStringBuilder.append(i);
            }
            mMinutesData.add(mStringBuilder.toString());
        }

        ArrayWheelAdapter<String> mMonthDayAdapter = new ArrayWheelAdapter<>(mMonthDayData);
        picMonthDat.setAdapter(mMonthDayAdapter);
        ArrayWheelAdapter<String> mHoursAdapter = new ArrayWheelAdapter<>(mHoursData);
        picHour.setAdapter(mHoursAdapter);
        ArrayWheelAdapter<String> mMinuteAdapter = new ArrayWheelAdapter<>(mMinutesData);
        picMinute.setAdapter(mMinuteAdapter);
    }

    @Override
    public void initWidgets() {
        //设置宽度充满父类
        setSizeWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹窗位于布局底部
        setGravity(Gravity.BOTTOM);
        //设置外部可点击
        setCanceledOnTouchOutside(true);
        ivClose = findViewById(R.id.iv_close);
        ivCommit = findViewById(R.id.iv_commit);
        picMonthDat = findViewById(R.id.pic_month_day);
        picHour = findViewById(R.id.pic_hour);
        picMinute = findViewById(R.id.pic_minute);
        ivClose.setOnClickListener(this);
        ivCommit.setOnClickListener(this);
        // Runs after the picker views are found, since it sets adapters on them.
        initTimeData();
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.dialog_live_time_picker;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_commit:
                finalCommit();
                break;
        }
    }
}
