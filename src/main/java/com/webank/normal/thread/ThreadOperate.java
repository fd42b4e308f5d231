/*
 * Offers two ways to move work between threads, using one main-looper Handler and one worker: a
 * delayed post to the main thread, and a task run on the worker whose result is posted back. The
 * worker is a single thread, so tasks run one at a time in the order they were submitted.
 */
package com.webank.normal.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the main thread after a delay, or on a worker thread with its result handed to the main thread. */
public class ThreadOperate {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public interface UiThreadCallback<T> {
        void callback(T result);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        UI.postDelayed(runnable, delayMillis);
    }

    public static <T> void runOnSubThread(final Callable<T> task, final UiThreadCallback<T> callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    // A failing task is printed and the callback still runs with null, so a caller
                    // cannot tell a failure from a task that returned null.
                    result = task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T value = result;
                UI.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(value);
                    }
                });
            }
        });
    }
}
