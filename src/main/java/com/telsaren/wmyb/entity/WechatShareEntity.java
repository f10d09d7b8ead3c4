/*
 * Holds the four values of one WeChat web-page share.
 */
package com.telsaren.wmyb.entity;

/**
 * What a WeChat share sends: the web page url, its title and description, and the URL of the
 * thumbnail picture.
 */
public class WechatShareEntity {

    public String title;
    public String content;
    public String url;
    public String picUrl;

    /**
     * For filling the fields through setters.
     */
    public WechatShareEntity() {
    }

    /**
     * Leaves picUrl null; set it with setPicUrl when a thumbnail is wanted.
     */
    public WechatShareEntity(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The thumbnail's URL, not the image itself.
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
