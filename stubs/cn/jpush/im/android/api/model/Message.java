// Stand-in for the JMessage IM SDK's Message: one chat-room message, sent or received.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private final long roomId;
    private final MessageContent content;
    private UserInfo fromUser;
    /** Server-side id and time, set once the server holds the message. */
    private long id;
    private long createTime;
    private transient BasicCallback onSendComplete;

    Message(long roomId, UserInfo fromUser, MessageContent content) {
        this.roomId = roomId;
        this.fromUser = fromUser;
        this.content = content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** The sender's nickname, or the user name when the sender has none. */
    public String getFromName() {
        if (fromUser == null) {
            return null;
        }
        String nickname = fromUser.getNickname();
        return nickname == null || nickname.isEmpty() ? fromUser.getUserName() : nickname;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }

    long getRoomId() {
        return roomId;
    }

    void setFromUser(UserInfo fromUser) {
        this.fromUser = fromUser;
    }

    void setServerState(long id, long createTime) {
        this.id = id;
        this.createTime = createTime;
    }

    BasicCallback getOnSendComplete() {
        return onSendComplete;
    }
}
