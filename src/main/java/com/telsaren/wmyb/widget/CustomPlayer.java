/*
 * Video player built on StandardGSYVideoPlayer. It supplies its own layout through getLayoutId and
 * exposes the share button found in that layout.
 */
package com.telsaren.wmyb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telsaren.wmyb.R;

public class CustomPlayer extends StandardGSYVideoPlayer {
    public ImageView ivMainShare;

    public CustomPlayer(Context context) {
        super(context);
    }

    public CustomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ImageView getIvMainShare() {
        return ivMainShare;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_video_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // This lookup has to follow super.init, which builds the view from getLayoutId. Until then
        // ivMainShare is null, and getIvMainShare returns it as is.
        ivMainShare = findViewById(R.id.ivMainShare);
    }
}
