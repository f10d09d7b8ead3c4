/*
 * Landscape variant of the live room screen: all shared room behaviour comes from
 * BaseLiveRoomActivity, and this class supplies only its layout and a launcher.
 */
package com.telsaren.wmyb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.BaseLiveRoomActivity;

@SuppressLint("Registered")
public class LiveLandActivity extends BaseLiveRoomActivity {

    /**
     * Stores both strings as intent extras under the keys type and video_quality, then starts the
     * screen from the given activity.
     */
    public static void startLiveLand(Activity activity, String type,String videoQuality) {
        Intent intent = new Intent(activity, LiveLandActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("video_quality",videoQuality);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_land;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
