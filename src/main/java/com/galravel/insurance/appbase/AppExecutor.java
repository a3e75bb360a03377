/*
 * Lazily creates one shared fixed pool of six threads, under the class lock, and runs submitted
 * tasks on it. Nothing here shuts the pool down.
 */
package com.galravel.insurance.appbase;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutor {

    private static ExecutorService threadPool;

    public static Executor getExecutor() {
        if (threadPool == null) {
            synchronized (AppExecutor.class) {
                if (threadPool == null) {
                    threadPool = Executors.newFixedThreadPool(6);
                }
            }
        }
        return threadPool;
    }

    /**
     * When all six threads are busy, further tasks wait in the pool's queue.
     */
    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
