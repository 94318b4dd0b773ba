package com.soldeza.sunmess_H.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs task on a worker thread. */
    public static void runInThread(Runnable task) {
        executor.execute(task);
    }

    /** Runs task on the main (UI) thread. */
    public static void runInUIThread(Runnable task) {
        handler.post(task);
    }
}
