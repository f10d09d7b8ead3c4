// Stand-in for the JMessage IM SDK's Conversation: the client's membership of one chat room.
// Creating it joins the room on the IM server; from then on the room's messages from other
// members reach the registered event receivers.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {

    private final long roomId;
    /** Poll state, used by ImConnection on its own thread. */
    volatile boolean joined;
    volatile long lastMessageId;

    Conversation(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Creating the conversation also joins the room here, unlike the SDK, where a room is entered
     * through ChatRoomManager.enterChatRoom.
     */
    public static Conversation createChatRoomConversation(long roomId) {
        return ImConnection.openChatRoom(roomId);
    }

    public Message createSendMessage(MessageContent content) {
        return new Message(roomId, ImConnection.myInfo(), content);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    long getRoomId() {
        return roomId;
    }
}
