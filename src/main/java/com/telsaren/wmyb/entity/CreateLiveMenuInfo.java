/*
 * Describes one live menu entry with a feature code, id, time, tenant and title, plus a check flag
 * that callers flip through setCheck.
 */
package com.telsaren.wmyb.entity;

public class CreateLiveMenuInfo {

    public String featureCode;
    /**
     * Its getter is named getCheck rather than isCheck, and it is false until set.
     */
    public boolean isCheck;
    /**
     * The id, time and tenant fields are boxed, so each reads as null until its setter runs.
     */
    public Long liveMenuId;
    public Long reatedTime;
    public Integer tenantId;
    public String title;

    public boolean getCheck() {
        return isCheck;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public Long getLiveMenuId() {
        return liveMenuId;
    }

    public Long getReatedTime() {
        return reatedTime;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public String getTitle() {
        return title;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setLiveMenuId(Long liveMenuId) {
        this.liveMenuId = liveMenuId;
    }

    public void setReatedTime(Long reatedTime) {
        this.reatedTime = reatedTime;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
