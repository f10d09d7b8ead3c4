/*
 * Portrait counterpart of the landscape live room screen, differing only in its layout; all room
 * behaviour comes from BaseLiveRoomActivity.
 */
package com.telsaren.wmyb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseLiveRoomActivity;

@SuppressLint("Registered")
public class LivePortraitActivity extends BaseLiveRoomActivity {
    /**
     * Uses the same extra keys, type and video_quality, as the landscape launcher, so both screens
     * receive their arguments in the same shape.
     */
    public static void startLivePortrait(Activity activity, String type,String videoQuality) {
        Intent intent = new Intent(activity, LivePortraitActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("video_quality",videoQuality);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_portrait;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
