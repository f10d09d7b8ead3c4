/*
 * Holds the fields of ClaasificationsRes.RecordsBean except liveNumber, with encryptionPassword
 * typed as String; it has no accessors, so callers read and write its public fields directly.
 */
package com.telsaren.wmyb.entity;

public class ClassificationDetailsInfo {

    public int classificationId;
    public String classificationName;
    public String classificationDetail;
    public Integer type;
    public boolean isDeleted;
    public String createdTime;
    public String modifyTime;
    public int isTop;
    public String encryptionPassword;
    public String coverImage;
    public Object coverFile;
    public long roomId;
    public boolean isCheck;
}
