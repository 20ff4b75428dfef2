/*
 * Sends Runnables either to a background HandlerThread, started on first use, or to the
 * main-thread Handler. post can chain a follow-up onto the main thread after the task.
 */
package com.galreria.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Queue 1 is one worker thread, queue 2 the main thread.
 */
public class ThreadManager {
    private static Handler worker;
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls start only one worker thread. Any queue number
     * other than 1 goes to main.
     */
    private static synchronized Handler queue(int queue) {
        if (queue != 1) {
            return main;
        }
        if (worker == null) {
            HandlerThread thread = new HandlerThread("worker");
            // The thread must be started before getLooper, which waits until its looper is ready.
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    /** Runs task on the queue, then "then" (if any) on the main thread. */
    public static void post(int queue, final Runnable task, final Runnable then) {
        queue(queue).post(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (then != null) {
                    // Posted rather than run directly, so "then" runs on main even when the task
                    // ran on the worker. If the task throws, "then" is never posted.
                    main.post(then);
                }
            }
        });
    }

    public static void postDelayed(int queue, Runnable task, long delay) {
        queue(queue).postDelayed(task, delay);
    }

    public static void removeCallbacks(Runnable task) {
        main.removeCallbacks(task);
        // If the worker was never created, only the main queue can hold the task.
        if (worker != null) {
            worker.removeCallbacks(task);
        }
    }
}
