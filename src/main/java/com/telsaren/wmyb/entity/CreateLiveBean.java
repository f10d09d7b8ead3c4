/*
 * Collects the values for creating a live broadcast: category, menu template, picture path,
 * subject, tag, time, type and intro. Setters store what they are given without checks, so null or
 * empty strings pass through unchanged.
 */
package com.telsaren.wmyb.entity;

public class CreateLiveBean {

    public String liveCatogary;
    public String liveMenuTemplate;
    public String livePicPath;
    public String liveSubject;
    public String liveTag;
    /**
     * The only non-String field; as a boxed Long it remains null when no time is set, and unboxing
     * it then throws NullPointerException.
     */
    public Long liveTime;
    /**
     * Kept as free text rather than a number or enum, so any string is accepted.
     */
    public String liveType;
    public String livedIntro;//直播简介

    public String getLiveCatogary() {
        return liveCatogary;
    }

    public String getLiveMenuTemplate() {
        return liveMenuTemplate;
    }

    public String getLivePicPath() {
        return livePicPath;
    }

    public String getLiveSubject() {
        return liveSubject;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public Long getLiveTime() {
        return liveTime;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getLivedIntro() {
        return livedIntro;
    }

    public void setLiveCatogary(String liveCatogary) {
        this.liveCatogary = liveCatogary;
    }

    public void setLiveMenuTemplate(String liveMenuTemplate) {
        this.liveMenuTemplate = liveMenuTemplate;
    }

    public void setLivePicPath(String livePicPath) {
        this.livePicPath = livePicPath;
    }

    public void setLiveSubject(String liveSubject) {
        this.liveSubject = liveSubject;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public void setLiveTime(Long liveTime) {
        this.liveTime = liveTime;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setLivedIntro(String livedIntro) {
        this.livedIntro = livedIntro;
    }
}
