// Stand-in for the JMessage IM SDK's ChatRoomMessageEvent: chat-room messages handed to the
// registered receivers' onEventMainThread(ChatRoomMessageEvent).
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Message;

public class ChatRoomMessageEvent {

    private final List<Message> messages;

    public ChatRoomMessageEvent(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
