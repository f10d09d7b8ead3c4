/*
 * Runs the app's service set-up once per process, however often it is called.
 */
package com.services;

import android.app.Application;

import com.telsaren.wmyb.base.WMCrashHandler;

/**
 * Start-up of the app's own services, run once from the application in its main process:
 * installs the crash handler that logs uncaught exceptions before the system handles them.
 */
public class ServiceInitializer {

    private static boolean initialized;

    /**
     * synchronized, so two threads cannot both pass the check and install the crash handler twice.
     */
    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        WMCrashHandler.newInstance().init(application);
    }
}
