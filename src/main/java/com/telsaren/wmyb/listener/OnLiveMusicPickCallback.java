package com.telsaren.wmyb.listener;

/**
 * Handed to the landscape music panel by the screen that opens it. The panel keeps it but
 * reports nothing through it yet.
 */
public interface OnLiveMusicPickCallback {
}
