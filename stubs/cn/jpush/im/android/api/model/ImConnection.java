// Stand-in internals of the JMessage IM SDK (not an SDK member the app calls): the HTTP client of
// the chat rooms held by the backend stand-in. Protocol: POST /im/login, POST /im/rooms/{id}/join,
// GET /im/rooms/{id}, POST and GET /im/rooms/{id}/messages, JSON bodies, base URL from the system
// property "jmessage.server" (default http://localhost). Calls run on one background thread;
// results and events are handed over on the main thread.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.api.BasicCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ImConnection {

    private static final String TAG = "JMessage";
    private static final long POLL_INTERVAL_MS = 500;
    /** Result code when the IM server could not be reached (other failures carry the HTTP status). */
    private static final int NETWORK_ERROR = -1;
    /** Result code when a call needs a logged-in user and there is none. */
    private static final int NOT_LOGGED_IN = 401;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();
    /**
     * Every HTTP call and every poll runs on this one daemon thread, so a slow request delays all
     * the others.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "jmessage-im");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Map<Long, Conversation> CONVERSATIONS = new ConcurrentHashMap<>();
    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();

    private static volatile boolean debugMode;
    private static volatile UserInfo me;
    private static boolean polling;

    private ImConnection() {
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static UserInfo myInfo() {
        return me;
    }

    public static void login(final String username, final String password, final BasicCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject body = new JsonObject();
                body.addProperty("username", username);
                body.addProperty("password", password);
                try {
                    JsonObject user = object(call("POST", "/im/login", body));
                    me = new UserInfo(text(user, "username", username), text(user, "nickname", null));
                    log("logged in as " + me.getUserName());
                    // Membership belongs to the logged-in user: join the open rooms under this name.
                    for (Conversation conversation : CONVERSATIONS.values()) {
                        join(conversation);
                    }
                    deliver(callback, 0, "Success");
                } catch (Failure failure) {
                    deliver(callback, failure.code, failure.getMessage());
                }
            }
        });
    }

    public static void registerEventReceiver(Object receiver) {
        if (receiver != null && !RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return CONVERSATIONS.get(roomId);
    }

    static synchronized Conversation openChatRoom(long roomId) {
        Conversation conversation = CONVERSATIONS.get(roomId);
        if (conversation != null) {
            return conversation;
        }
        final Conversation created = new Conversation(roomId);
        CONVERSATIONS.put(roomId, created);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                join(created);
            }
        });
        if (!polling) {
            polling = true;
            // Incoming messages arrive only through this poll of each joined room every 500 ms,
            // not pushed over a held connection as in the SDK. A message therefore reaches the
            // receivers up to about half a second after the server stores it.
            EXECUTOR.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
        return created;
    }

    public static void sendMessage(final Message message) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BasicCallback callback = message.getOnSendComplete();
                UserInfo sender = me;
                if (sender == null) {
                    deliver(callback, NOT_LOGGED_IN, "not logged in");
                    return;
                }
                MessageContent content = message.getContent();
                // Sending anything but text fails with code 400 here, while the SDK also sends its
                // other content kinds.
                if (!(content instanceof TextContent)) {
                    deliver(callback, 400, "only text messages are supported");
                    return;
                }
                message.setFromUser(sender);
                JsonObject body = new JsonObject();
                body.addProperty("from", sender.getUserName());
                body.addProperty("nickname", sender.getNickname());
                body.addProperty("text", ((TextContent) content).getText());
                body.add("extras", GSON.toJsonTree(content.getExtras()));
                try {
                    JsonObject sent = object(call("POST", "/im/rooms/" + message.getRoomId() + "/messages", body));
                    message.setServerState(number(sent, "id"), number(sent, "time"));
                    deliver(callback, 0, "Success");
                } catch (Failure failure) {
                    log("send to room " + message.getRoomId() + " failed: " + failure.getMessage());
                    deliver(callback, failure.code, failure.getMessage());
                }
            }
        });
    }

    public static void getChatRoomInfos(final Collection<Long> roomIds, final RequestCallback<List<ChatRoomInfo>> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<ChatRoomInfo> infos = new ArrayList<>();
                try {
                    for (Long roomId : roomIds) {
                        JsonObject room = object(call("GET", "/im/rooms/" + roomId, null));
                        infos.add(new ChatRoomInfo(roomId, text(room, "name", null), text(room, "description", null),
                                (int) number(room, "memberCount"), text(room, "owner", null)));
                    }
                    deliver(callback, 0, "Success", infos);
                } catch (Failure failure) {
                    deliver(callback, failure.code, failure.getMessage(), null);
                }
            }
        });
    }

    /** Runs on the IM thread. */
    private static void join(Conversation conversation) {
        UserInfo user = me;
        if (user == null) {
            log("room " + conversation.getRoomId() + " is joined after login");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("username", user.getUserName());
        try {
            call("POST", "/im/rooms/" + conversation.getRoomId() + "/join", body);
            sync(conversation);
            conversation.joined = true;
            log(user.getUserName() + " joined room " + conversation.getRoomId());
        } catch (Failure | RuntimeException e) {
            log("joining room " + conversation.getRoomId() + " failed: " + e.getMessage());
        }
    }

    /**
     * Runs on the IM thread. Moves past the messages a room holds so far without handing them out:
     * a member gets the messages sent after it joined.
     */
    private static void sync(Conversation conversation) throws Failure {
        // Everything the room already holds is skipped, so a member that has just joined never
        // receives earlier messages.
        for (JsonElement element : fetch(conversation)) {
            conversation.lastMessageId = Math.max(conversation.lastMessageId, number(element.getAsJsonObject(), "id"));
        }
    }

    /** Runs on the IM thread: hands the new messages from other members to the receivers. */
    private static void poll() {
        UserInfo user = me;
        if (user == null) {
            return;
        }
        for (Conversation conversation : CONVERSATIONS.values()) {
            if (!conversation.joined) {
                continue;
            }
            try {
                for (JsonElement element : fetch(conversation)) {
                    JsonObject item = element.getAsJsonObject();
                    long id = number(item, "id");
                    if (id <= conversation.lastMessageId) {
                        continue;
                    }
                    conversation.lastMessageId = id;
                    // The user's own messages are never handed to the receivers, even when they
                    // were sent from another client under the same name.
                    if (!user.getUserName().equals(text(item, "from", null))) {
                        dispatch(toMessage(conversation.getRoomId(), item));
                    }
                }
            } catch (Failure | RuntimeException e) {
                log("polling room " + conversation.getRoomId() + " failed: " + e.getMessage());
            }
        }
    }

    private static JsonArray fetch(Conversation conversation) throws Failure {
        JsonElement messages = call("GET", "/im/rooms/" + conversation.getRoomId() + "/messages?after="
                + conversation.lastMessageId, null);
        if (!messages.isJsonArray()) {
            throw new Failure(NETWORK_ERROR, "not a message list: " + messages);
        }
        return messages.getAsJsonArray();
    }

    private static Message toMessage(long roomId, JsonObject item) {
        TextContent content = new TextContent(text(item, "text", ""));
        JsonElement extras = item.get("extras");
        if (extras != null && extras.isJsonObject()) {
            Map<String, String> strings = new LinkedHashMap<>();
            Map<String, Number> numbers = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> extra : extras.getAsJsonObject().entrySet()) {
                JsonElement value = extra.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                    String literal = value.getAsString();
                    numbers.put(extra.getKey(), literal.contains(".") || literal.contains("e") || literal.contains("E")
                            ? (Number) Double.valueOf(literal) : (Number) Long.valueOf(literal));
                } else if (!value.isJsonNull()) {
                    strings.put(extra.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
            content.setExtras(strings);
            for (Map.Entry<String, Number> number : numbers.entrySet()) {
                content.setNumberExtra(number.getKey(), number.getValue());
            }
        }
        Message message = new Message(roomId, new UserInfo(text(item, "from", null), text(item, "nickname", null)), content);
        message.setServerState(number(item, "id"), number(item, "time"));
        return message;
    }

    /** Hands one message to every receiver registered when it runs, on the main thread. */
    private static void dispatch(Message message) {
        final ChatRoomMessageEvent event = new ChatRoomMessageEvent(Collections.singletonList(message));
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (Object receiver : RECEIVERS) {
                    Method method = findEventMethod(receiver.getClass());
                    if (method == null) {
                        continue;
                    }
                    try {
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        Log.w(TAG, "cannot call " + method, e);
                    } catch (InvocationTargetException e) {
                        Log.w(TAG, "receiver " + receiver.getClass().getName() + " failed", e.getCause());
                    }
                }
            }
        });
    }

    /**
     * Only a method named onEventMainThread is looked up, so an onEvent(ChatRoomMessageEvent)
     * handler, which the SDK calls on a background thread, is never called here. Only the first
     * matching method found from the receiver's class upward is used.
     */
    private static Method findEventMethod(Class<?> type) {
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.getName().equals("onEventMainThread") && parameters.length == 1
                        && parameters[0].isAssignableFrom(ChatRoomMessageEvent.class)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    /** Runs on the IM thread. */
    private static JsonElement call(String method, String path, JsonObject body) throws Failure {
        String base = System.getProperty("jmessage.server", "http://localhost");
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        Request.Builder request = new Request.Builder().url(base + path);
        if (body != null) {
            request.method(method, RequestBody.create(JSON, GSON.toJson(body)));
        } else {
            request.method(method, null);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JsonElement json = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonElement.class);
            if (!response.isSuccessful()) {
                String reason = json != null && json.isJsonObject() ? text(json.getAsJsonObject(), "error", null) : null;
                throw new Failure(response.code(), reason != null ? reason : "HTTP " + response.code());
            }
            return json;
        } catch (IOException | RuntimeException e) {
            // Any IOException or RuntimeException, including unparseable JSON, becomes code -1,
            // the same code used when the server cannot be reached.
            throw new Failure(NETWORK_ERROR, String.valueOf(e));
        }
    }

    private static JsonObject object(JsonElement json) throws Failure {
        if (!json.isJsonObject()) {
            throw new Failure(NETWORK_ERROR, "not an object: " + json);
        }
        return json.getAsJsonObject();
    }

    private static String text(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    private static long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        try {
            return primitive.isNumber() ? primitive.getAsLong() : Long.parseLong(primitive.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void deliver(final BasicCallback callback, final int code, final String description) {
        if (callback == null) {
            return;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, description);
            }
        });
    }

    private static <T> void deliver(final RequestCallback<T> callback, final int code, final String description, final T result) {
        if (callback == null) {
            return;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, description, result);
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }

    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
