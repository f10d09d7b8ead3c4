// Stand-in for the JMessage IM SDK's JMessageClient: login, chat-room conversations, sending, and
// the event receivers, backed by the chat rooms of the backend stand-in (see model.ImConnection).
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImConnection;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private JMessageClient() {
    }

    public static void setDebugMode(boolean enabled) {
        ImConnection.setDebugMode(enabled);
    }

    /** The stand-in needs no set-up: it reaches the IM server on the first call. */
    public static void init(Context context) {
    }

    public static void login(String username, String password, BasicCallback callback) {
        ImConnection.login(username, password, callback);
    }

    /** The receiver's onEventMainThread(ChatRoomMessageEvent) gets each chat-room message from other members. */
    public static void registerEventReceiver(Object receiver) {
        ImConnection.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImConnection.unRegisterEventReceiver(receiver);
    }

    /** The room's conversation, or null when this client has not created (joined) it. */
    public static Conversation getChatRoomConversation(long roomId) {
        return ImConnection.getChatRoomConversation(roomId);
    }

    /** Sends in the background; the message's send-complete callback gets the result. */
    public static void sendMessage(Message message) {
        ImConnection.sendMessage(message);
    }
}
