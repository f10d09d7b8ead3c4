/*
 * Carries an event name and its argument through EventBus. The constructor sets both, and
 * receivers compare msgType to pick the event.
 */
package com.telsaren.wmyb.entity;

/**
 * EventBus payload. msgType names the event (for example "refresh_live_list" or "login_out") and
 * msgContent carries its argument, such as a live id or a category name; it is "" when the event
 * has none.
 */
public class EventBusMsg {

    /**
     * Public and mutable, so a receiver can change the message other subscribers see.
     */
    public String msgType;
    public String msgContent;

    public EventBusMsg(String msgType, String msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgType() {
        return msgType;
    }
}
