/*
 * Makes Logger output visible in logcat, at most once per process.
 */
package com.debug.tools;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Developer aids, installed at start-up while app.init.FeatureFlags.ENABLED is on: sends the app's
 * Logger output to logcat (Logger prints nothing until an adapter is added).
 */
public class DebugTools {

    private static boolean installed;

    public static synchronized void install(Application application) {
        if (installed) {
            return;
        }
        // The flag is set before the adapter is added. A second call then returns early instead of
        // adding another adapter, which would print every line twice.
        installed = true;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
