/*
 * Keeps one process-wide pair of executors, created lazily on first use and never shut down.
 */
package com.telsaren.wmyb.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executors: one thread for disk work, so writes happen in order, and a small
 * pool for network calls.
 */
public class AppExecutors {

    /**
     * At most three network tasks run at once; further tasks queue.
     */
    private static final int NETWORK_THREAD_COUNT = 3;

    /**
     * volatile, so a thread that sees a non-null instance also sees its fully built executors.
     */
    private static volatile AppExecutors instance;

    private final ExecutorService diskIO;
    private final ExecutorService networkIO;

    private AppExecutors() {
        diskIO = Executors.newSingleThreadExecutor();
        networkIO = Executors.newFixedThreadPool(NETWORK_THREAD_COUNT);
    }

    /**
     * Double-checked locking: after the first call, reads take no lock.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    /**
     * Returned as Executor, so callers get execute but not shutdown.
     */
    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
