/*
 * Drawer popup offering six fixed sound effects during a live session. AppHelper's live
 * orientation flag picks both the layout file and the panel width. The list is filled with fixed
 * entries whose audio paths point into the app's OBB directory. Tapping a row hands that entry to
 * OnSoundEffectClick; the drawer neither plays the sound nor closes on a tap.
 */
package com.telsaren.wmyb.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.DrawerPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.BaseRecyclerAdapter;
import com.telsaren.wmyb.base.SmartViewHolder;
import com.telsaren.wmyb.entity.SoundEffectInfo;
import com.telsaren.wmyb.listener.OnSoundEffectClick;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播音效dialog
 */
public class SoundEffectDialog extends DrawerPopupView {

    public RecyclerView rvSoundEffect;
    public LinearLayout llRoot;
    public View vSpace;
    public BaseRecyclerAdapter<SoundEffectInfo> mAdapter;
    public List<SoundEffectInfo> mSoundEffectList = new ArrayList<>();
    public OnSoundEffectClick soundEffectClick;
    public Context mContext;

    public SoundEffectDialog(Context context, OnSoundEffectClick soundEffectClick) {
        super(context);
        this.soundEffectClick = soundEffectClick;
        this.mContext = context;
    }

    @Override
    public int getImplLayoutId() {
        // onCreate reads the same flag again, and both readings must agree so that v_space is
        // looked up only in the layout chosen here.
        return AppHelper.getInstance().getLiveOritation() ? R.layout.dialog_sound_effect : R.layout.dialog_sound_effect_vertical;
    }

    @Override
    public void onCreate() {
        llRoot = findViewById(R.id.ll_root);
        rvSoundEffect = findViewById(R.id.rv_sound_effect);

        // v_space is looked up only when the flag is true; otherwise vSpace stays null and no
        // spacer closes the drawer.
        if (AppHelper.getInstance().getLiveOritation()) {
            vSpace = findViewById(R.id.v_space);
            vSpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        rvSoundEffect.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires ll_root's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // The panel takes 0.5 of the app screen width when getLiveOritation() is true, and 0.2 of
        // it otherwise.
        if (AppHelper.getInstance().getLiveOritation()) {
            // For a 1080 px app screen width this gives 540 px, and the else branch gives 216 px.
            layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.5);
        } else {
            layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.2);
        }
        llRoot.setLayoutParams(layoutParams);
        // Each path is the OBB directory path plus the entry's label and .mp3; nothing here checks
        // that the file exists.
        mSoundEffectList.add(new SoundEffectInfo(R.drawable.zhangshengji, "掌声", mContext.getObbDir().getPath() + "/掌声.mp3"));
        mSoundEffectList.add(new SoundEffectInfo(R.drawable.yinyue, "惊讶", mContext.getObbDir().getPath() + "/惊讶.mp3"));
        mSoundEffectList.add(new SoundEffectInfo(R.drawable.guxhuojiayou, "大笑", mContext.getObbDir().getPath() + "/大笑.mp3"));
        mSoundEffectList.add(new SoundEffectInfo(R.drawable.zanshang, "赞叹", mContext.getObbDir().getPath() + "/赞叹.mp3"));
        mSoundEffectList.add(new SoundEffectInfo(R.drawable.musium, "出场", mContext.getObbDir().getPath() + "/出场.mp3"));
        mSoundEffectList.add(new SoundEffectInfo(R.drawable.kongbu, "恐怖", mContext.getObbDir().getPath() + "/恐怖.mp3"));
        rvSoundEffect.setAdapter(mAdapter = new BaseRecyclerAdapter<SoundEffectInfo>(mSoundEffectList, R.layout.item_sound_effet) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, SoundEffectInfo model, int position) {
                holder.text(R.id.tv_title, model.getName());
                holder.image(R.id.iv_author, model.getResId());
                // The listener is reassigned on every bind so a recycled row always reports the
                // entry it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        soundEffectClick.onSoundEffectClick(model);
                    }
                });
            }
        });
    }
}
