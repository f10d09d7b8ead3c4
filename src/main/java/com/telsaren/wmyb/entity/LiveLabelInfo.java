/*
 * Holds one page of labels for the picker.
 */
package com.telsaren.wmyb.entity;

import java.util.List;

/**
 * Paging envelope of the label list; only records is read.
 */
public class LiveLabelInfo {

    /**
     * null when the response has no records field.
     */
    public List<LiveTagInfo> records;

    public List<LiveTagInfo> getRecords() {
        return records;
    }
}
