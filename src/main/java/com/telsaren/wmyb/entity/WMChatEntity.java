/*
 * Chat message record with sender, content and an int type, plus gift, tour, role, room and
 * red-packet details held as public Strings and one Long. Equality and hashing use only sender
 * name, content and type, so two instances that differ just in gift or red-packet values count as
 * the same message in a HashSet or as a HashMap key. Accessors pass values through unchanged,
 * except getSenderName.
 */
package com.telsaren.wmyb.entity;

public class WMChatEntity {
    public String grpSendName;
    public String content;
    public int type;
    public String giftCount;
    public String playTourName;
    public String playTourCount;
    public String beplayTourName;
    public String sendRole;
    /**
     * Boxed Long with no getter or setter, so it is read and written through the field and is null
     * when unset.
     */
    public Long roomId;
    public String redPacketSenter;
    public String redPacketCount;
    public String giftNmae;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WMChatEntity)) {
            return false;
        }
        WMChatEntity ent = (WMChatEntity) obj;
        // Only type, grpSendName and content are compared, and the other nine fields play no part.
        if (getType() != ent.getType()) {
            return false;
        }
        if (grpSendName != null ? !grpSendName.equals(ent.grpSendName) : ent.grpSendName != null) {
            return false;
        }
        return getContent() != null ? getContent().equals(ent.getContent()) : ent.getContent() == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal objects get equal hashes; changing any
        // of them while the object sits in a hash collection leaves it filed under its old hash.
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }

    /**
     * Turns a null sender into an empty string for display, while equals and hashCode still see
     * the null.
     */
    public String getSenderName() {
        if (null == grpSendName) {
            return "";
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getPlayTourName() {
        return playTourName;
    }

    public void setPlayTourName(String playTourName) {
        this.playTourName = playTourName;
    }

    public String getPlayTourCount() {
        return playTourCount;
    }

    public void setPlayTourCount(String playTourCount) {
        this.playTourCount = playTourCount;
    }

    public String getBeplayTourName() {
        return beplayTourName;
    }

    public void setBeplayTourName(String beplayTourName) {
        this.beplayTourName = beplayTourName;
    }


    public String getSendRole() {
        return sendRole;
    }

    public void setSendRole(String sendRole) {
        this.sendRole = sendRole;
    }

    public String getRedPacketSenter() {
        return redPacketSenter;
    }

    public void setRedPacketSenter(String redPacketSenter) {
        this.redPacketSenter = redPacketSenter;
    }

    public String getRedPacketCount() {
        return redPacketCount;
    }

    public void setRedPacketCount(String redPacketCount) {
        this.redPacketCount = redPacketCount;
    }

    public String getGiftNmae() {
        return giftNmae;
    }

    public void setGiftNmae(String giftNmae) {
        this.giftNmae = giftNmae;
    }
}
