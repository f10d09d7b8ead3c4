// Stands in for the IM service's chat rooms (one per live) as the JMessage stand-in talks to them: /im/... in COMMON.md.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Reply.map;

public class ChatRoomApi {

    private static final Pattern ROOM_PATH = Pattern.compile("/im/rooms/(\\d{1,18})(/join|/messages)?");

    private final Store store;

    public ChatRoomApi(Store store) {
        this.store = store;
    }

    public Reply handle(IncomingRequest request) {
        if (request.path.equals("/im/login")) {
            return "POST".equals(request.method) ? login(request) : Reply.error(405, "method not allowed");
        }
        Matcher matcher = ROOM_PATH.matcher(request.path);
        if (!matcher.matches()) {
            return Reply.error(404, "no such path");
        }
        Store.ChatRoom chatRoom = store.chatRooms.get(Long.valueOf(matcher.group(1)));
        if (chatRoom == null) {
            return Reply.error(404, "no such room");
        }
        String action = matcher.group(2) == null ? "" : matcher.group(2);
        String call = request.method + " " + action;
        if (call.equals("GET ")) {
            Map<String, Object> room = roomInfo(chatRoom);
            room.put("owner", chatRoom.owner);
            return Reply.json(200, room);
        } else if (call.equals("POST /join")) {
            String username = request.param("username");
            if (username == null || username.isEmpty()) {
                return Reply.error(400, "username missing");
            }
            join(chatRoom, username);
            return Reply.json(200, roomInfo(chatRoom));
        } else if (call.equals("POST /messages")) {
            return post(request, chatRoom);
        } else if (call.equals("GET /messages")) {
            return messages(request, chatRoom);
        }
        return Reply.error(405, "method not allowed");
    }

    /** The IM account of an app user: jiguangId from the login entity, the password the seed sets. */
    private Reply login(IncomingRequest request) {
        Store.User user = store.userByImUsername(String.valueOf(request.param("username")));
        if (user == null || !user.imPassword.equals(request.param("password"))) {
            return Reply.error(401, "wrong username or password");
        }
        return Reply.json(200, map("username", user.imUsername, "nickname", user.nickName));
    }

    private Map<String, Object> roomInfo(Store.ChatRoom chatRoom) {
        Store.Live live = store.lives.get(chatRoom.liveId);
        return map("roomId", chatRoom.id, "name", live.title, "description", live.summary,
                "memberCount", chatRoom.members.size());
    }

    /** A member other than the anchor counts as one view of the live. */
    private void join(Store.ChatRoom chatRoom, String username) {
        if (chatRoom.members.add(username) && !username.equals(chatRoom.owner)) {
            store.lives.get(chatRoom.liveId).pageviews++;
        }
    }

    /** While the room is muted only its owner (the anchor) may post. */
    private Reply post(IncomingRequest request, Store.ChatRoom chatRoom) {
        String from = request.param("from");
        if (from == null || from.isEmpty()) {
            return Reply.error(400, "from missing");
        }
        if (chatRoom.status == 1 && !from.equals(chatRoom.owner)) {
            return Reply.error(403, "chat room is muted");
        }
        JsonElement extras = request.json == null ? null : request.json.get("extras");
        join(chatRoom, from);
        Store.ChatMessage message = store.addMessage(chatRoom, from, request.param("nickname"),
                request.param("text"), extras != null && extras.isJsonObject() ? extras.getAsJsonObject() : new JsonObject());
        return Reply.json(200, map("id", message.id, "time", message.time));
    }

    private Reply messages(IncomingRequest request, Store.ChatRoom chatRoom) {
        String after = request.param("after");
        long afterId = after != null && after.matches("\\d{1,18}") ? Long.parseLong(after) : 0;
        List<Object> list = new ArrayList<>();
        for (Store.ChatMessage message : chatRoom.messages) {
            if (message.id > afterId) {
                list.add(map("id", message.id, "from", message.from, "nickname", message.nickname,
                        "text", message.text, "extras", message.extras, "time", message.time));
            }
        }
        return Reply.json(200, list);
    }
}
