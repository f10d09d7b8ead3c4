/*
 * Describes one fixed menu entry, built in code rather than parsed from a response.
 */
package com.telsaren.wmyb.entity;

/**
 * One entry of the live room's bottom menu: its label, icon and the function code the room
 * switches on (for example "beauty_control").
 */
public class LiveMenuInfo {

    public String name;
    /**
     * An Android resource id, so it is only meaningful inside this app's resources.
     */
    public int iconRes;
    /**
     * Compared as a string by whoever handles the tap.
     */
    public String function;

    public LiveMenuInfo(String name, int iconRes, String function) {
        this.name = name;
        this.iconRes = iconRes;
        this.function = function;
    }

    public String getFunction() {
        return function;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
