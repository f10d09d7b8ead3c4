/*
 * Holds an int code, a message and one nested RetEntityBean with chatroom details, all as public
 * fields with pass-through getters and setters. The nested class shares its simple name with
 * RegistrationRes.RetEntityBean but is a separate type, so code that uses both must qualify them
 * with the outer class name.
 */
package com.telsaren.wmyb.entity;

public class RoomSlientStatusRes {

    public int code;
    public String msg;
    /**
     * Null until set, and getRetEntity returns it as is, so callers check for null before reading
     * chatroom fields.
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRetEntity(RetEntityBean retEntity) {
        this.retEntity = retEntity;
    }

    public static class RetEntityBean {

        public int chatroomId;
        public long chatroomLiveId;
        public String chatroomName;
        /**
         * Boxed, so null marks an unset status, while chatroomId and liveId fall back to 0.
         */
        public Integer chatroomStatus;
        /**
         * Kept as a string, and no date parsing happens here.
         */
        public String createdTime;
        public int liveId;

        public int getChatroomId() {
            return chatroomId;
        }

        public long getChatroomLiveId() {
            return chatroomLiveId;
        }

        public String getChatroomName() {
            return chatroomName;
        }

        public Integer getChatroomStatus() {
            return chatroomStatus;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setChatroomId(int chatroomId) {
            this.chatroomId = chatroomId;
        }

        public void setChatroomLiveId(long chatroomLiveId) {
            this.chatroomLiveId = chatroomLiveId;
        }

        public void setChatroomName(String chatroomName) {
            this.chatroomName = chatroomName;
        }

        public void setChatroomStatus(Integer chatroomStatus) {
            this.chatroomStatus = chatroomStatus;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }
    }
}
