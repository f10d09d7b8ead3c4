/*
 * Chat message value with sender name, content and int type, where equals and hashCode both use
 * exactly these three fields, so equal messages collapse into one entry in hash-based collections.
 */
package com.telsaren.wmyb.entity;

public class TCChatEntity {
    public String grpSendName;
    public String content;
    public int type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TCChatEntity)) {
            return false;
        }
        TCChatEntity ent = (TCChatEntity) obj;
        if (getType() != ent.getType()) {
            return false;
        }
        // Compares the raw field, not getSenderName, so a null sender and an empty one are unequal
        // even though both read back as "".
        if (grpSendName != null ? !grpSendName.equals(ent.grpSendName) : ent.grpSendName != null) {
            return false;
        }
        return getContent() != null ? getContent().equals(ent.getContent()) : ent.getContent() == null;
    }

    @Override
    public int hashCode() {
        // Worked example: sender null, content null and type 3 give 0, then 31*0+0=0, then
        // 31*0+3=3.
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }

    public String getSenderName() {
        if (null == grpSendName) {
            return  "";
        }
        return grpSendName;
    }

    public void setSenderName(String name) {
        this.grpSendName = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() { return type; }

    public void setType(int type) {this.type = type;}
}
