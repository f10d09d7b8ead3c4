/*
 * Holds the settings for a new live room: start time, classification, cover, direction, label,
 * public level and title.
 */
package com.telsaren.wmyb.entity;

public class CreateLiveRoomRequest {

    public Long beginTime;
    /**
     * A primitive int, so it reads 0 when never set, while every other numeric field here is boxed
     * and stays null; it matches the int classificationId of ClaasificationsRes.RecordsBean.
     */
    public int classificationId;
    public String cover;
    public Integer direction;
    /**
     * Boxed Long, so a missing label id is null rather than 0.
     */
    public Long liveLabelId;
    public Integer publicLeve;
    public String title;

    public Long getBeginTime() {
        return beginTime;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public String getCover() {
        return cover;
    }

    public Integer getDirection() {
        return direction;
    }

    public Long getLiveLabelId() {
        return liveLabelId;
    }

    public Integer getPublicLeve() {
        return publicLeve;
    }

    public String getTitle() {
        return title;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setLiveLabelId(Long liveLabelId) {
        this.liveLabelId = liveLabelId;
    }

    public void setPublicLeve(Integer publicLeve) {
        this.publicLeve = publicLeve;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
