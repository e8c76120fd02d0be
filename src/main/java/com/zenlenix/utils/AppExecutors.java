/*
 * Hands out two executors: a single background thread that runs disk tasks one at a time in
 * submission order, and one that posts tasks to the main thread's message queue.
 */
package com.zenlenix.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A background thread for disk work and the main thread.
 */
public class AppExecutors {

    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
