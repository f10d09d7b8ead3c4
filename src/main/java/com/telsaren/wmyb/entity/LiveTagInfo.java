/*
 * A server label plus a client-only checked flag for the picker.
 */
package com.telsaren.wmyb.entity;

/**
 * A label the user can attach to a live. isCheck is set by the client only, for the picker.
 */
public class LiveTagInfo {

    public Long labelId;
    public String labelName;
    /**
     * Primitive, so a freshly parsed tag starts unchecked (false) rather than null.
     */
    public boolean isCheck;

    public Long getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
