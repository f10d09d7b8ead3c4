/*
 * Carries the filters for fetching live entries: classification, keyword, title and status values,
 * with paging by current page and size.
 */
package com.telsaren.wmyb.entity;

public class FetchLiveReq {

    /**
     * A String here, so an int id taken from ClaasificationsRes.RecordsBean must be converted, for
     * example 12 to "12".
     */
    public String classificationId;
    public Integer current;
    public String keyWord;
    public Integer size;
    public String title;
    /**
     * The getter and setter pass the same array reference, so editing the array afterwards changes
     * this request.
     */
    public String[] status;

    public String getClassificationId() {
        return classificationId;
    }

    public Integer getCurrent() {
        return current;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public Integer getSize() {
        return size;
    }

    public String[] getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setStatus(String[] status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
