/*
 * Holds a result made of an int code, a message string and one nested RetEntityBean record. Each
 * value is reachable both as a public field and through a getter and setter pair that read or
 * write it with no checks or conversion. The nested record is a flat set of details: text values,
 * long identifiers, boxed Integer values that may be null, and two Object-typed values. Nothing
 * here validates or links values, so the code that fills an instance decides which fields are set.
 */
package com.telsaren.wmyb.entity;

public class RegistrationRes {

    /**
     * Primitive, so an instance whose code was never set reports 0 rather than null.
     */
    public int code;
    public String msg;
    /**
     * Stays null until assigned, and getRetEntity creates no default, so callers must check it
     * before reading nested fields.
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

    /**
     * Static nested class, so it can be created on its own with new
     * RegistrationRes.RetEntityBean() without an enclosing RegistrationRes instance.
     */
    public static class RetEntityBean {

        public String address;
        public String backImage;
        public String certificateNo;
        public String company;
        public String contacts;
        /**
         * Time values such as this, modifyTime and submitTime are kept as plain strings, and
         * nothing in this class parses or checks their format.
         */
        public String createdTime;
        public long creatorId;
        public String creatorName;
        /**
         * Boxed Integer, unlike level and status, so null can mark an absent value; unboxing a
         * null into an int throws NullPointerException.
         */
        public Integer dictionaryId;
        public String dictionaryName;
        public String frontImage;
        /**
         * Primitive int, like status, so an unset value and an explicit 0 look the same.
         */
        public int level;
        public String modifyTime;
        public String phone;
        public String provinceAndCity;
        public String reason;
        /**
         * Long identifiers such as this, creatorId and roomId default to 0 when never set.
         */
        public long registrationId;
        public long roomId;
        public String roomName;
        public int status;
        public String submitTime;
        /**
         * Declared as Object, like weixinNumber, so it holds whatever was assigned, and a caller
         * must check its runtime type before casting.
         */
        public Object tenantId;
        public Integer type;
        public Object weixinNumber;

        public String getAddress() {
            return address;
        }

        public String getBackImage() {
            return backImage;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getCompany() {
            return company;
        }

        public String getContacts() {
            return contacts;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public long getCreatorId() {
            return creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        /**
         * Returns null when unset, and assigning that result to an int fails with
         * NullPointerException.
         */
        public Integer getDictionaryId() {
            return dictionaryId;
        }

        public String getDictionaryName() {
            return dictionaryName;
        }

        public String getFrontImage() {
            return frontImage;
        }

        public int getLevel() {
            return level;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceAndCity() {
            return provinceAndCity;
        }

        public String getReason() {
            return reason;
        }

        public long getRegistrationId() {
            return registrationId;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getStatus() {
            return status;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public Object getTenantId() {
            return tenantId;
        }

        /**
         * Same null rule as getDictionaryId.
         */
        public Integer getType() {
            return type;
        }

        /**
         * Returns the raw Object unchanged, so a String or a Number must be told apart with
         * instanceof before use.
         */
        public Object getWeixinNumber() {
            return weixinNumber;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBackImage(String backImage) {
            this.backImage = backImage;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setDictionaryId(Integer dictionaryId) {
            this.dictionaryId = dictionaryId;
        }

        public void setDictionaryName(String dictionaryName) {
            this.dictionaryName = dictionaryName;
        }

        public void setFrontImage(String frontImage) {
            this.frontImage = frontImage;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProvinceAndCity(String provinceAndCity) {
            this.provinceAndCity = provinceAndCity;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRegistrationId(long registrationId) {
            this.registrationId = registrationId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public void setTenantId(Object tenantId) {
            this.tenantId = tenantId;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setWeixinNumber(Object weixinNumber) {
            this.weixinNumber = weixinNumber;
        }
    }
}
