// Stand-in for the quick card support library's idle monitor: a small working replacement that
// refreshes when the main thread is idle, at most once per interval.
package com.huawei.qcardsupport.qcard.cardmanager.impl;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

/**
 * Calls {@link #onRefresh()} while started, when the main thread has nothing else to do and the
 * last refresh (or the start) is at least {@link #REFRESH_INTERVAL_MS} ago. Start and stop on
 * the main thread.
 */
public abstract class IdleMonitor {
    /** The least time between two refreshes. */
    public static final long REFRESH_INTERVAL_MS = 60_000L;

    private final Context context;

    private long lastRefresh;

    private boolean started;

    private final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            long now = SystemClock.elapsedRealtime();
            if (now - lastRefresh >= REFRESH_INTERVAL_MS) {
                lastRefresh = now;
                onRefresh();
            }
            return started;
        }
    };

    public IdleMonitor(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Called on the main thread when a refresh is due.
     */
    protected abstract void onRefresh();

    public void start() {
        if (started) {
            return;
        }
        started = true;
        lastRefresh = SystemClock.elapsedRealtime();
        Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        Looper.getMainLooper().getQueue().removeIdleHandler(idleHandler);
    }

    public boolean isStarted() {
        return started;
    }
}
