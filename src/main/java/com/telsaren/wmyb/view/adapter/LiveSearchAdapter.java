/*
 * Adds paging operations to the live-history row adapter. getData exposes the backing list,
 * addData appends a page to it and setData swaps its contents, and each ends with a full refresh.
 */
package com.telsaren.wmyb.view.adapter;

import android.content.Context;

import com.telsaren.wmyb.entity.LiveDetailsInfo;
import com.telsaren.wmyb.view.adapter.live.LiveHistoryAdapter;

import java.util.List;

/**
 * The live list of the home, live, category and search screens. It keeps the caller's list and
 * changes it in place, so the caller's own list and getData() always hold the same rows in the
 * same order.
 */
public class LiveSearchAdapter extends LiveHistoryAdapter {

    public LiveSearchAdapter(Context context, List<LiveDetailsInfo> data) {
        super(context, data);
    }

    public List<LiveDetailsInfo> getData() {
        return mData;
    }

    /**
     * Appends a page of lives; null adds nothing.
     */
    public void addData(List<LiveDetailsInfo> data) {
        // The identity check stops a list from being appended to itself, which would double every
        // row.
        if (data != null && data != mData) {
            mData.addAll(data);
        }
        // The refresh runs even when nothing was added, so the view always redraws after this
        // call.
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the given lives; null empties the list.
     */
    public void setData(List<LiveDetailsInfo> data) {
        // Passing mData itself would clear it before copying from it and leave it empty. The check
        // keeps the rows as they are and only refreshes.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }
}
