/*
 * Holds one live's server data plus the client-set duration. It has public fields and getters, and
 * setters only for the three values the client changes.
 */
package com.telsaren.wmyb.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One live broadcast as the server returns it. It travels as an Intent extra and is cached as JSON,
 * so it is Serializable and every field keeps the server's name. The boxed fields may be null.
 * status: 0 预告, 1 直播中, 2 暂停中, 3 回放. broadcast: 0 video, 1 audio, 2 third party.
 * direction: 0 portrait, 1 landscape. publicLeve true means the live is password protected.
 * liveDuration is set by the client (seconds pushed) before the finish dialog shows.
 */
public class LiveDetailsInfo implements Serializable {

    /**
     * The live's id is a String, while roomId and chatroomId are Longs.
     */
    public String liveId;
    public Long roomId;
    public Integer level;
    public Long chatroomId;
    /**
     * Boxed: compare it with equals or check for null first, because switching on or unboxing a
     * null Integer throws NullPointerException.
     */
    public Integer status;
    public String title;
    public String summary;
    public String cover;
    public String beginTime;
    public Integer broadcast;
    public Integer direction;
    /**
     * Boxed Boolean; a missing value stays null rather than false.
     */
    public Boolean publicLeve;
    public String publishUrl;
    public String hls;
    public String playbackUrl;
    public Integer pageviews;
    public String categoryName;
    /**
     * The list and every LabelInfo in it must be serializable too, or writing this object throws
     * NotSerializableException.
     */
    public List<LabelInfo> labelNames;
    /**
     * Stays null until the client sets it.
     */
    public Integer liveDuration;

    public String getBeginTime() {
        return beginTime;
    }

    public Integer getBroadcast() {
        return broadcast;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Long getChatroomId() {
        return chatroomId;
    }

    public String getCover() {
        return cover;
    }

    public Integer getDirection() {
        return direction;
    }

    public String getHls() {
        return hls;
    }

    public List<LabelInfo> getLabelNames() {
        return labelNames;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getLiveDuration() {
        return liveDuration;
    }

    public String getLiveId() {
        return liveId;
    }

    public Integer getPageviews() {
        return pageviews;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public Long getRoomId() {
        return roomId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the boxed value. Using it directly in an if throws NullPointerException when it is
     * null.
     */
    public Boolean isPublicLeve() {
        return publicLeve;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLiveDuration(Integer liveDuration) {
        this.liveDuration = liveDuration;
    }

    /**
     * Lets the client change the state locally without fetching the live again.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * A label attached to the live.
     */
    public static class LabelInfo implements Serializable {

        /**
         * Boxed, so an id missing from the response stays null.
         */
        public Long labelId;
        public String labelName;

        public Long getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
