/*
 * Carries room and home details as public fields, each paired with a getter and setter that pass
 * the value through unchanged. It implements Serializable, and every field is a primitive, a
 * String or an Integer, so a whole instance can go through Java serialization.
 */
package com.telsaren.wmyb.entity;

import java.io.Serializable;

public class RoomInfoRes  implements Serializable {

    public String desc;
    public int view;
    public int status;
    /**
     * Stored as given, and nothing here ties it to the size of any actual list.
     */
    public int roomListSize;
    public long platformUserId;
    /**
     * Primitive counters such as this, view, follow and likes default to 0 when never set.
     */
    public int allincomeMoney;
    public String homeUrl;
    public String homeId;
    /**
     * registrationStatus, tenantCode and level are boxed Integers, so each can be null when
     * absent, unlike the int fields around them.
     */
    public Integer registrationStatus;
    public Integer tenantCode;
    public int follow;
    public Integer level;
    public String loadIcon;
    public String homeName;
    public String companyName;
    public int likes;

    public int getAllincomeMoney() {
        return allincomeMoney;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDesc() {
        return desc;
    }

    public int getFollow() {
        return follow;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    /**
     * May return null, and comparing the result with == against an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getLevel() {
        return level;
    }

    public int getLikes() {
        return likes;
    }

    public String getLoadIcon() {
        return loadIcon;
    }

    public long getPlatformUserId() {
        return platformUserId;
    }

    /**
     * Returns null until setRegistrationStatus receives a value.
     */
    public Integer getRegistrationStatus() {
        return registrationStatus;
    }

    public int getRoomListSize() {
        return roomListSize;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns null until setTenantCode receives a value.
     */
    public Integer getTenantCode() {
        return tenantCode;
    }

    public int getView() {
        return view;
    }

    public void setAllincomeMoney(int allincomeMoney) {
        this.allincomeMoney = allincomeMoney;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLoadIcon(String loadIcon) {
        this.loadIcon = loadIcon;
    }

    public void setPlatformUserId(long platformUserId) {
        this.platformUserId = platformUserId;
    }

    public void setRegistrationStatus(Integer registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public void setRoomListSize(int roomListSize) {
        this.roomListSize = roomListSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenantCode(Integer tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setView(int view) {
        this.view = view;
    }
}
