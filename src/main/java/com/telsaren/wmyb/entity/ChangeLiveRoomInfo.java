/*
 * Holds a response whose payload is a list of RetEntityBean entries, alongside a numeric code and
 * a message. It repeats the code and msg shape of BaseEntity without extending it. Each entry
 * carries a mutable isChecked flag that can be set independently of its other fields.
 */
package com.telsaren.wmyb.entity;

import java.util.List;

public class ChangeLiveRoomInfo {

    public int code;
    public String msg;
    public List<RetEntityBean> retEntity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so changes made through it, such as setting isChecked on an
     * entry, are seen by every holder of this object.
     */
    public List<RetEntityBean> getRetEntity() {
        return retEntity;
    }

    public void setRetEntity(List<RetEntityBean> retEntity) {
        this.retEntity = retEntity;
    }

    public static class RetEntityBean {

        public String companyName;
        /**
         * homeId is a long and defaults to 0, while tenantCode is an int.
         */
        public long homeId;
        public String homeName;
        public String homeUrl;
        public int tenantCode;

        /**
         * Defaults to false; the getter keeps the field name isChecked, while the setter drops the
         * is prefix and is named setChecked.
         */
        public boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public long getHomeId() {
            return homeId;
        }

        public void setHomeId(long homeId) {
            this.homeId = homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public String getHomeUrl() {
            return homeUrl;
        }

        public void setHomeUrl(String homeUrl) {
            this.homeUrl = homeUrl;
        }

        public int getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(int tenantCode) {
            this.tenantCode = tenantCode;
        }
    }
}
