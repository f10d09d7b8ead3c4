/*
 * Holds the fields of the "我的" page, all boxed or strings.
 */
package com.telsaren.wmyb.entity;

/**
 * Data of the "我的" page. Every field may be null. registrationStatus: 0 审核中, 1 已认证,
 * 2 认证失败, 3 未认证; reason is the rejection reason.
 */
public class MineInfo {

    public String nickName;
    public Integer follow;
    public Integer roomListSize;
    public String num;
    public String reason;
    /**
     * Switching on a null Integer throws NullPointerException, so check it for null or compare it
     * with equals.
     */
    public Integer registrationStatus;
    public String avatar;

    public String getAvatar() {
        return avatar;
    }

    public Integer getFollow() {
        return follow;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNum() {
        return num;
    }

    /**
     * Meaningful only when the status is 2.
     */
    public String getReason() {
        return reason;
    }

    public Integer getRegistrationStatus() {
        return registrationStatus;
    }

    /**
     * Boxed, so a missing count is null, not 0.
     */
    public Integer getRoomListSize() {
        return roomListSize;
    }
}
