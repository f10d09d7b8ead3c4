/*
 * Holds only the sender's nickname.
 */
package com.telsaren.wmyb.entity;

/**
 * The sender of a chat message, as far as the chat list shows it.
 */
public class TCSimpleUserInfo {

    public String nickname;
}
