/*
 * A plain data holder for one live-session record: every field is public, and each getter or
 * setter reads or writes exactly one field with no checks or conversion. Writing a field directly
 * and calling its setter have the same effect. Nothing is validated, copied or derived. Fields
 * with no fixed type are declared Object, so readers must check and cast whatever was stored.
 */
package com.telsaren.wmyb.entity;

public class AddLiveRes {

    /**
     * Declared as Object, so this and the other Object fields accept any value, including null,
     * and read as null until set.
     */
    public Object approvalStatus;
    /**
     * The times are kept as raw strings with no parsing, so their format is whatever the writer
     * supplied. beginTime, createdTime and endTime read as null until set.
     */
    public String beginTime;
    public int classificationId;
    public String cover;
    public String createdTime;
    public String endTime;
    public Object hdl;
    public Object hls;
    public Object hotValue;
    public Object hubName;
    /**
     * Primitive booleans such as this one and publicLeve default to false, so an unset flag reads
     * the same as an explicit false.
     */
    public boolean isDeleted;
    public Object isHot;
    public Object isRefer;
    public Object labelIds;
    public Object likes;
    /**
     * liveId and roomId are long and default to 0, so 0 is returned both for an explicit zero and
     * for a value never assigned.
     */
    public long liveId;
    public Object liveMenuIds;
    public Object modifyTime;
    public Object pageviews;
    public Object playbackUrl;
    public boolean publicLeve;
    /**
     * publishUrl is typed String while rtmp, hls and hdl are Object, so only publishUrl can be
     * read without a cast.
     */
    public String publishUrl;
    public long roomId;
    public Object rtmp;
    public Object status;
    public Object streamKey;
    public Object summary;
    /**
     * tenantId, like classificationId, is an int and defaults to 0 when unset.
     */
    public int tenantId;
    public String title;

    public Object getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Object approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Object getHdl() {
        return hdl;
    }

    public void setHdl(Object hdl) {
        this.hdl = hdl;
    }

    public Object getHls() {
        return hls;
    }

    public void setHls(Object hls) {
        this.hls = hls;
    }

    public Object getHotValue() {
        return hotValue;
    }

    public void setHotValue(Object hotValue) {
        this.hotValue = hotValue;
    }

    public Object getHubName() {
        return hubName;
    }

    public void setHubName(Object hubName) {
        this.hubName = hubName;
    }

    /**
     * Follows the JavaBeans boolean pattern of putting is before the capitalised field name, so
     * the field isDeleted yields the accessor isIsDeleted.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getIsHot() {
        return isHot;
    }

    public void setIsHot(Object isHot) {
        this.isHot = isHot;
    }

    public Object getIsRefer() {
        return isRefer;
    }

    public void setIsRefer(Object isRefer) {
        this.isRefer = isRefer;
    }

    public Object getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(Object labelIds) {
        this.labelIds = labelIds;
    }

    public Object getLikes() {
        return likes;
    }

    public void setLikes(Object likes) {
        this.likes = likes;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public Object getLiveMenuIds() {
        return liveMenuIds;
    }

    public void setLiveMenuIds(Object liveMenuIds) {
        this.liveMenuIds = liveMenuIds;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Object getPageviews() {
        return pageviews;
    }

    public void setPageviews(Object pageviews) {
        this.pageviews = pageviews;
    }

    public Object getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(Object playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public boolean isPublicLeve() {
        return publicLeve;
    }

    public void setPublicLeve(boolean publicLeve) {
        this.publicLeve = publicLeve;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public Object getRtmp() {
        return rtmp;
    }

    public void setRtmp(Object rtmp) {
        this.rtmp = rtmp;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * Returns whatever was stored; a caller needing a String must cast it and handle null.
     */
    public Object getStreamKey() {
        return streamKey;
    }

    public void setStreamKey(Object streamKey) {
        this.streamKey = streamKey;
    }

    public Object getSummary() {
        return summary;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the reference as given; a null title is accepted.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
