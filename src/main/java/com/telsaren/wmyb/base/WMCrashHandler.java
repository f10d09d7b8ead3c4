/*
 * Installs itself as the process-wide uncaught exception handler and remembers the previous one.
 * On a crash it logs the thread and the exception's cause, then hands off to that previous
 * handler. newInstance returns one shared instance, and init must be called before it takes
 * effect.
 */
package com.telsaren.wmyb.base;

import android.content.Context;

import com.telsaren.wmyb.util.LogUtil;

public class WMCrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler mDefaultHandler;
    public Context mcontext;
    public static WMCrashHandler myCrashHandler;

    public static synchronized WMCrashHandler newInstance() {
        if (myCrashHandler == null) {
            myCrashHandler = new WMCrashHandler();
        }
        return myCrashHandler;
    }

    public void init(Context context) {
        mcontext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (mDefaultHandler != null) {
            LogUtil.print(t);
            LogUtil.print(String.valueOf(e.getCause()));
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
