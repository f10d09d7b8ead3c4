/*
 * Holds the upload response and the stored file's URL.
 */
package com.telsaren.wmyb.entity;

/**
 * Response of the file upload: code 200 on success, msg otherwise, and the stored file's URL in
 * retEntity.fileUrl.
 */
public class UploadEntity {

    /**
     * Primitive, so a missing code reads as 0, not 200.
     */
    public int code;
    public String msg;
    /**
     * Check code for 200 before reading this.
     */
    public RetEntityBean retEntity;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RetEntityBean getRetEntity() {
        return retEntity;
    }

    /**
     * Static, so it can be created without an outer UploadEntity.
     */
    public static class RetEntityBean {

        public String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
