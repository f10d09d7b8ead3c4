/*
 * Wraps a result made of a numeric code, a message and a list of RetEntityBean dictionary entries,
 * each with a type, code, value, description, deletion marker and timestamps. Callers can mark
 * entries through their check flag; every other member is a plain field read or write.
 */
package com.telsaren.wmyb.entity;

import java.util.List;

public class IndustryEntity {

    public int code;
    public String msg;
    /**
     * Null until set; the getter returns this same list, so changes made through it affect this
     * object.
     */
    public List<RetEntityBean> retEntity;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RetEntityBean> getRetEntity() {
        return retEntity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRetEntity(List<RetEntityBean> retEntity) {
        this.retEntity = retEntity;
    }

    /**
     * Unlike ClaasificationsRes.RecordsBean, this entry is not Serializable and stores its
     * deletion marker as an int rather than a boolean.
     */
    public static class RetEntityBean {

        public int id;
        public int dictType;
        public String dictCode;
        public String dictVal;
        public String dictDescribe;
        /**
         * An int with no range check, so any value can be stored; it defaults to 0.
         */
        public int isDeleted;
        public String createTime;
        public String updateTime;
        /**
         * Starts false for each entry; isCheck reads it and setCheck writes it.
         */
        public boolean isCheck;

        public int getId() {
            return id;
        }

        public int getDictType() {
            return dictType;
        }

        public String getDictCode() {
            return dictCode;
        }

        public String getDictVal() {
            return dictVal;
        }

        public String getDictDescribe() {
            return dictDescribe;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDictType(int dictType) {
            this.dictType = dictType;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public void setDictVal(String dictVal) {
            this.dictVal = dictVal;
        }

        public void setDictDescribe(String dictDescribe) {
            this.dictDescribe = dictDescribe;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

}
