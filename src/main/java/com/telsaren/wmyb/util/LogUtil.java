/*
 * Wraps android.util.Log behind one static switch, enabled, which every method checks before
 * writing. debug, print and log(Object) use the fixed TAG, while log(String, String) takes the
 * caller's tag.
 */
package com.telsaren.wmyb.util;

import android.util.Log;

/**
 * The app's log helper. Nothing is written until setEnabled(true) is called (the application does
 * that at start-up). Objects are logged as String.valueOf(msg), so null and boxed values are fine.
 */
public class LogUtil {

    public static final String TAG = "LogUtil";

    /**
     * Public, so it can also be assigned directly; it is false until set, so nothing is logged
     * before then.
     */
    public static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Logs at debug level under TAG.
     */
    public static void debug(Object msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs at info level under TAG.
     */
    public static void print(Object msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs at debug level under TAG.
     */
    public static void log(Object msg) {
        debug(msg);
    }

    /**
     * Logs at debug level under the caller's tag.
     */
    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
