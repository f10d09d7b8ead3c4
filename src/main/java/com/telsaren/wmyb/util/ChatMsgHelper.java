/*
 * Turns received chat-room messages and local events into chat-list entities. Received messages go
 * through buildMsg or buildNormalTextMsg, which read the text, the sender name and the sendRole
 * extra. Local notes and the anchor's own lines are built directly with buildSystemMsg and
 * buildAnchorMsg. The helpers fall back to "" or default names, so no entity gets a null text or
 * sender.
 */
package com.telsaren.wmyb.util;

import com.telsaren.wmyb.base.AppHelper;
import com.telsaren.wmyb.entity.WMChatEntity;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

/**
 * Builds the rows of the live room's chat list (see ChatUIHelper for how each type is drawn).
 * Row types: 4 chat text; 5 and 8 positive system notes (push started, mute off); 6 and 7
 * negative ones (push paused or ended, mute on).
 *
 * In the chat room's message extras, "sendRole" 1 marks the anchor and 4 a system note, whose
 * "type" is 1 start, 2 pause, 3 stop, 4 mute on, 5 mute off.
 */
public class ChatMsgHelper {

    public static final int TYPE_CHAT = 4;
    public static final int TYPE_SYSTEM_START = 5;
    public static final int TYPE_SYSTEM_PAUSE = 6;
    public static final int TYPE_SYSTEM_MUTE = 7;
    public static final int TYPE_SYSTEM_UNMUTE = 8;

    public static final String SEND_ROLE_ANCHOR = "1";
    public static final String SEND_ROLE_SYSTEM = "4";

    public static final String SYSTEM_NAME = "系统提示";

    /**
     * volatile, so other threads see the instance only once it is fully built.
     */
    private static volatile ChatMsgHelper instance;

    public static ChatMsgHelper getInstance() {
        if (instance == null) {
            synchronized (ChatMsgHelper.class) {
                if (instance == null) {
                    instance = new ChatMsgHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A system note shown only in this room's list; type is one of the TYPE_SYSTEM_ values.
     */
    public WMChatEntity buildSystemMsg(int type, String content) {
        // System notes get no send role; only their type and the fixed sender name.
        WMChatEntity entity = new WMChatEntity();
        entity.setType(type);
        entity.setSenderName(SYSTEM_NAME);
        entity.setContent(content);
        return entity;
    }

    /**
     * A chat line the anchor sent, under the anchor's nickname.
     */
    public WMChatEntity buildAnchorMsg(String content) {
        WMChatEntity entity = new WMChatEntity();
        entity.setType(TYPE_CHAT);
        entity.setSendRole(ChatUIHelper.ANCHOR_USER);
        // Uses the logged-in nickname, or the ANCHOR_USER constant when it is null or empty.
        entity.setSenderName(anchorName());
        entity.setContent(content);
        return entity;
    }

    /**
     * True when a received text must not be shown: it is null or has no visible characters.
     */
    public boolean filterMsg(String content) {
        // For example, " \n" is filtered, while " a " is kept.
        return content == null || content.trim().isEmpty();
    }

    /**
     * A received message that carries the sendRole and type extras: a system note, or a chat line
     * from the anchor or another member of the room.
     */
    public WMChatEntity buildMsg(String sendRole, String type, Message message) {
        // textOf never returns null, so the prefix check below cannot throw.
        String text = textOf(message);
        if (SEND_ROLE_SYSTEM.equals(sendRole)) {
            // Strips a leading sender prefix, e.g. "系统提示:abc" becomes "abc". A text without the
            // prefix is kept whole.
            if (text.startsWith(SYSTEM_NAME + ":")) {
                text = text.substring(SYSTEM_NAME.length() + 1);
            }
            return buildSystemMsg(systemType(type), text);
        }
        WMChatEntity entity = new WMChatEntity();
        entity.setType(TYPE_CHAT);
        // Anything other than "1", including null, counts as a normal member.
        entity.setSendRole(SEND_ROLE_ANCHOR.equals(sendRole) ? ChatUIHelper.ANCHOR_USER : ChatUIHelper.NORMAL_USER);
        entity.setSenderName(senderName(message));
        entity.setContent(text);
        return entity;
    }

    /**
     * A received chat line without a message type, from the chat room roomId.
     */
    public WMChatEntity buildNormalTextMsg(Message message, long roomId) {
        WMChatEntity entity = new WMChatEntity();
        entity.setType(TYPE_CHAT);
        MessageContent content = message.getContent();
        // Here the role comes from the message's number extra, turned to text so it can be
        // compared with "1". A missing extra or content means a normal member.
        Number role = content != null ? content.getNumberExtra("sendRole") : null;
        boolean fromAnchor = role != null && SEND_ROLE_ANCHOR.equals(String.valueOf(role.intValue()));
        entity.setSendRole(fromAnchor ? ChatUIHelper.ANCHOR_USER : ChatUIHelper.NORMAL_USER);
        entity.setSenderName(senderName(message));
        entity.setContent(textOf(message));
        // Records which chat room the line came from.
        entity.roomId = roomId;
        return entity;
    }

    /**
     * 1, 4 and 5 map directly. Any other value, including 2, 3 and null, shows as a pause note.
     */
    private int systemType(String type) {
        if ("1".equals(type)) {
            return TYPE_SYSTEM_START;
        } else if ("4".equals(type)) {
            return TYPE_SYSTEM_MUTE;
        } else if ("5".equals(type)) {
            return TYPE_SYSTEM_UNMUTE;
        }
        return TYPE_SYSTEM_PAUSE;
    }

    private String textOf(Message message) {
        MessageContent content = message.getContent();
        // Non-text content, or text content with no text, yields "".
        if (content instanceof TextContent && ((TextContent) content).getText() != null) {
            return ((TextContent) content).getText();
        }
        return "";
    }

    private String senderName(Message message) {
        String name = message.getFromName();
        // A missing sender name becomes "".
        return name != null ? name : "";
    }

    private String anchorName() {
        String nickName = AppHelper.getInstance().getNickName();
        // The constant itself doubles as the display name when no nickname is stored.
        return nickName != null && !nickName.isEmpty() ? nickName : ChatUIHelper.ANCHOR_USER;
    }
}
