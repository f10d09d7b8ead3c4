/*
 * Wraps one search keyword string, set through either constructor or the setter, and the
 * no-argument constructor leaves it null.
 */
package com.telsaren.wmyb.entity;

public class SearchKeyCacheEntity {

    /**
     * 搜索关键字
     */
    public String searchKeyName;

    public SearchKeyCacheEntity() {
    }

    public String getSearchKeyName() {
        return searchKeyName;
    }

    public void setSearchKeyName(String searchKeyName) {
        this.searchKeyName = searchKeyName;
    }

    public SearchKeyCacheEntity(String searchKeyName) {
        this.searchKeyName = searchKeyName;
    }
}
