/*
 * Models one page of classification results: five paging counters, an untyped orders list, and a
 * list of RecordsBean entries, each describing one classification. Every field is public and each
 * getter or setter only reads or writes its own field, so direct field access and the accessors
 * share the same state with no checks and no copying.
 */
package com.telsaren.wmyb.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The outer page type is not Serializable while its nested RecordsBean is, so only the record
 * entries can go through Java serialization on their own.
 */
public class ClaasificationsRes {

    public int current;
    public int pages;
    public boolean searchCount;
    public int size;
    public int total;
    /**
     * Declared with a wildcard, so elements come back as Object and the setter accepts a list of
     * any element type.
     */
    public List<?> orders ;
    /**
     * The getter hands back this same list reference, so adding or removing items through it
     * changes this page's records.
     */
    public List<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding
     * or removing a field changes it. The Object-typed fields must hold serializable values at
     * runtime, or writing the record throws NotSerializableException.
     */
    public static class RecordsBean implements Serializable {

        public int classificationId;
        public String classificationName;
        public String classificationDetail;
        /**
         * Boxed, like liveNumber, so it stays null until set, unlike the int and long fields,
         * which default to 0.
         */
        public Integer type;
        public Integer liveNumber;
        /**
         * One flag sits behind two getter names, isDeleted and isIsDeleted, and two setters,
         * setDeleted and setIsDeleted; all four touch this single field.
         */
        public boolean isDeleted;
        public String createdTime;
        public String modifyTime;
        public int isTop;
        /**
         * Typed as Object here, whereas ClassificationDetailsInfo declares the same field as
         * String.
         */
        public Object encryptionPassword;
        public String coverImage;
        public Object coverFile;
        public long roomId;
        /**
         * Read by both getCheck and isCheck, written only by setCheck, and false until set.
         */
        public boolean isCheck;

        public boolean getCheck() {
            return isCheck;
        }

        public String getClassificationDetail() {
            return classificationDetail;
        }

        public int getClassificationId() {
            return classificationId;
        }

        public String getClassificationName() {
            return classificationName;
        }

        public Object getCoverFile() {
            return coverFile;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public Object getEncryptionPassword() {
            return encryptionPassword;
        }

        public int getIsTop() {
            return isTop;
        }

        public Integer getLiveNumber() {
            return liveNumber;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public long getRoomId() {
            return roomId;
        }

        public Integer getType() {
            return type;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setClassificationDetail(String classificationDetail) {
            this.classificationDetail = classificationDetail;
        }

        public void setClassificationId(int classificationId) {
            this.classificationId = classificationId;
        }

        public void setClassificationName(String classificationName) {
            this.classificationName = classificationName;
        }

        public void setCoverFile(Object coverFile) {
            this.coverFile = coverFile;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setDeleted(boolean deleted) {
            isDeleted = deleted;
        }

        public void setEncryptionPassword(Object encryptionPassword) {
            this.encryptionPassword = encryptionPassword;
        }

        public void setIsDeleted(boolean deleted) {
            isDeleted = deleted;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setLiveNumber(Integer liveNumber) {
            this.liveNumber = liveNumber;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
