/*
 * Shows a centered popup with two share targets for a page described by a WechatShareEntity: chat
 * friends and the friend circle. onCreate binds both rows to this listener. A tap hands the
 * entity's url, title, content and picture url to WXShareManager on the network I/O executor, with
 * the share type picked by the row. The result callback logs the outcome and dismisses the popup.
 * getMaxWidth sizes the popup from an orientation flag held by AppHelper.
 */
package com.telsaren.wmyb.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.telsaren.wmyb.R;
import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.base.WXShareManager;
import com.telsaren.wmyb.entity.WechatShareEntity;
import com.telsaren.wmyb.util.AppExecutors;

import com.blankj.utilcode.util.ScreenUtils;
import com.telsaren.wmyb.util.LogUtil;

public class WeChatShareDialog extends CenterPopupView implements View.OnClickListener {
    public LinearLayout llShareCircle;
    public LinearLayout llShareFriend;
    /**
     * Supplied at construction and read only when a row is tapped; it is not null-checked.
     */
    public WechatShareEntity wechatShareEntity;
    public WeChatShareDialog(Context context,WechatShareEntity wechatShareEntity) {
        super(context);
        this.wechatShareEntity=wechatShareEntity;
    }
    @Override
    public int getMaxWidth() {
        int maxWidth = 0;
        // A true flag keeps the library's default width; otherwise the popup is capped at half the
        // screen width, e.g. a 1080 px screen gives 540.
        if (AppHelper.getInstance().getLiveOritation()){
            maxWidth = super.getMaxWidth();
        }else {
            maxWidth = (int)(ScreenUtils.getScreenWidth()*0.5);
        }
        return maxWidth;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // These lookups depend on the layout from getImplLayoutId having been inflated, so they
        // come after super.onCreate.
        llShareFriend = findViewById(R.id.ll_wechat_share_wechat);
        llShareCircle = findViewById(R.id.ll_wechat_share_friendCircle);
        llShareFriend.setOnClickListener(this);
        llShareCircle.setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_wechat_share_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_wechat_share_wechat:
                // The share call runs on the network I/O executor rather than on the thread that
                // delivered the click.
                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        WXShareManager.getInstance().shareWebPage(wechatShareEntity.getUrl(),
                                wechatShareEntity.getTitle(),
                                wechatShareEntity.getContent(),
                                wechatShareEntity.getPicUrl(),
                                WXShareManager.ShareType.FRIENDS, new WXShareManager.ShareResultListener() {
                                    @Override
                                    public void onShareResult(boolean result) {
                                        // The result is only logged; the dialog is dismissed on
                                        // success and on failure alike.
                                        LogUtil.log(result);
                                        dismiss();
                                    }
                                });
                    }
                });

                break;
            case R.id.ll_wechat_share_friendCircle:
                // Same flow as the friends branch, but with the FRIENDSCIRCLE share type.
                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        WXShareManager.getInstance().shareWebPage(wechatShareEntity.getUrl(),
                                wechatShareEntity.getTitle(),
                                wechatShareEntity.getContent(),
                                wechatShareEntity.getPicUrl(),
                                WXShareManager.ShareType.FRIENDSCIRCLE,
                                new WXShareManager.ShareResultListener() {
                                    @Override
                                    public void onShareResult(boolean result) {
                                        LogUtil.log(result);
                                        dismiss();
                                    }
                                });
                    }
                });

                break;
        }

    }
}
