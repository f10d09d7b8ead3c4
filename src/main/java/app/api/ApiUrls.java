/*
 * Holds public, non-final static base addresses for the live room, live detail pages, guest invite
 * page and user-info endpoint; the first four end in a query key, so callers append an id.
 */
package app.api;

public class ApiUrls {
    public static String LIVE_ROOM_URL="http://c.live.example/?roomId=";
    public static String VERTICAL_LIVE_URL="http://c.live.example/pages/sublive/liveDetail/vertical?liveId=";
    public static String MAIN_LIVE_URL="http://c.live.example/pages/sublive/liveDetail/main?liveId=";
    public static String GUEST_INVITE_URL="http://c.live.example/pages/submine/guest/invite?liveId=";
    public static String USER_INFO_URL ="http://api.live.example/user-service/wechat/getUserInfo";
}
