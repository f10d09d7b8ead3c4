// Stand-in for the JMessage IM SDK's ChatRoomManager: chat-room details from the IM server.
package cn.jpush.im.android.api;

import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.ImConnection;

public class ChatRoomManager {

    private ChatRoomManager() {
    }

    public static void getChatRoomInfos(Set<Long> roomIds, RequestCallback<List<ChatRoomInfo>> callback) {
        ImConnection.getChatRoomInfos(roomIds, callback);
    }
}
