// Stand-in for the Pgyer SDK's com.pgyersdk.crash.PgyCrashManager. Crashes are not reported to
// any service: register() installs a handler that logs an uncaught exception and then hands it
// to the handler that was there before.
package com.pgyersdk.crash;

import android.util.Log;

import com.pgyersdk.Pgyer;

public class PgyCrashManager {

    private static final String TAG = "PgyCrashManager";
    private static boolean registered;

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "uncaught exception in " + thread.getName() + " (app id " + Pgyer.getAppId() + ")",
                        throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
