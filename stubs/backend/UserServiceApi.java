// Stands in for the app's backend HTTP API under /user-service/... (32 endpoints and the WeChat user-info call) and the operator's certification calls.
package backend;

import com.google.gson.JsonElement;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Reply.map;

public class UserServiceApi {

    interface Endpoint {
        Reply handle(IncomingRequest request, Store.Session session) throws Exception;
    }

    private static final long SMS_CODE_MILLIS = 5 * 60 * 1000L;
    private static final long OLD_PHONE_CHECK_MILLIS = 10 * 60 * 1000L;
    private static final String PUSH_HOST = "publish.livehost.example";

    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Endpoints answered without a logged-in session. */
    private final Set<String> openEndpoints = new HashSet<>();

    public UserServiceApi(Store store) {
        this.store = store;
        open("GET", "platform/sendVerifyCode", this::sendVerifyCode);
        open("POST", "platform/loginByPhoneCheckCode", this::loginByPhoneCheckCode);
        open("POST", "platform/loginToBackstage", this::loginToBackstage);
        open("GET", "wechat/getUserInfo", this::wechatUserInfo);
        open("POST", "wechat/getUserInfo", this::wechatUserInfo);
        user("POST", "platform/logOut", this::logOut);
        user("POST", "platform/update", this::updateUser);
        user("POST", "platform/oldPhoneCheck", this::oldPhoneCheck);
        user("POST", "platform/bindingPhone", this::bindingPhone);
        user("POST", "platform/switchTenant", this::switchTenant);
        user("GET", "room/getRoomInfo", this::getRoomInfo);
        user("POST", "room/updateRoomInfo", this::updateRoomInfo);
        user("GET", "room/mine", this::mine);
        user("GET", "tenant/getTenantCodes", this::getTenantCodes);
        user("POST", "live/add", this::addLive);
        user("POST", "live/getLives", this::getLives);
        user("POST", "live/phonyDelete", this::phonyDelete);
        user("POST", "live/updateLive", this::updateLive);
        user("POST", "live/updatePwd", this::updatePwd);
        user("POST", "live/start", this::startLive);
        user("POST", "live/stop", this::stopLive);
        user("POST", "live/saveStream", this::saveStream);
        user("GET", "live/sendTextMessage", this::sendTextMessage);
        user("GET", "chatroom-live/getChatRoomStatus", this::getChatRoomStatus);
        user("POST", "room-customer/allForbidden", this::allForbidden);
        user("GET", "classification/getClassifications", this::getClassifications);
        user("POST", "classification/saveClassification", this::saveClassification);
        user("POST", "classification/updateClassification", this::updateClassification);
        user("POST", "aliyunoss/upload", this::upload);
        user("POST", "label/getLabelList", this::getLabelList);
        user("GET", "live-menu/getAll", this::getLiveMenus);
        user("GET", "dictionary/getListByType", this::getDictionary);
        user("GET", "registration/getRegistration", this::getRegistration);
        user("POST", "registration/saveRegistration", this::saveRegistration);
        open("POST", "/operator/approveRegistration", this::approveRegistration);
        open("POST", "/operator/rejectRegistration", this::rejectRegistration);
        open("GET", "/operator/registrations", this::listRegistrations);
    }

    private void open(String method, String path, Endpoint endpoint) {
        user(method, path, endpoint);
        openEndpoints.add(key(method, path));
    }

    private void user(String method, String path, Endpoint endpoint) {
        endpoints.put(key(method, path), endpoint);
    }

    private static String key(String method, String path) {
        return method + " " + (path.startsWith("/") ? path : "/user-service/" + path);
    }

    public boolean knows(String path) {
        for (String known : endpoints.keySet()) {
            if (known.endsWith(" " + path)) {
                return true;
            }
        }
        return false;
    }

    /** 201: no token or an unknown one; 202: a token revoked by logOut. */
    public Reply handle(IncomingRequest request) throws Exception {
        String key = key(request.method, request.path);
        Endpoint endpoint = endpoints.get(key);
        if (endpoint == null) {
            return knows(request.path) ? Reply.error(405, "method not allowed") : Reply.error(404, "no such endpoint");
        }
        Store.Session session = store.sessions.get(request.token());
        if (session != null && session.revoked && !openEndpoints.contains(key)) {
            return Reply.fail(202, "登录已失效，请重新登录");
        }
        if (session != null && session.revoked) {
            session = null;
        }
        if (session == null && !openEndpoints.contains(key)) {
            return Reply.fail(201, "请先登录");
        }
        return endpoint.handle(request, session);
    }

    // ---- account / session -------------------------------------------------------------------

    private Reply sendVerifyCode(IncomingRequest request, Store.Session session) {
        String phone = request.param("phone");
        String template = request.has("template") ? request.param("template") : "1";
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.fail(300, "手机号格式不正确");
        }
        if ("66".equals(template)) {
            if (session == null) {
                return Reply.fail(201, "请先登录");
            }
            Store.User owner = store.userByPhone(phone);
            if (owner != null && owner.id != session.userId) {
                return Reply.fail(300, "该手机号已被其他账号绑定");
            }
        } else if (!"1".equals(template)) {
            return Reply.fail(300, "不支持的短信模板");
        }
        Store.SmsCode smsCode = new Store.SmsCode();
        smsCode.code = store.randomDigits(6);
        smsCode.expiresAt = System.currentTimeMillis() + SMS_CODE_MILLIS;
        store.smsCodes.put(phone + "#" + template, smsCode);
        System.out.println("SMS to " + phone + ": " + smsCode.code);
        return Reply.ok(null);
    }

    /** A code is good once, for the phone and template it was sent for, until it expires. */
    private boolean checkSmsCode(String phone, String template, String code) {
        Store.SmsCode smsCode = store.smsCodes.get(phone + "#" + template);
        if (smsCode == null || code == null || smsCode.expiresAt < System.currentTimeMillis()
                || !smsCode.code.equals(code.trim())) {
            return false;
        }
        store.smsCodes.remove(phone + "#" + template);
        return true;
    }

    private Reply loginByPhoneCheckCode(IncomingRequest request, Store.Session session) {
        String phone = request.param("phone");
        if (phone == null || !checkSmsCode(phone, "1", request.param("smsCode"))) {
            return Reply.fail(300, "验证码错误或已过期");
        }
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            user = store.addUser(phone, "用户" + phone.substring(phone.length() - 4));
            store.addRoomFor(user);
        }
        return Reply.ok(loginRes(user, store.openSession(user)));
    }

    private Reply loginToBackstage(IncomingRequest request, Store.Session session) {
        Store.User user = store.userByPhone(request.param("phone"));
        String password = request.param("password");
        if (user == null || user.password == null || !user.password.equals(password)) {
            return Reply.fail(300, "账号或密码错误");
        }
        return Reply.ok(loginRes(user, store.openSession(user)));
    }

    /**
     * The code WeChat gave the app, exchanged once. There is no WeChat server to ask for the
     * account behind it, so the account id (openid) is derived from the code itself.
     */
    private Reply wechatUserInfo(IncomingRequest request, Store.Session session) throws Exception {
        String code = request.param("code");
        if (code == null || code.trim().isEmpty()) {
            return Reply.fail(300, "缺少微信授权码");
        }
        if (!store.usedWechatCodes.add(code)) {
            return Reply.fail(300, "微信授权码已使用");
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(code.getBytes(StandardCharsets.UTF_8));
        StringBuilder openId = new StringBuilder("wx");
        for (int i = 0; i < 8; i++) {
            openId.append(String.format("%02x", digest[i]));
        }
        Store.User user = store.userByWechatOpenId(openId.toString());
        if (user == null) {
            user = store.addUser(null, "微信用户");
            user.nickName = "微信用户" + user.id;
            user.userName = user.nickName;
            user.wechatOpenId = openId.toString();
            store.addRoomFor(user);
        }
        return Reply.ok(loginRes(user, store.openSession(user)));
    }

    private Map<String, Object> loginRes(Store.User user, Store.Session session) {
        return map("token", session.token, "avatar", user.avatar, "enterpriseName", user.enterpriseName,
                "nickName", user.nickName, "phone", user.phone,
                "roomStatus", store.rooms.get(session.tenantCode).status, "jiguangId", user.imUsername,
                "userName", user.userName, "status", user.status, "userCode", user.userCode);
    }

    private Reply logOut(IncomingRequest request, Store.Session session) {
        session.revoked = true;
        return Reply.ok(null);
    }

    private Reply updateUser(IncomingRequest request, Store.Session session) {
        Store.User user = store.users.get(session.userId);
        if (!request.has("avatar") && !request.has("nickName")) {
            return Reply.fail(300, "没有要修改的内容");
        }
        if (request.has("avatar")) {
            user.avatar = request.param("avatar");
        }
        if (request.has("nickName")) {
            user.nickName = request.param("nickName");
        }
        return Reply.ok(null);
    }

    private Reply oldPhoneCheck(IncomingRequest request, Store.Session session) {
        Store.User user = store.users.get(session.userId);
        String phone = request.param("phone");
        if (phone == null || !phone.equals(user.phone)) {
            return Reply.fail(300, "手机号与当前账号不一致");
        }
        if (!checkSmsCode(phone, "1", request.param("smsCode"))) {
            return Reply.fail(300, "验证码错误或已过期");
        }
        session.oldPhoneCheckedAt = System.currentTimeMillis();
        return Reply.ok(null);
    }

    private Reply bindingPhone(IncomingRequest request, Store.Session session) {
        Store.User user = store.users.get(session.userId);
        String phone = request.param("phone");
        if (user.phone != null && session.oldPhoneCheckedAt + OLD_PHONE_CHECK_MILLIS < System.currentTimeMillis()) {
            return Reply.fail(300, "请先验证原手机号");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.fail(300, "手机号格式不正确");
        }
        Store.User owner = store.userByPhone(phone);
        if (owner != null && owner.id != user.id) {
            return Reply.fail(300, "该手机号已被其他账号绑定");
        }
        if (!checkSmsCode(phone, "66", request.param("smsCode"))) {
            return Reply.fail(300, "验证码错误或已过期");
        }
        user.phone = phone;
        session.oldPhoneCheckedAt = 0;
        return Reply.ok(null);
    }

    // ---- rooms / tenants ---------------------------------------------------------------------

    private Reply getRoomInfo(IncomingRequest request, Store.Session session) {
        Store.Room room = store.rooms.get(session.tenantCode);
        Store.User user = store.users.get(session.userId);
        int views = 0;
        int likes = 0;
        int income = 0;
        for (Store.Live live : store.lives.values()) {
            if (live.tenantCode == room.tenantCode && !live.deleted) {
                views += live.pageviews;
                likes += live.likes;
                income += live.income;
            }
        }
        return Reply.ok(map("homeId", String.valueOf(room.homeId), "homeName", room.homeName, "desc", room.desc,
                "homeUrl", room.homeUrl, "loadIcon", room.loadIcon, "follow", room.follow, "view", views,
                "likes", likes, "status", room.status, "roomListSize", user.tenantCodes.size(),
                "platformUserId", user.id, "allincomeMoney", income,
                "registrationStatus", store.registrationStatus(room.tenantCode), "tenantCode", room.tenantCode,
                "level", room.level, "companyName", room.companyName));
    }

    private Reply updateRoomInfo(IncomingRequest request, Store.Session session) {
        Store.Room room = store.rooms.get(session.tenantCode);
        if (request.has("name") && request.param("name").trim().isEmpty()) {
            return Reply.fail(300, "直播间名称不能为空");
        }
        if (request.has("name")) {
            room.homeName = request.param("name");
        }
        if (request.has("description")) {
            room.desc = request.param("description");
        }
        if (request.has("cover")) {
            room.homeUrl = request.param("cover");
        }
        if (request.has("loadIcon")) {
            room.loadIcon = request.param("loadIcon");
        }
        return Reply.ok(null);
    }

    private Reply mine(IncomingRequest request, Store.Session session) {
        Store.User user = store.users.get(session.userId);
        Store.Room room = store.rooms.get(session.tenantCode);
        Store.Registration registration = store.registrations.get(room.tenantCode);
        return Reply.ok(map("nickName", user.nickName, "follow", room.follow, "roomListSize", user.tenantCodes.size(),
                "num", user.num, "reason", registration == null ? null : registration.reason,
                "registrationStatus", store.registrationStatus(room.tenantCode), "avatar", user.avatar));
    }

    private Reply getTenantCodes(IncomingRequest request, Store.Session session) {
        List<Object> list = new ArrayList<>();
        for (int tenantCode : store.users.get(session.userId).tenantCodes) {
            Store.Room room = store.rooms.get(tenantCode);
            list.add(map("companyName", room.companyName, "homeId", room.homeId, "homeName", room.homeName,
                    "homeUrl", room.homeUrl, "tenantCode", room.tenantCode));
        }
        return Reply.ok(list);
    }

    /** Read as app.response.Response2: statusCode, and the tenant token in error.token. */
    private Reply switchTenant(IncomingRequest request, Store.Session session) {
        String tenantCode = request.param("tenantCode");
        Store.User user = store.users.get(session.userId);
        if (tenantCode == null || !tenantCode.matches("\\d{1,9}") || !user.tenantCodes.contains(Integer.valueOf(tenantCode))) {
            String message = "无权切换到该直播间";
            return Reply.body(300, map("code", 300, "msg", message, "statusCode", 300,
                    "error", map("message", message), "retEntity", null));
        }
        session.tenantCode = Integer.valueOf(tenantCode);
        return Reply.body(200, map("code", 200, "msg", "success", "statusCode", 200,
                "error", map("token", session.token, "message", ""),
                "retEntity", map("token", session.token, "tenantCode", session.tenantCode)));
    }

    // ---- lives -------------------------------------------------------------------------------

    private Map<String, Object> liveDetails(Store.Live live) {
        Store.Room room = store.rooms.get(live.tenantCode);
        Store.Category category = live.classificationId == null ? null : store.categories.get(live.classificationId);
        Store.ChatRoom chatRoom = store.chatRooms.get(live.chatroomId);
        List<Object> labelNames = new ArrayList<>();
        StringBuilder labelIds = new StringBuilder();
        for (long labelId : live.labelIds) {
            for (Store.Label label : store.labels) {
                if (label.labelId == labelId) {
                    labelNames.add(map("labelId", label.labelId, "labelName", label.labelName));
                }
            }
            labelIds.append(labelIds.length() == 0 ? "" : ",").append(labelId);
        }
        String playHost = "http://" + PUSH_HOST + "/live/" + live.streamKey;
        return map("liveId", String.valueOf(live.liveId), "roomId", room.homeId, "tenantId", room.tenantCode,
                "level", room.level, "title", live.title, "summary", live.summary, "cover", live.cover,
                "beginTime", store.formatTime(live.beginTime), "endTime", store.formatTime(live.endTime),
                "status", live.status, "broadcast", live.broadcast, "direction", live.direction,
                "publicLeve", live.publicLeve, "classificationId", live.classificationId,
                "categoryName", category == null ? null : category.classificationName,
                "labelIds", labelIds.toString(), "labelNames", labelNames,
                "streamKey", live.streamKey, "publishUrl", "rtmp://" + PUSH_HOST + "/live/" + live.streamKey,
                "rtmp", "rtmp://" + PUSH_HOST + "/live/" + live.streamKey, "hls", playHost + ".m3u8",
                "hdl", playHost + ".flv",
                "playbackUrl", live.status == 3 ? "http://" + PUSH_HOST + "/playback/" + live.streamKey + ".m3u8" : null,
                "chatroomId", live.chatroomId, "chatroomStatus", chatRoom.status, "pageviews", live.pageviews,
                "likes", live.likes, "isDeleted", live.deleted, "createdTime", store.formatTime(live.createdTime),
                "modifyTime", store.formatTime(live.modifyTime));
    }

    /** Fills the fields of live/add and live/updateLive that are present; null when they are all valid. */
    private Reply applyLiveFields(IncomingRequest request, Store.Session session, Store.Live live) {
        if (request.has("title") && request.param("title").trim().isEmpty()) {
            return Reply.fail(300, "直播标题不能为空");
        }
        String classificationId = request.param("classificationId");
        Store.Category category = null;
        if (classificationId != null && !classificationId.isEmpty()) {
            category = classificationId.matches("\\d{1,9}") ? store.categories.get(Integer.valueOf(classificationId)) : null;
            if (category == null || category.deleted || category.tenantCode != session.tenantCode) {
                return Reply.fail(300, "分类不存在");
            }
        }
        List<Long> labelIds = new ArrayList<>();
        if (request.has("labelIds")) {
            for (String labelId : request.param("labelIds").split(",")) {
                if (labelId.trim().isEmpty()) {
                    continue;
                }
                Store.Label found = null;
                for (Store.Label label : store.labels) {
                    if (String.valueOf(label.labelId).equals(labelId.trim()) && label.tenantCode == session.tenantCode) {
                        found = label;
                    }
                }
                if (found == null) {
                    return Reply.fail(300, "标签不存在");
                }
                labelIds.add(found.labelId);
            }
        }
        boolean encrypted = request.has("publicLeve") ? "1".equals(request.param("publicLeve")) : live.publicLeve;
        String pwd = request.has("pwd") ? request.param("pwd") : live.pwd;
        if (encrypted && (pwd == null || pwd.isEmpty())) {
            return Reply.fail(300, "请设置观看密码");
        }
        String beginTime = request.param("beginTime");
        if (beginTime != null && !beginTime.matches("\\d{1,15}")) {
            return Reply.fail(300, "开始时间格式不正确");
        }
        if (request.has("title")) {
            live.title = request.param("title");
        }
        if (request.has("summary")) {
            live.summary = request.param("summary");
        }
        if (beginTime != null) {
            live.beginTime = Long.parseLong(beginTime);
        }
        if (category != null) {
            live.classificationId = category.classificationId;
        }
        if (request.has("labelIds")) {
            live.labelIds = labelIds;
        }
        live.publicLeve = encrypted;
        live.pwd = encrypted ? pwd : null;
        IncomingRequest.FilePart cover = request.files.get("file");
        if (cover != null) {
            live.cover = fileUrl(request, storeFile(cover));
        }
        live.modifyTime = System.currentTimeMillis();
        return null;
    }

    private Reply addLive(IncomingRequest request, Store.Session session) {
        if (request.param("title") == null || request.param("title").trim().isEmpty()) {
            return Reply.fail(300, "直播标题不能为空");
        }
        if (request.files.get("file") == null) {
            return Reply.fail(300, "请上传直播封面");
        }
        Store.Live draft = new Store.Live();
        draft.tenantCode = session.tenantCode;
        Reply invalid = applyLiveFields(request, session, draft);
        if (invalid != null) {
            return invalid;
        }
        Store.Live live = store.addLive(session.tenantCode, store.users.get(session.userId));
        live.title = draft.title;
        live.summary = draft.summary;
        live.cover = draft.cover;
        live.beginTime = draft.beginTime == 0 ? System.currentTimeMillis() : draft.beginTime;
        live.classificationId = draft.classificationId;
        live.labelIds = draft.labelIds;
        live.publicLeve = draft.publicLeve;
        live.pwd = draft.pwd;
        live.broadcast = "1".equals(request.param("broadcast")) ? 1 : 0;
        live.direction = "1".equals(request.param("direction")) ? 1 : 0;
        return Reply.ok(liveDetails(live));
    }

    /** The current room's lives, and those of the central (level 1) rooms. */
    private Reply getLives(IncomingRequest request, Store.Session session) {
        Set<String> statuses = null;
        if (request.json != null && request.json.has("status") && request.json.get("status").isJsonArray()) {
            statuses = new HashSet<>();
            for (JsonElement status : request.json.getAsJsonArray("status")) {
                statuses.add(status.getAsString());
            }
        }
        String classificationId = request.param("classificationId");
        String keyWord = request.param("keyWord");
        String title = request.param("title");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Store.Live> newestFirst = new ArrayList<>(store.lives.values());
        Collections.reverse(newestFirst);
        for (Store.Live live : newestFirst) {
            Store.Room room = store.rooms.get(live.tenantCode);
            if (live.deleted || (live.tenantCode != session.tenantCode && room.level != 1)) {
                continue;
            }
            if (statuses != null && !statuses.contains(String.valueOf(live.status))) {
                continue;
            }
            if (classificationId != null && !classificationId.isEmpty()
                    && !classificationId.equals(String.valueOf(live.classificationId))) {
                continue;
            }
            if (!contains(live.title, keyWord) || !contains(live.title, title)) {
                continue;
            }
            rows.add(liveDetails(live));
        }
        return Reply.ok(page(rows, request.param("current"), request.param("size")));
    }

    private static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }

    /** The page shape of ClaasificationsRes; pages are 1-based. */
    private static Map<String, Object> page(List<?> all, String currentParam, String sizeParam) {
        int current = currentParam != null && currentParam.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(currentParam)) : 1;
        int size = sizeParam != null && sizeParam.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(sizeParam)) : 10;
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        return map("records", new ArrayList<Object>(all.subList(from, to)), "total", all.size(), "size", size,
                "current", current, "pages", (all.size() + size - 1) / size, "searchCount", true,
                "orders", new ArrayList<Object>());
    }

    /** The live of the current room, or the reply that refuses it. */
    private Object ownLive(IncomingRequest request, Store.Session session) {
        Store.Live live = store.live(request.param("liveId"));
        if (live == null) {
            return Reply.fail(300, "直播不存在");
        }
        if (live.tenantCode != session.tenantCode) {
            return Reply.fail(300, "无权操作其他直播间的直播");
        }
        return live;
    }

    private Reply phonyDelete(IncomingRequest request, Store.Session session) {
        Object found = ownLive(request, session);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        Store.Live live = (Store.Live) found;
        live.deleted = true;
        live.modifyTime = System.currentTimeMillis();
        return Reply.ok(null);
    }

    private Reply updateLive(IncomingRequest request, Store.Session session) {
        Object found = ownLive(request, session);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        Reply invalid = applyLiveFields(request, session, (Store.Live) found);
        return invalid != null ? invalid : Reply.ok(liveDetails((Store.Live) found));
    }

    private Reply updatePwd(IncomingRequest request, Store.Session session) {
        Object found = ownLive(request, session);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        String pwd = request.param("pwd");
        if (pwd == null || pwd.isEmpty()) {
            return Reply.fail(300, "密码不能为空");
        }
        Store.Live live = (Store.Live) found;
        live.pwd = pwd;
        live.modifyTime = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /** 406: ended or the room is not certified; 50500: it is broadcasting already. */
    private Reply startLive(IncomingRequest request, Store.Session session) {
        Object found = ownLive(request, session);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        Store.Live live = (Store.Live) found;
        if (live.status == 3) {
            return Reply.fail(406, "直播已结束");
        }
        if (store.registrationStatus(live.tenantCode) != 1) {
            return Reply.fail(406, "直播间未认证，不能开播");
        }
        if (live.status == 1) {
            return Reply.fail(50500, "该直播正在直播中");
        }
        live.status = 1;
        live.startedAt = System.currentTimeMillis();
        live.modifyTime = live.startedAt;
        return Reply.ok(null);
    }

    private static void stopClock(Store.Live live) {
        if (live.status == 1) {
            live.streamedMillis += System.currentTimeMillis() - live.startedAt;
        }
    }

    private Reply stopLive(IncomingRequest request, Store.Session session) {
        Object found = ownLive(request, session);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        Store.Live live = (Store.Live) found;
        if (live.status == 3) {
            return Reply.fail(406, "直播已结束");
        }
        stopClock(live);
        live.status = 2;
        live.modifyTime = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /** Ends the live (status 3, playback) and answers its statistics. */
    private Reply saveStream(IncomingRequest request, Store.Session session) {
        Object found = ownLive(request, session);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        Store.Live live = (Store.Live) found;
        if (live.status != 3) {
            stopClock(live);
            live.status = 3;
            live.endTime = System.currentTimeMillis();
            live.modifyTime = live.endTime;
        }
        return Reply.ok(map("likes", live.likes, "pageviews", live.pageviews, "liveIncomeTotal", live.income,
                "liveDuration", (int) (live.streamedMillis / 1000)));
    }

    private Reply sendTextMessage(IncomingRequest request, Store.Session session) {
        String text = request.param("text");
        if (text == null || text.trim().isEmpty()) {
            return Reply.fail(300, "消息不能为空");
        }
        for (String word : store.bannedWords) {
            if (text.toLowerCase().contains(word.toLowerCase())) {
                return Reply.fail(80001, "文本信息存在不良词语");
            }
        }
        return Reply.ok(null);
    }

    private Reply getChatRoomStatus(IncomingRequest request, Store.Session session) {
        Store.Live live = store.live(request.param("liveId"));
        if (live == null) {
            return Reply.fail(300, "直播不存在");
        }
        Store.ChatRoom chatRoom = store.chatRooms.get(live.chatroomId);
        return Reply.ok(map("chatroomId", chatRoom.id, "chatroomLiveId", chatRoom.id, "chatroomName", live.title,
                "chatroomStatus", chatRoom.status, "createdTime", store.formatTime(chatRoom.createdTime),
                "liveId", live.liveId));
    }

    /** Mutes (1) or unmutes (0) everyone but the anchor in the live's chat room. */
    private Reply allForbidden(IncomingRequest request, Store.Session session) {
        Object found = ownLive(request, session);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        String status = request.param("chatroomStatus");
        if (!"0".equals(status) && !"1".equals(status)) {
            return Reply.fail(300, "禁言状态不正确");
        }
        store.chatRooms.get(((Store.Live) found).chatroomId).status = Integer.parseInt(status);
        return Reply.ok(null);
    }

    // ---- categories, labels, menus, dictionary, files ----------------------------------------

    private Map<String, Object> categoryRecord(Store.Category category) {
        return map("classificationId", category.classificationId, "classificationName", category.classificationName,
                "classificationDetail", category.classificationDetail, "type", category.type,
                "liveNumber", store.liveNumber(category), "isDeleted", category.deleted,
                "createdTime", store.formatTime(category.createdTime), "modifyTime", store.formatTime(category.modifyTime),
                "isTop", 0, "encryptionPassword", category.encryptionPassword, "coverImage", category.coverImage, "coverFile", null,
                "roomId", store.rooms.get(category.tenantCode).homeId);
    }

    private Reply getClassifications(IncomingRequest request, Store.Session session) {
        String classificationId = request.param("classificationId");
        List<Object> records = new ArrayList<>();
        for (Store.Category category : store.categories.values()) {
            if (!category.deleted && category.tenantCode == session.tenantCode
                    && (classificationId == null || classificationId.equals(String.valueOf(category.classificationId)))) {
                records.add(categoryRecord(category));
            }
        }
        return Reply.ok(page(records, "1", String.valueOf(Math.max(1, records.size()))));
    }

    private Reply checkCategoryName(IncomingRequest request, Store.Session session, int ownId) {
        String name = request.param("classificationName");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail(300, "分类名称不能为空");
        }
        for (Store.Category other : store.categories.values()) {
            if (!other.deleted && other.tenantCode == session.tenantCode && other.classificationId != ownId
                    && other.classificationName.equals(name)) {
                return Reply.fail(300, "分类名称已存在");
            }
        }
        return null;
    }

    private Reply saveClassification(IncomingRequest request, Store.Session session) {
        Reply invalid = checkCategoryName(request, session, 0);
        if (invalid != null) {
            return invalid;
        }
        IncomingRequest.FilePart cover = request.files.get("coverFile");
        if (cover == null) {
            return Reply.fail(300, "请上传分类封面");
        }
        Store.Category category = store.addCategory(session.tenantCode);
        category.classificationName = request.param("classificationName");
        category.classificationDetail = request.param("classificationDetail");
        category.type = parseInt(request.param("type"), 0);
        category.encryptionPassword = request.param("encryptionPassword");
        category.coverImage = fileUrl(request, storeFile(cover));
        return Reply.ok(categoryRecord(category));
    }

    private Reply updateClassification(IncomingRequest request, Store.Session session) {
        String id = request.param("classificationId");
        Store.Category category = id != null && id.matches("\\d{1,9}") ? store.categories.get(Integer.valueOf(id)) : null;
        if (category == null || category.deleted || category.tenantCode != session.tenantCode) {
            return Reply.fail(300, "分类不存在");
        }
        Reply invalid = checkCategoryName(request, session, category.classificationId);
        if (invalid != null) {
            return invalid;
        }
        category.classificationName = request.param("classificationName");
        if (request.has("classificationDetail")) {
            category.classificationDetail = request.param("classificationDetail");
        }
        category.type = parseInt(request.param("type"), category.type);
        if (request.has("type")) {
            category.encryptionPassword = request.param("encryptionPassword");
        }
        IncomingRequest.FilePart cover = request.files.get("coverFile");
        if (cover != null) {
            category.coverImage = fileUrl(request, storeFile(cover));
        }
        category.modifyTime = System.currentTimeMillis();
        return Reply.ok(categoryRecord(category));
    }

    private static int parseInt(String text, int fallback) {
        return text != null && text.matches("-?\\d{1,9}") ? Integer.parseInt(text) : fallback;
    }

    private Store.StoredFile storeFile(IncomingRequest.FilePart part) {
        String contentType = part.contentType;
        if (contentType == null || contentType.isEmpty() || contentType.equals("application/octet-stream")) {
            String guessed = URLConnection.guessContentTypeFromName(part.fileName);
            contentType = guessed != null ? guessed : "application/octet-stream";
        }
        return store.addFile(part.fileName, contentType, part.bytes);
    }

    /** Served back by this server on the host the app called. */
    private static String fileUrl(IncomingRequest request, Store.StoredFile file) {
        try {
            return request.baseUrl() + "/files/" + file.id + "/" + URLEncoder.encode(file.name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply upload(IncomingRequest request, Store.Session session) {
        IncomingRequest.FilePart part = request.files.get("file");
        if (part == null || part.bytes.length == 0) {
            return Reply.fail(300, "请选择要上传的文件");
        }
        return Reply.ok(map("fileUrl", fileUrl(request, storeFile(part))));
    }

    private Reply getLabelList(IncomingRequest request, Store.Session session) {
        List<Object> records = new ArrayList<>();
        for (Store.Label label : store.labels) {
            if (label.tenantCode == session.tenantCode) {
                records.add(map("labelId", label.labelId, "labelName", label.labelName));
            }
        }
        return Reply.ok(page(records, request.param("current"), request.param("size")));
    }

    private Reply getLiveMenus(IncomingRequest request, Store.Session session) {
        List<Object> list = new ArrayList<>();
        for (Store.MenuEntry entry : store.menuEntries) {
            if (entry.tenantCode == session.tenantCode) {
                list.add(map("liveMenuId", entry.liveMenuId, "title", entry.title, "featureCode", entry.featureCode,
                        "tenantId", entry.tenantCode, "reatedTime", entry.createdTime));
            }
        }
        return Reply.ok(list);
    }

    private Reply getDictionary(IncomingRequest request, Store.Session session) {
        String type = request.param("type");
        if (type == null || !type.matches("\\d{1,9}")) {
            return Reply.fail(300, "字典类型不正确");
        }
        List<Object> list = new ArrayList<>();
        for (Store.DictionaryEntry entry : store.dictionary) {
            if (entry.dictType == Integer.parseInt(type)) {
                list.add(map("id", entry.id, "dictType", entry.dictType, "dictCode", entry.dictCode,
                        "dictVal", entry.dictVal, "dictDescribe", entry.dictDescribe, "isDeleted", 0,
                        "createTime", store.formatTime(entry.createTime), "updateTime", store.formatTime(entry.createTime)));
            }
        }
        return Reply.ok(list);
    }

    // ---- room certification ------------------------------------------------------------------

    private Map<String, Object> registrationRecord(Store.Registration registration) {
        Store.Room room = store.rooms.get(registration.tenantCode);
        return map("registrationId", registration.registrationId, "roomId", room.homeId, "roomName", room.homeName,
                "level", room.level, "tenantId", room.tenantCode, "type", registration.type,
                "dictionaryId", registration.dictionaryId, "dictionaryName", registration.dictionaryName,
                "contacts", registration.contacts, "company", registration.company, "phone", registration.phone,
                "provinceAndCity", registration.provinceAndCity, "address", registration.address,
                "certificateNo", registration.certificateNo, "frontImage", registration.frontImage,
                "backImage", registration.backImage, "weixinNumber", registration.weixinNumber,
                "status", registration.status, "reason", registration.reason, "creatorId", registration.creatorId,
                "creatorName", registration.creatorName, "createdTime", store.formatTime(registration.createdTime),
                "modifyTime", store.formatTime(registration.modifyTime),
                "submitTime", store.formatTime(registration.submitTime));
    }

    /** The current room's record whatever "registration" asks for (the app picks its tab from type). */
    private Reply getRegistration(IncomingRequest request, Store.Session session) {
        Store.Registration registration = store.registrations.get(session.tenantCode);
        return Reply.ok(registration == null ? null : registrationRecord(registration));
    }

    /** Stores the certification of the current room as pending (0) until an operator decides. */
    private Reply saveRegistration(IncomingRequest request, Store.Session session) {
        if (store.registrationStatus(session.tenantCode) == 1) {
            return Reply.fail(300, "直播间已认证，无需重复提交");
        }
        for (String required : new String[]{"contacts", "phone", "certificateNo"}) {
            if (request.param(required) == null || request.param(required).trim().isEmpty()) {
                return Reply.fail(300, "请填写完整的认证信息");
            }
        }
        Store.DictionaryEntry industry = null;
        if (request.has("dictionaryId")) {
            String dictionaryId = request.param("dictionaryId");
            industry = dictionaryId.matches("\\d{1,9}") ? store.dictionaryEntry(Long.parseLong(dictionaryId)) : null;
            if (industry == null) {
                return Reply.fail(300, "所属行业不存在");
            }
        }
        String type = request.param("type");
        if (type != null && !type.equals("1") && !type.equals("2")) {
            return Reply.fail(300, "认证类型不正确");
        }
        Store.User user = store.users.get(session.userId);
        Store.Registration registration = store.newRegistration(session.tenantCode);
        registration.type = type == null ? null : Integer.valueOf(type);
        registration.dictionaryId = industry == null ? null : industry.id;
        registration.dictionaryName = industry == null ? null : industry.dictDescribe;
        registration.contacts = request.param("contacts");
        registration.company = request.param("company");
        registration.phone = request.param("phone");
        registration.provinceAndCity = request.param("provinceAndCity");
        registration.address = request.param("address");
        registration.certificateNo = request.param("certificateNo");
        // The ID-card form sends the photos themselves, front then back, as parts named "file".
        List<IncomingRequest.FilePart> photos = request.fileLists.getOrDefault("file", Collections.emptyList());
        registration.frontImage = photos.size() > 0 ? fileUrl(request, storeFile(photos.get(0))) : request.param("frontImage");
        registration.backImage = photos.size() > 1 ? fileUrl(request, storeFile(photos.get(1))) : request.param("backImage");
        registration.weixinNumber = request.param("weixinNumber");
        registration.status = 0;
        registration.creatorId = user.id;
        registration.creatorName = user.nickName;
        System.out.println("certification pending for tenant " + session.tenantCode + " (" + user.phone
                + "): POST /operator/approveRegistration?tenantCode=" + session.tenantCode);
        return Reply.ok(registrationRecord(registration));
    }

    /** By tenantCode, or else the newest pending record submitted by the account with that phone. */
    private Store.Registration operatorTarget(IncomingRequest request) {
        String tenantCode = request.param("tenantCode");
        if (tenantCode != null) {
            return tenantCode.matches("\\d{1,9}") ? store.registrations.get(Integer.valueOf(tenantCode)) : null;
        }
        Store.User user = store.userByPhone(request.param("phone"));
        Store.Registration newest = null;
        for (Store.Registration registration : store.registrations.values()) {
            if (user != null && registration.creatorId == user.id && registration.status == 0
                    && (newest == null || registration.registrationId > newest.registrationId)) {
                newest = registration;
            }
        }
        return newest;
    }

    private Reply approveRegistration(IncomingRequest request, Store.Session session) {
        Store.Registration registration = operatorTarget(request);
        if (registration == null) {
            return Reply.fail(300, "no such registration (give tenantCode= or phone= of a pending one)");
        }
        registration.status = 1;
        registration.reason = null;
        registration.modifyTime = System.currentTimeMillis();
        return Reply.ok(registrationRecord(registration));
    }

    private Reply rejectRegistration(IncomingRequest request, Store.Session session) {
        Store.Registration registration = operatorTarget(request);
        if (registration == null) {
            return Reply.fail(300, "no such registration (give tenantCode= or phone= of a pending one)");
        }
        registration.status = 2;
        registration.reason = request.has("reason") ? request.param("reason") : "认证信息不符";
        registration.modifyTime = System.currentTimeMillis();
        return Reply.ok(registrationRecord(registration));
    }

    private Reply listRegistrations(IncomingRequest request, Store.Session session) {
        List<Object> list = new ArrayList<>();
        for (Store.Registration registration : store.registrations.values()) {
            list.add(registrationRecord(registration));
        }
        return Reply.ok(list);
    }
}
