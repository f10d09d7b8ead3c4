/*
 * Holds one company entry with a home name, home URL and tenant code, each exposed through plain
 * getters and setters.
 */
package com.telsaren.wmyb.entity;

public class CompanyListRes {
    public String companyName;
    public String homeName;
    public String homeUrl;
    /**
     * Boxed and null until set, so unboxing it to a long, for example in arithmetic, throws
     * NullPointerException.
     */
    public Long tenantCode;

    public String getCompanyName() {
        return companyName;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public Long getTenantCode() {
        return tenantCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setTenantCode(Long tenantCode) {
        this.tenantCode = tenantCode;
    }
}
