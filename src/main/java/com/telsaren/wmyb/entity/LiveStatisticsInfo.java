/*
 * Holds the figures shown after a live ends; only the duration is filled in by the client.
 */
package com.telsaren.wmyb.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Statistics of a finished live. likes, pageviews and liveIncomeTotal come from the server;
 * liveDuration (seconds) is set by the client. Any of them may be null.
 */
public class LiveStatisticsInfo implements Serializable {

    public Integer liveDuration;
    public Integer likes;
    public Integer pageviews;
    /**
     * BigDecimal keeps the money amount exact, without floating-point rounding.
     */
    public BigDecimal liveIncomeTotal;

    public Integer getLikes() {
        return likes;
    }

    public Integer getLiveDuration() {
        return liveDuration;
    }

    public BigDecimal getLiveIncomeTotal() {
        return liveIncomeTotal;
    }

    public Integer getPageviews() {
        return pageviews;
    }

    /**
     * Seconds, set after the server's figures arrive.
     */
    public void setLiveDuration(Integer liveDuration) {
        this.liveDuration = liveDuration;
    }
}
