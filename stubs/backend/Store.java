// Stands in for the data store behind the app's /user-service backend and its IM chat rooms (kept in memory, seeded from seed.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Every read and write happens under the lock of this object (the server synchronizes each call on
 * it), so the plain collections below need no further locking.
 */
public class Store {

    public static class User {
        public long id;
        public String phone;
        public String password;
        public String nickName;
        public String userName;
        public String userCode;
        public String num;
        public String avatar;
        public String enterpriseName;
        public int status = 1;
        public String imUsername;
        public String imPassword;
        public String wechatOpenId;
        public List<Integer> tenantCodes = new ArrayList<>();
    }

    public static class Session {
        public String token;
        public long userId;
        public int tenantCode;
        public boolean revoked;
        public long oldPhoneCheckedAt;
    }

    public static class Room {
        public int tenantCode;
        public long homeId;
        public String companyName;
        public String homeName;
        public String desc;
        public String homeUrl;
        public String loadIcon;
        public int level = 2;
        public int status = 1;
        public int follow;
    }

    public static class Category {
        public int classificationId;
        public int tenantCode;
        public String classificationName;
        public String classificationDetail;
        public int type;
        public String encryptionPassword;
        public String coverImage;
        public long createdTime;
        public long modifyTime;
        public boolean deleted;
    }

    public static class Label {
        public long labelId;
        public int tenantCode;
        public String labelName;
    }

    public static class MenuEntry {
        public long liveMenuId;
        public int tenantCode;
        public String title;
        public String featureCode;
        public long createdTime;
    }

    public static class DictionaryEntry {
        public int id;
        public int dictType;
        public String dictCode;
        public String dictVal;
        public String dictDescribe;
        public long createTime;
    }

    public static class Registration {
        public long registrationId;
        public int tenantCode;
        public Integer type;
        public Integer dictionaryId;
        public String dictionaryName;
        public String contacts;
        public String company;
        public String phone;
        public String provinceAndCity;
        public String address;
        public String certificateNo;
        public String frontImage;
        public String backImage;
        public String weixinNumber;
        /** 0 pending, 1 approved, 2 rejected. */
        public int status;
        public String reason;
        public long creatorId;
        public String creatorName;
        public long createdTime;
        public long modifyTime;
        public long submitTime;
    }

    public static class Live {
        public int liveId;
        public int tenantCode;
        public String title;
        public String summary;
        public String cover;
        public long beginTime;
        public long endTime;
        /** 0 scheduled, 1 broadcasting, 2 paused, 3 ended (playback). */
        public int status;
        public int broadcast;
        public int direction;
        public boolean publicLeve;
        public String pwd;
        public Integer classificationId;
        public List<Long> labelIds = new ArrayList<>();
        public String streamKey;
        public long chatroomId;
        public int pageviews;
        public int likes;
        public int income;
        public long startedAt;
        public long streamedMillis;
        public boolean deleted;
        public long createdTime;
        public long modifyTime;
    }

    public static class StoredFile {
        public String id;
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    public static class SmsCode {
        public String code;
        public long expiresAt;
    }

    public static class ChatRoom {
        public long id;
        public int liveId;
        public String owner;
        /** 0 normal, 1 everyone but the owner muted. */
        public int status;
        public long createdTime;
        public Set<String> members = new LinkedHashSet<>();
        public List<ChatMessage> messages = new ArrayList<>();
    }

    public static class ChatMessage {
        public long id;
        public String from;
        public String nickname;
        public String text;
        public JsonObject extras;
        public long time;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final Map<Integer, Category> categories = new TreeMap<>();
    public final List<Label> labels = new ArrayList<>();
    public final List<MenuEntry> menuEntries = new ArrayList<>();
    public final List<DictionaryEntry> dictionary = new ArrayList<>();
    public final List<String> bannedWords = new ArrayList<>();
    /** One certification record per room, by tenant code. */
    public final Map<Integer, Registration> registrations = new HashMap<>();
    public final Map<Integer, Live> lives = new TreeMap<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    /** Key: phone + "#" + template. */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final Map<Long, ChatRoom> chatRooms = new HashMap<>();
    public final Set<String> usedWechatCodes = new HashSet<>();
    public String imPassword;

    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private long nextUserId = 1001;
    private int nextTenantCode = 1;
    private long nextHomeId = 10;
    private int nextCategoryId = 1;
    private long nextLabelId = 1;
    private long nextMenuId = 1;
    private int nextDictionaryId = 1;
    private long nextRegistrationId = 1;
    private int nextLiveId = 1;
    private int nextFileId = 1;
    private long nextChatRoomId = 10001;
    private long nextMessageId = 1;

    /** Reads the operator's data: rooms, the demo account, labels, menu entries, industries, banned words. */
    public void load(File seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        imPassword = seed.get("imPassword").getAsString();
        for (JsonElement element : seed.getAsJsonArray("rooms")) {
            JsonObject json = element.getAsJsonObject();
            Room room = new Room();
            room.tenantCode = json.get("tenantCode").getAsInt();
            room.homeId = json.get("homeId").getAsLong();
            room.companyName = text(json, "companyName");
            room.homeName = text(json, "homeName");
            room.desc = text(json, "desc");
            room.homeUrl = text(json, "homeUrl");
            room.loadIcon = text(json, "loadIcon");
            room.level = json.get("level").getAsInt();
            rooms.put(room.tenantCode, room);
            nextTenantCode = Math.max(nextTenantCode, room.tenantCode + 1);
            nextHomeId = Math.max(nextHomeId, room.homeId + 10);
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject json = element.getAsJsonObject();
            User user = addUser(text(json, "phone"), text(json, "nickName"));
            user.password = text(json, "password");
            user.userName = text(json, "userName");
            user.enterpriseName = text(json, "enterpriseName");
            for (JsonElement tenantCode : json.getAsJsonArray("tenantCodes")) {
                user.tenantCodes.add(tenantCode.getAsInt());
            }
        }
        for (JsonElement element : seed.getAsJsonArray("labels")) {
            JsonObject json = element.getAsJsonObject();
            Label label = new Label();
            label.labelId = nextLabelId++;
            label.tenantCode = json.get("tenantCode").getAsInt();
            label.labelName = text(json, "labelName");
            labels.add(label);
        }
        for (JsonElement element : seed.getAsJsonArray("liveMenus")) {
            JsonObject json = element.getAsJsonObject();
            MenuEntry entry = new MenuEntry();
            entry.liveMenuId = nextMenuId++;
            entry.tenantCode = json.get("tenantCode").getAsInt();
            entry.title = text(json, "title");
            entry.featureCode = text(json, "featureCode");
            entry.createdTime = now;
            menuEntries.add(entry);
        }
        for (JsonElement element : seed.getAsJsonArray("dictionary")) {
            JsonObject json = element.getAsJsonObject();
            DictionaryEntry entry = new DictionaryEntry();
            entry.id = nextDictionaryId++;
            entry.dictType = json.get("dictType").getAsInt();
            entry.dictCode = text(json, "dictCode");
            entry.dictVal = text(json, "dictVal");
            entry.dictDescribe = text(json, "dictDescribe");
            entry.createTime = now;
            dictionary.add(entry);
        }
        JsonArray words = seed.getAsJsonArray("bannedWords");
        for (JsonElement word : words) {
            bannedWords.add(word.getAsString());
        }
        for (JsonElement element : seed.getAsJsonArray("registrations")) {
            JsonObject json = element.getAsJsonObject();
            Registration registration = newRegistration(json.get("tenantCode").getAsInt());
            registration.type = json.get("type").getAsInt();
            registration.dictionaryId = json.get("dictionaryId").getAsInt();
            registration.dictionaryName = dictionaryEntry(registration.dictionaryId).dictDescribe;
            registration.contacts = text(json, "contacts");
            registration.company = text(json, "company");
            registration.phone = text(json, "phone");
            registration.provinceAndCity = text(json, "provinceAndCity");
            registration.address = text(json, "address");
            registration.certificateNo = text(json, "certificateNo");
            registration.status = json.get("status").getAsInt();
            User creator = userByPhone(registration.phone);
            if (creator != null) {
                registration.creatorId = creator.id;
                registration.creatorName = creator.nickName;
            }
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public User addUser(String phone, String nickName) {
        User user = new User();
        user.id = nextUserId++;
        user.phone = phone;
        user.nickName = nickName;
        user.userName = phone;
        user.userCode = "U" + user.id;
        user.num = String.valueOf(10000000 + user.id);
        user.avatar = "";
        user.enterpriseName = "";
        user.imUsername = "im" + user.id;
        user.imPassword = imPassword;
        users.put(user.id, user);
        return user;
    }

    /** A user who signs up by SMS or WeChat gets a room of their own. */
    public Room addRoomFor(User user) {
        Room room = new Room();
        room.tenantCode = nextTenantCode++;
        room.homeId = nextHomeId;
        nextHomeId += 10;
        room.companyName = "";
        room.homeName = user.nickName;
        room.desc = "";
        room.homeUrl = "";
        room.loadIcon = "";
        rooms.put(room.tenantCode, room);
        user.tenantCodes.add(room.tenantCode);
        return room;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByImUsername(String username) {
        for (User user : users.values()) {
            if (user.imUsername.equals(username)) {
                return user;
            }
        }
        return null;
    }

    public User userByWechatOpenId(String openId) {
        for (User user : users.values()) {
            if (openId.equals(user.wechatOpenId)) {
                return user;
            }
        }
        return null;
    }

    public Session openSession(User user) {
        Session session = new Session();
        session.token = randomHex(16);
        session.userId = user.id;
        session.tenantCode = user.tenantCodes.get(0);
        sessions.put(session.token, session);
        return session;
    }

    public Category addCategory(int tenantCode) {
        Category category = new Category();
        category.classificationId = nextCategoryId++;
        category.tenantCode = tenantCode;
        category.createdTime = System.currentTimeMillis();
        category.modifyTime = category.createdTime;
        categories.put(category.classificationId, category);
        return category;
    }

    public Registration newRegistration(int tenantCode) {
        Registration registration = new Registration();
        registration.registrationId = nextRegistrationId++;
        registration.tenantCode = tenantCode;
        registration.createdTime = System.currentTimeMillis();
        registration.modifyTime = registration.createdTime;
        registration.submitTime = registration.createdTime;
        registrations.put(tenantCode, registration);
        return registration;
    }

    /** 0 pending, 1 certified, 2 rejected, 3 never submitted. */
    public int registrationStatus(int tenantCode) {
        Registration registration = registrations.get(tenantCode);
        return registration == null ? 3 : registration.status;
    }

    public DictionaryEntry dictionaryEntry(long id) {
        for (DictionaryEntry entry : dictionary) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    /** Creates the live with its chat room, owned by the anchor's IM user. */
    public Live addLive(int tenantCode, User anchor) {
        Live live = new Live();
        live.liveId = nextLiveId++;
        live.tenantCode = tenantCode;
        live.streamKey = "live" + live.liveId + "_" + randomHex(4);
        live.createdTime = System.currentTimeMillis();
        live.modifyTime = live.createdTime;
        ChatRoom chatRoom = new ChatRoom();
        chatRoom.id = nextChatRoomId++;
        chatRoom.liveId = live.liveId;
        chatRoom.owner = anchor.imUsername;
        chatRoom.createdTime = live.createdTime;
        chatRooms.put(chatRoom.id, chatRoom);
        live.chatroomId = chatRoom.id;
        lives.put(live.liveId, live);
        return live;
    }

    /** The live by its id as the app sends it (text or number); null when unknown or deleted. */
    public Live live(String liveId) {
        if (liveId == null || !liveId.trim().matches("\\d{1,9}")) {
            return null;
        }
        Live live = lives.get(Integer.valueOf(liveId.trim()));
        return live == null || live.deleted ? null : live;
    }

    public int liveNumber(Category category) {
        int count = 0;
        for (Live live : lives.values()) {
            if (!live.deleted && live.classificationId != null
                    && live.classificationId == category.classificationId) {
                count++;
            }
        }
        return count;
    }

    public StoredFile addFile(String name, String contentType, byte[] bytes) {
        StoredFile file = new StoredFile();
        file.id = "f" + nextFileId++;
        file.name = name;
        file.contentType = contentType;
        file.bytes = bytes;
        files.put(file.id, file);
        return file;
    }

    public ChatMessage addMessage(ChatRoom chatRoom, String from, String nickname, String text, JsonObject extras) {
        ChatMessage message = new ChatMessage();
        message.id = nextMessageId++;
        message.from = from;
        message.nickname = nickname;
        message.text = text;
        message.extras = extras;
        message.time = System.currentTimeMillis();
        chatRoom.messages.add(message);
        return message;
    }

    public String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    public String randomDigits(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    public String formatTime(long millis) {
        return millis == 0 ? null : timeFormat.format(new Date(millis));
    }
}
