/*
 * Screen shown after a live broadcast ends, displaying its duration, likes, page views and total
 * income. launchWithInfo passes a LiveStatisticsInfo in the intent and finishes the caller.
 * initData reads it back and fills four text views, using "0" for any missing value. Both toolbar
 * buttons and the system back key go to MainActivity instead of returning to the previous screen.
 */
package com.telsaren.wmyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseActivity;
import com.telsaren.wmyb.entity.LiveStatisticsInfo;

import com.orhanobut.logger.Logger;

/**
 *直播结束
 */
public class LiveFinishActivity  extends BaseActivity {

    /**
     * Looked up by id in initView rather than bound by ButterKnife, so initView must run before
     * initData writes to them.
     */
    public TextView likesView,pageviewsView,durationView,incomeView;

    public LiveStatisticsInfo liveStatisticsInfo;

    /**
     * Starts the screen with no statistics. The caller is finished, so back cannot return to it.
     */
    public static void launch(Activity a){
        a.startActivity(new Intent(a,LiveFinishActivity.class));
        a.finish();
    }

    /**
     * The info travels as a Serializable extra under "liveStatisticsInfo", matching the key
     * initData reads.
     */
    public static void launchWithInfo(Activity a,LiveStatisticsInfo info){
        Intent intent=new Intent(a,LiveFinishActivity.class);
        intent.putExtra("liveStatisticsInfo",info);
        a.startActivity(intent);
        a.finish();
    }
    /**
     * super is not called, so back opens MainActivity and does not simply close this screen.
     */
    @Override
    public void onBackPressed() {
        MainActivity.launch(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_finish;
    }

    @Override
    public void initView() {
        // tvRight, mTvTitle and mIvBack are inherited from BaseActivity.
        tvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("直播结束");
        durationView=findViewById(R.id.tv_live_duration);
        likesView=findViewById(R.id.tv_live_like);
        pageviewsView=findViewById(R.id.tv_live_pageview);
        incomeView=findViewById(R.id.tv_live_income);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.launch(LiveFinishActivity.this);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.launch(LiveFinishActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        // Any exception while reading or displaying the statistics is only logged. The views keep
        // their layout text.
        try {
            liveStatisticsInfo=(LiveStatisticsInfo)getIntent().getSerializableExtra("liveStatisticsInfo");
            Logger.d(mGson.toJson(liveStatisticsInfo));
            // Null when the screen was started through launch, in which case nothing is set.
            if(liveStatisticsInfo!=null){
                Logger.d(mGson.toJson(liveStatisticsInfo));
                // Each getter can return null, and null is shown as "0". A non-null duration is
                // unboxed and formatted as a clock string.
                durationView.setText(null!=liveStatisticsInfo.getLiveDuration()?formatDuration(liveStatisticsInfo.getLiveDuration()):"0");
                likesView.setText(null!=liveStatisticsInfo.getLikes()?liveStatisticsInfo.getLikes()+"":"0");
                pageviewsView.setText(null!=liveStatisticsInfo.getPageviews()?liveStatisticsInfo.getPageviews()+"":"0");
                incomeView.setText(null!=liveStatisticsInfo.getLiveIncomeTotal()?liveStatisticsInfo.getLiveIncomeTotal()+"":"0");
            }
        }catch (Exception e){
            Logger.d(e.toString());
        }
    }
    /**
     * Splits seconds into two-digit parts. For example, 3725 gives h "01", m "02" (125 / 60) and s
     * "05", so the result is "01:02:05". For 125, h is "00", so the hours part is left out and
     * "02:05" is returned. Hours above 99 are printed in full.
     */
    public String formatDuration(int secends){
        String h=secends/3600>9?(secends/3600+""):("0"+secends/3600);
        String m=secends%3600/60>9?(secends%3600/60+""):("0"+secends%3600/60);
        String s=secends%60>9?(secends%60+""):("0"+secends%60);
        // Parses the padded hours string back to a number, so "00" is 0 and selects the
        // minutes-and-seconds form.
        if(Integer.valueOf(h)>0) return h+":"+m+":"+s;
        return m+":"+s;
    }
}
