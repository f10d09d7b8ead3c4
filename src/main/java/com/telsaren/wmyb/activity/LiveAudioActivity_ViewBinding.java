/*
 * Binds the views of LiveAudioActivity's layout to the activity's fields and sends clicks on five
 * of them to its onViewClicked. The constructor looks up each required view in the given root,
 * casts it to the field's type and stores it on the target. For each clickable view it also keeps
 * its own reference, so unbind can detach that listener later. unbind must run once after
 * construction: it nulls the target's view fields and the kept listeners, and a second call throws
 * IllegalStateException.
 */
package com.telsaren.wmyb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsaren.wmyb.R;

public class LiveAudioActivity_ViewBinding implements Unbinder {
    public LiveAudioActivity target;
    /**
     * Clickable views kept only so unbind can remove their listeners. The constructor sets each
     * one next to the matching target field, and unbind clears each one after detaching its
     * listener.
     */
    public View view2131296810;
    public View view2131296723;
    public View view2131296724;
    public View view2131296725;
    public View view2131296416;

    /**
     * findRequiredView throws when an id is not in the layout, and castView throws when the view
     * is not the declared type. So the layout must contain every id bound here, with a matching
     * widget class, or the activity fails while binding.
     */
    public LiveAudioActivity_ViewBinding(final LiveAudioActivity liveAudioActivity, View view) {
        this.target = liveAudioActivity;
        liveAudioActivity.mTvToggle = (ImageView) Utils.findRequiredViewAsType(view, R.id.tvToggle, "field 'mTvToggle'", ImageView.class);
        View toggleView = Utils.findRequiredView(view, R.id.llToggle, "field 'llToggle' and method 'onViewClicked'");
        liveAudioActivity.llToggle = (LinearLayout) Utils.castView(toggleView, R.id.llToggle, "field 'llToggle'", LinearLayout.class);
        this.view2131296810 = toggleView;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // one it accepted, so a burst of taps reaches onViewClicked once. All five listeners
        // forward the clicked view, which lets onViewClicked tell them apart by id.
        toggleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                liveAudioActivity.onViewClicked(view2);
            }
        });
        liveAudioActivity.mTvName = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        liveAudioActivity.mTvVoiceCount = (TextView) Utils.findRequiredViewAsType(view, R.id.tvVoiceCount, "field 'mTvVoiceCount'", TextView.class);
        liveAudioActivity.mIvVoiceWave = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivVoiceWave, "field 'mIvVoiceWave'", ImageView.class);
        liveAudioActivity.mLlVoiceWave = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.llVoiceWave, "field 'mLlVoiceWave'", RelativeLayout.class);
        liveAudioActivity.mTvVoiceTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tvVoiceTime, "field 'mTvVoiceTime'", TextView.class);
        liveAudioActivity.mIvLiveStatus = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivLiveStatus, "field 'mIvLiveStatus'", ImageView.class);
        liveAudioActivity.mTvVoiceStatus = (TextView) Utils.findRequiredViewAsType(view, R.id.tvVoiceStatus, "field 'mTvVoiceStatus'", TextView.class);
        View musicView = Utils.findRequiredView(view, R.id.ivVoiceMusice, "field 'mIvVoiceMusice' and method 'onViewClicked'");
        liveAudioActivity.mIvVoiceMusice = (ImageView) Utils.castView(musicView, R.id.ivVoiceMusice, "field 'mIvVoiceMusice'", ImageView.class);
        this.view2131296723 = musicView;
        musicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                liveAudioActivity.onViewClicked(view2);
            }
        });
        View pauseView = Utils.findRequiredView(view, R.id.ivVoicePause, "field 'mIvVoicePause' and method 'onViewClicked'");
        liveAudioActivity.mIvVoicePause = (ImageView) Utils.castView(pauseView, R.id.ivVoicePause, "field 'mIvVoicePause'", ImageView.class);
        this.view2131296724 = pauseView;
        pauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                liveAudioActivity.onViewClicked(view2);
            }
        });
        View shareView = Utils.findRequiredView(view, R.id.ivVoiceShare, "field 'mIvVoiceShare' and method 'onViewClicked'");
        liveAudioActivity.mIvVoiceShare = (ImageView) Utils.castView(shareView, R.id.ivVoiceShare, "field 'mIvVoiceShare'", ImageView.class);
        this.view2131296725 = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                liveAudioActivity.onViewClicked(view2);
            }
        });
        liveAudioActivity.lvMsg = (ListView) Utils.findRequiredViewAsType(view, R.id.lv_msg, "field 'lvMsg'", ListView.class);
        liveAudioActivity.etMsg = (EditText) Utils.findRequiredViewAsType(view, R.id.et_msg, "field 'etMsg'", EditText.class);
        View sendView = Utils.findRequiredView(view, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onViewClicked'");
        liveAudioActivity.btnSendMsg = (Button) Utils.castView(sendView, R.id.btn_send_msg, "field 'btnSendMsg'", Button.class);
        this.view2131296416 = sendView;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                liveAudioActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the "still bound" flag. Reading it into a local and then clearing it
        // lets a repeated unbind reach the exception below instead of clearing fields twice.
        LiveAudioActivity liveAudioActivity = this.target;
        if (liveAudioActivity != null) {
            this.target = null;
            liveAudioActivity.mTvToggle = null;
            liveAudioActivity.llToggle = null;
            liveAudioActivity.mTvName = null;
            liveAudioActivity.mTvVoiceCount = null;
            liveAudioActivity.mIvVoiceWave = null;
            liveAudioActivity.mLlVoiceWave = null;
            liveAudioActivity.mTvVoiceTime = null;
            liveAudioActivity.mIvLiveStatus = null;
            liveAudioActivity.mTvVoiceStatus = null;
            liveAudioActivity.mIvVoiceMusice = null;
            liveAudioActivity.mIvVoicePause = null;
            liveAudioActivity.mIvVoiceShare = null;
            liveAudioActivity.lvMsg = null;
            liveAudioActivity.etMsg = null;
            liveAudioActivity.btnSendMsg = null;
            // Removing the listeners stops these views from holding the anonymous listeners, which
            // reference the activity, after the bindings are cleared.
            this.view2131296810.setOnClickListener(null);
            this.view2131296810 = null;
            this.view2131296723.setOnClickListener(null);
            this.view2131296723 = null;
            this.view2131296724.setOnClickListener(null);
            this.view2131296724 = null;
            this.view2131296725.setOnClickListener(null);
            this.view2131296725 = null;
            this.view2131296416.setOnClickListener(null);
            this.view2131296416 = null;
            return;
        }
        // Reached only when unbind runs a second time or after target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
