/*
 * Holds one page of the live list.
 */
package com.telsaren.wmyb.entity;

import java.util.List;

/**
 * Paging envelope of the live list: current is the 1-based page returned and records its rows.
 */
public class MainLiveInfo {

    /**
     * Primitive, so a missing field reads as 0, which is not a valid 1-based page.
     */
    public int current;
    /**
     * null when the response has no records field.
     */
    public List<LiveDetailsInfo> records;

    public int getCurrent() {
        return current;
    }

    public List<LiveDetailsInfo> getRecords() {
        return records;
    }
}
