/*
 * Builds the text shown for each live-room chat message and styles it into a ChatListAdapter row.
 * configMsgStyle chooses a branch by the entity's numeric type, and for chat and welcome messages
 * also by its sender-role string. Each branch gets the plain sentence from getMsgFormat, wraps it
 * in a SpannableString and colours the name, gift or amount ranges with calcNameColor. The span
 * offsets are counted from the fixed pieces that getMsgFormat concatenates, so the two methods
 * must change together. hideUserLevel hides the badge container and avatar for most kinds, while
 * guest and room-admin chat show the container as a role badge.
 */
package com.telsaren.wmyb.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.telsaren.wmyb.R;
import com.telsaren.wmyb.entity.WMChatEntity;

import app.chat.adapter.ChatListAdapter;
import com.telsaren.wmyb.util.LogUtil;

public class ChatUIHelper {

    /**
     * These role strings are compared by exact equality with WMChatEntity.getSendRole(). In the
     * chat branch, a role matching none of them gets no styling and the row keeps its previous
     * content.
     */
    public static final String ANCHOR_USER = "主播";

    public static final String GUEST_USER = "嘉宾";

    public static final String NORMAL_USER = "普通用户";

    public static final String ROOM_ADMIN_USER = "房管";

    /**
     * calcNameColor resolves colour resources through this context, so it must be non-null before
     * configMsgStyle runs.
     */
    public Context mContext;

    /**
     * Separator between a sender name and the message text: a colon and two spaces, three
     * characters in all. Through getMsgFormat(NORMAL_MSG_HEAD), its length sets where the name
     * span ends and the body span begins.
     */
    public String defaultSpace = ":  ";

    public ChatUIHelper(Context context){
        this.mContext = context;
    }

    /**
     * 计算用户聊天名字颜色
     */
    private int calcNameColor(Integer type) {
        // Maps a colour code to a resolved colour. Codes 0–7 and 9 use the matching
        // chat_name_color resource, 8 uses white, and any other code uses the default. The Integer
        // argument is unboxed by the switch, so null throws. In this class 0 is used for ordinary
        // names, 1 for guests, 2 for room admins, 3 for anchor and gift names, 4 and 5 for
        // notices, 8 for body text and 9 for amounts.
        int color;
        switch (type) {
            case 0:
                color = mContext.getResources().getColor(R.color.chat_name_color_0);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.chat_name_color_1);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.chat_name_color_2);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.chat_name_color_3);
                break;
            case 4:
                color = mContext.getResources().getColor(R.color.chat_name_color_4);
                break;
            case 5:
                color = mContext.getResources().getColor(R.color.chat_name_color_5);
                break;
            case 6:
                color = mContext.getResources().getColor(R.color.chat_name_color_6);
                break;
            case 7:
                color = mContext.getResources().getColor(R.color.chat_name_color_7);
                break;
            case 8:
                color = mContext.getResources().getColor(R.color.white);
                break;
            case 9:
                color = mContext.getResources().getColor(R.color.chat_name_color_9);
                break;
            default:
                color = mContext.getResources().getColor(R.color.chat_name_color_default);
                break;
        }
        return color;
    }

    /**
     * These keys are final and initialised with literals, so they are compile-time constants. That
     * is what lets them serve as case labels in getMsgFormat; without final the switch would not
     * compile.
     */
    public final String NORMAL_MSG_AUTHOR = "normal_msg_author";       //我+正常文本
    public final String NORMAL_MSG_HEAD = "normal_msg_head";          //用户名
    public final String NORMAL_MSG = "normal_msg";                    //用户名+正常文本

    public final String WELCOME_NORMAL_MSG = "welcome_normal_msg";    //欢迎[普通用户]
    public final String WELCOME_GUEST_MSG = "welcome_guest_msg";      //欢迎[嘉宾]

    public final String USER_SHOPPING = "user_shopping";              //用戶正在下單
    public final String USER_ATTENTION = "user_attention";            //[用戶]关注了直播间
    public final String USER_BLACKLIST = "user_blacklist";            //[用戶]已被管理员拉黑
    public final String USER_BEMUTED = "user_bemuted";                //[用戶]已被管理员禁言

    public final String PRESENTED_GIFT = "presented_gift";            //XXX送出了XXX xX数量
    public final String SEND_REDPACKET = "send_redpacket";            //XXX发出了XXX元红包
    public final String RECEIVE_REDPACKET = "receive_redpacket";      //XXX领取了XXX的XXX元红包
    public final String PLAY_TOUR = "play_tour";                      //XXX打赏了XXX XXX元

    /**
     * Returns the plain sentence for a key by joining entity fields with fixed text. An unknown
     * key yields "", and a null key throws NullPointerException from the string switch. A null
     * field is joined as the text "null". The lengths of the fixed pieces (送出了, 发出了, 领取了 and 打赏了
     * are three characters, 的 is one) are the offsets that configMsgStyle adds to place its spans.
     */
    public String getMsgFormat(String type, WMChatEntity entity) {
        switch (type) {
            case NORMAL_MSG_AUTHOR:
                return "我" + defaultSpace + entity.getContent();

            case NORMAL_MSG_HEAD:
                // Only the length of this string is used, as the boundary between the name and the
                // body. For example, sender "Tom" gives "Tom:  ", which is 6 characters long.
                return entity.getSenderName() + defaultSpace;

            case NORMAL_MSG:
                return entity.getSenderName() + defaultSpace + entity.getContent();

            case WELCOME_NORMAL_MSG:
                return "欢迎" + entity.getSenderName() + "进入直播间";

            case WELCOME_GUEST_MSG:
                return "欢迎嘉宾" + entity.getSenderName() + "进入直播间";

            case USER_SHOPPING:
                return entity.getSenderName() + "正在下单";

            case USER_ATTENTION:
                return entity.getSenderName() + "关注了直播间";

            case USER_BLACKLIST:
                return entity.getSenderName() + "已被管理员拉黑";

            case USER_BEMUTED:
                return entity.getSenderName() + "已被管理员禁言";

            case PRESENTED_GIFT:
                return entity.getSenderName() + "送出了" + entity.getGiftNmae() + "x" + entity.getGiftCount();

            case SEND_REDPACKET:
                return entity.getSenderName() + "发出了" + entity.getRedPacketCount() + "元红包";

            case RECEIVE_REDPACKET:
                return entity.getSenderName() + "领取了" + entity.getRedPacketSenter() + "的" + entity.getRedPacketCount() + "元红包";

            case PLAY_TOUR:
                // Nothing separates the receiver's name from the amount, so the type 17 amount
                // span starts exactly where that name ends.
                return entity.getPlayTourName() + "打赏了" + entity.getBeplayTourName() + entity.getPlayTourCount() + "元";

            default:
                break;
        }
        return "";
    }

    public void configMsgStyle(ChatListAdapter.ViewHolder holder, WMChatEntity entity) {
        // Any exception raised while styling, such as a NullPointerException from a null role or
        // name, is caught and logged. The row then keeps whatever was set before the failure.
        try {
            if (entity.getType() == ChatMsgHelper.TYPE_CHAT) {
                //正常聊天
                SpannableString normalMsgSpan = new SpannableString(getMsgFormat(NORMAL_MSG, entity));
                // Each chat branch puts its spans on the same string. For example, sender "Tom"
                // with content "hi" gives "Tom:  hi" (8 characters), with the head span from 0 up
                // to 6 and the body span from 6 up to 8.
                if (entity.getSendRole().equals(ANCHOR_USER)) {
                    //主播发言
                    hideUserLevel(holder);
                    // The title's base colour is set to white, so the content after the name,
                    // which has no span, shows white. The name and separator are given colour 3.
                    holder.title.setTextColor(calcNameColor(8));
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(3)), 0, getMsgFormat(NORMAL_MSG_HEAD, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(normalMsgSpan);
                } else if (entity.getSendRole().equals(NORMAL_USER)) {
                    //普通用户发言
                    hideUserLevel(holder);
                    // This branch sets no base text colour, so the body gets an explicit white
                    // span instead of relying on the title's current colour.
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, getMsgFormat(NORMAL_MSG_HEAD, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(8)), getMsgFormat(NORMAL_MSG_HEAD, entity).length(), getMsgFormat(NORMAL_MSG, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(normalMsgSpan);
                } else if (entity.getSendRole().equals(GUEST_USER)) {
                    //嘉宾发言
                    holder.container.setVisibility(View.VISIBLE);
                    // For guest chat the container becomes a badge: it is visible with the guest
                    // background, the time view shows the role text, and the avatar is hidden.
                    holder.avatar.setVisibility(View.GONE);
                    holder.time.setText("嘉宾");
                    holder.container.setBackgroundResource(R.drawable.shape_chat_guest_bg);
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(1)), 0, getMsgFormat(NORMAL_MSG_HEAD, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(8)), getMsgFormat(NORMAL_MSG_HEAD, entity).length(), getMsgFormat(NORMAL_MSG, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(normalMsgSpan);
                } else if (entity.getSendRole().equals(ROOM_ADMIN_USER)) {
                    //房管发言
                    holder.container.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    holder.time.setText("房管");
                    // Uses the same badge layout as the guest branch, with the admin background
                    // and name colour 2.
                    holder.container.setBackgroundResource(R.drawable.shape_chat_admin_bg);
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(2)), 0, getMsgFormat(NORMAL_MSG_HEAD, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(8)), getMsgFormat(NORMAL_MSG_HEAD, entity).length(), getMsgFormat(NORMAL_MSG, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(normalMsgSpan);
                } else if (entity.getSendRole().equals(ANCHOR_USER)) {
                    holder.container.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.time.setText("");
                    holder.container.setBackgroundResource(0);
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(3)), 0, getMsgFormat(NORMAL_MSG_HEAD, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    normalMsgSpan.setSpan(new ForegroundColorSpan(calcNameColor(8)), getMsgFormat(NORMAL_MSG_HEAD, entity).length(), getMsgFormat(NORMAL_MSG, entity).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(normalMsgSpan);
                }
            } else if (entity.getType() == ChatMsgHelper.TYPE_SYSTEM_START || entity.getType() == ChatMsgHelper.TYPE_SYSTEM_UNMUTE) {
                // Start and unmute notices show the whole NORMAL_MSG sentence in colour 4 with no
                // spans. Pause and mute notices below use colour 5 the same way.
                hideUserLevel(holder);
                holder.title.setTextColor(calcNameColor(4));
                holder.title.setText(getMsgFormat(NORMAL_MSG, entity));
            } else if (entity.getType() == ChatMsgHelper.TYPE_SYSTEM_PAUSE || entity.getType() == ChatMsgHelper.TYPE_SYSTEM_MUTE) {
                hideUserLevel(holder);
                holder.title.setTextColor(calcNameColor(5));
                holder.title.setText(getMsgFormat(NORMAL_MSG, entity));
            } else if (entity.getType() == 9) {
                // Only the normal-user and guest roles produce welcome text. For any other role
                // the badge is hidden but the title is left untouched.
                hideUserLevel(holder);
                //欢迎消息
                if (entity.getSendRole().equals(NORMAL_USER)) {
                    SpannableString beanfinMsg = new SpannableString(getMsgFormat(WELCOME_NORMAL_MSG, entity));
                    holder.title.setTextColor(calcNameColor(8));
                    // The name starts after 欢迎, which is 2 characters. So the span runs from 2 up
                    // to the name length + 2; for "Tom" it covers indices 2 to 4.
                    beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 2, entity.getSenderName().length() + 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(beanfinMsg);
                } else if (entity.getSendRole().equals(GUEST_USER)) {
                    SpannableString beanfinMsg = new SpannableString(getMsgFormat(WELCOME_GUEST_MSG, entity));
                    holder.title.setTextColor(calcNameColor(8));
                    // Here 欢迎嘉宾 comes before the name. The span from 2 up to the name length + 4
                    // therefore colours both 嘉宾 and the name; for "Tom" it covers indices 2 to 6.
                    beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(1)), 2, entity.getSenderName().length() + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(beanfinMsg);
                }
            } else if (entity.getType() == 10) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(USER_SHOPPING, entity));
                holder.title.setTextColor(calcNameColor(8));
                // Types 10 to 13 colour only the leading sender name, with colour 0. Types 12 and
                // 13 set the rest of the line to colour 5 instead of white.
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getSenderName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            } else if (entity.getType() == 11) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(USER_ATTENTION, entity));
                holder.title.setTextColor(calcNameColor(8));
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getSenderName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            } else if (entity.getType() == 12) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(USER_BLACKLIST, entity));
                holder.title.setTextColor(calcNameColor(5));
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getSenderName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            } else if (entity.getType() == 13) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(USER_BEMUTED, entity));
                holder.title.setTextColor(calcNameColor(5));
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getSenderName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            } else if (entity.getType() == 14) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(PRESENTED_GIFT, entity));
                holder.title.setTextColor(calcNameColor(8));
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getSenderName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The gift name begins after the sender name and 送出了. For example, "Tom" sending
                // gift "Rose" x2 gives "Tom送出了Rosex2". The gift span runs from 6 up to 10, and the
                // count keeps the white base colour.
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(3)), entity.getSenderName().length() + 3, entity.getSenderName().length() + 3 + entity.getGiftNmae().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            } else if (entity.getType() == 15) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(SEND_REDPACKET, entity));
                holder.title.setTextColor(calcNameColor(8));
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getSenderName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The amount begins after the name plus 发出了. With "Tom" and "5", the text is
                // "Tom发出了5元红包" and colour 9 covers index 6 only.
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(9)), entity.getSenderName().length() + 3, entity.getSenderName().length() + 3 + entity.getRedPacketCount().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            } else if (entity.getType() == 16) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(RECEIVE_REDPACKET, entity));
                holder.title.setTextColor(calcNameColor(8));
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getSenderName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Places three spans: the receiver at 0, the packet sender after 领取了, and the
                // amount after the extra 的. For example, "Ann" receiving "5" from "Tom" gives
                // "Ann领取了Tom的5元红包". The spans run from 0 up to 3, 6 up to 9, and 10 up to 11.
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), entity.getSenderName().length() + 3, entity.getSenderName().length() + 3 + entity.getRedPacketSenter().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(9)), entity.getSenderName().length() + 3 + entity.getRedPacketSenter().length() + 1, entity.getSenderName().length() + 3 + entity.getRedPacketSenter().length() + 1 + entity.getRedPacketCount().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            } else if (entity.getType() == 17) {
                hideUserLevel(holder);
                SpannableString beanfinMsg = new SpannableString(getMsgFormat(PLAY_TOUR, entity));
                holder.title.setTextColor(calcNameColor(8));
                // For example, "Ann" tipping "Tom" "8" gives "Ann打赏了Tom8元". The spans run from 0
                // up to 3 and 6 up to 9, and the amount span from 9 up to 10.
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), 0, entity.getPlayTourName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(0)), entity.getPlayTourName().length() + 3, entity.getPlayTourName().length() + 3 + entity.getBeplayTourName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                beanfinMsg.setSpan(new ForegroundColorSpan(calcNameColor(9)), entity.getPlayTourName().length() + 3 + entity.getBeplayTourName().length(), entity.getPlayTourName().length() + 3 + entity.getBeplayTourName().length() + entity.getPlayTourCount().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(beanfinMsg);
            }
        } catch (Exception e) {
            // Only the exception's string form is logged; the stack trace is not kept.
            LogUtil.print(e.toString());
        }
    }

    /**
     * 隐藏用户等级
     */
    private void hideUserLevel(ChatListAdapter.ViewHolder holder) {
        // GONE also frees the views' layout space. Because a view holder may still show state from
        // an earlier message, each styled path sets these visibilities explicitly.
        holder.container.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
    }
}
