/*
 * Runs work either on the main thread or on the platform's shared background pool. runOnMainSync
 * runs a task directly when already on the main looper; otherwise it posts the task, with an
 * optional latch, to a lazily created main-thread handler.
 */
package cn.albevex.httpext.test.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * 线程池
 */
public class ThreadUtils {

    public static void runOnMain(Runnable r) {
        runOnMainSync(r, false);
    }

    public static void runOnMainSync(Runnable r, boolean sync) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // With sync true the caller blocks on the latch until the handler has run the task; an
            // interrupt ends the wait early and restores the interrupt flag.
            CountDownLatch latch = sync ? new CountDownLatch(1) : null;
            Pair<Runnable, CountDownLatch> pair = new Pair<>(r, latch);
            getMainHandler().obtainMessage(MainHandler.WHAT_RUNNABLE, pair)
                    .sendToTarget();
            if (sync) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static Executor getExecutor() {
        // Every background write and resolve in this code shares AsyncTask's pool.
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    private static Handler mainHandler;

    private static Handler getMainHandler() {
        // Creation is locked on the class, so only one handler is ever made.
        synchronized (ThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

    private static class MainHandler extends Handler {

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        final static int WHAT_RUNNABLE = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RUNNABLE:
                    Pair<Runnable, CountDownLatch> pair = (Pair<Runnable, CountDownLatch>) msg.obj;
                    pair.first.run();
                    // The latch counts down only after the task returns; if run throws, a waiting
                    // caller is not released.
                    if (pair.second != null) {
                        pair.second.countDown();
                    }
                    break;
            }
        }
    }
}
