// Stand-in for the JMessage IM SDK's ChatRoomInfo: a chat room as the IM server describes it.
package cn.jpush.im.android.api.model;

/**
 * Only the member count can be read here, unlike the SDK class, which also has getters for the
 * room id, name and description.
 */
public class ChatRoomInfo {

    private final long roomId;
    private final String name;
    private final String description;
    private final int totalMemberCount;
    private final String owner;

    ChatRoomInfo(long roomId, String name, String description, int totalMemberCount, String owner) {
        this.roomId = roomId;
        this.name = name;
        this.description = description;
        this.totalMemberCount = totalMemberCount;
        this.owner = owner;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }
}
