/*
 * Holds the user and session data returned at login.
 */
package com.telsaren.wmyb.entity;

/**
 * Login response. roomStatus and status are unboxed by the reader, so the server must send them.
 * jiguangId is the user's IM user name.
 */
public class LoginRes {

    public String avatar;
    public String enterpriseName;
    public String nickName;
    public String phone;
    public String token;
    /**
     * A missing value parses to null, not 0.
     */
    public Integer roomStatus;
    public String jiguangId;
    public String userName;
    /**
     * Same as roomStatus: null when absent.
     */
    public Integer status;
    public String userCode;

    /**
     * Avatar, nickname and phone are plain strings; any of them may be null.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getJiguangId() {
        return jiguangId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getRoomStatus() {
        return roomStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }
}
