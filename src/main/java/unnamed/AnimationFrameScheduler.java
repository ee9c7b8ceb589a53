/*
 * Runs per-frame callbacks on the calling thread, with one scheduler per thread held in a
 * ThreadLocal. postCallback registers a FrameTask, optionally with a start delay, and asks the
 * Dispatcher for a frame when the list is empty. Each tick stamps lastFrameTime, runs every
 * registered task whose delay has passed, and asks for another frame while any task stays
 * registered. A task keeps running every frame until removeCallback is called. Removal leaves a
 * null slot that is swept after the current pass, so the dispatch loop's indexes stay valid. By
 * default frames come from the Choreographer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashMap;

class AnimationFrameScheduler {
    /**
     * Each thread gets its own scheduler, so tasks posted on one thread never run on another.
     */
    public static final ThreadLocal<AnimationFrameScheduler> INSTANCE_HOLDER = new ThreadLocal<>();
    private static final long FRAME_DELAY_MS = 10L;
    /**
     * Holds the earliest uptime at which a delayed task may first run; a task with no entry runs
     * on every tick.
     */
    private final HashMap<FrameTask, Long> dueTimes = new HashMap<>();
    private final ArrayList<FrameTask> callbacks = new ArrayList<>();
    private final Ticker ticker = new Ticker();
    private Dispatcher dispatcher;
    private long lastFrameTime = 0L;
    /**
     * Set by removeCallback so that null slots are swept only when something was actually removed.
     */
    private boolean needsCleanup = false;

    /**
     * Walks backwards so that removing an entry does not shift the indexes still to be checked.
     */
    private void removeNullCallbacks() {
        if (this.needsCleanup) {
            for(int i = this.callbacks.size() - 1; i >= 0; --i) {
                if (this.callbacks.get(i) == null) {
                    this.callbacks.remove(i);
                }
            }
            this.needsCleanup = false;
        }
    }

    /**
     * frameTime is the tick's timestamp and is passed to every task; now is read separately for
     * the due-time checks. Each task's boolean result is not used.
     */
    private void dispatchCallbacks(long frameTime) {
        long now = SystemClock.uptimeMillis();

        FrameTask callback;
        for(int i = 0; i < this.callbacks.size(); ++i) {
            callback = this.callbacks.get(i);
            if (callback != null && this.isDue(callback, now)) {
                callback.onFrame(frameTime);
            }
        }

        this.removeNullCallbacks();
    }

    /**
     * Returns 0 when this thread has never created a scheduler.
     */
    public static long getLastFrameTime() {
        return null == INSTANCE_HOLDER.get() ? 0L : INSTANCE_HOLDER.get().lastFrameTime;
    }

    public static AnimationFrameScheduler getInstance() {
        if (null == INSTANCE_HOLDER.get()) {
            INSTANCE_HOLDER.set(new AnimationFrameScheduler());
        }

        return INSTANCE_HOLDER.get();
    }

    private AnimationFrameScheduler.Dispatcher getDispatcher() {
        if (this.dispatcher == null) {
            this.dispatcher = new ChoreographerDispatcher(this.ticker);
        }

        return this.dispatcher;
    }

    /**
     * The due time must be strictly passed: posted at 1000 with a 16 ms delay gives 1016, so a
     * tick at 1016 skips the task and one at 1017 runs it. Once passed, the entry is dropped so
     * the check is not repeated.
     */
    private boolean isDue(AnimationFrameScheduler.FrameTask callback, long now) {
        if (this.dueTimes.get(callback) == null) {
            return true;
        } else if (this.dueTimes.get(callback) < now) {
            this.dueTimes.remove(callback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The frame is requested only when the list is empty, because a non-empty list already has a
     * frame pending from the last tick. A nulled but unswept slot counts toward the size. Posting
     * a task already present adds no duplicate but can set a new delay.
     */
    public void postCallback(AnimationFrameScheduler.FrameTask callback, long delayMillis) {
        if (this.callbacks.size() == 0) {
            this.getDispatcher().request();
        }

        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }

        if (delayMillis > 0L) {
            this.dueTimes.put(callback, SystemClock.uptimeMillis() + delayMillis);
        }

    }

    /**
     * The slot is nulled instead of removed, so a loop that is dispatching can keep its index
     * positions; dispatchCallbacks sweeps the slot afterwards.
     */
    public void removeCallback(AnimationFrameScheduler.FrameTask callback) {
        this.dueTimes.remove(callback);
        int index = this.callbacks.indexOf(callback);
        if (index >= 0) {
            this.callbacks.set(index, null);
            this.needsCleanup = true;
        }

    }

    /**
     * Replaces how the next frame is requested; the new Dispatcher should be built around this
     * scheduler's ticker so that its frames reach onTick.
     */
    public void setDispatcher(AnimationFrameScheduler.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    interface FrameTask {
         boolean onFrame(long frameTime);
    }

    class Ticker {
        /**
         * The list is checked after nulls are swept, so a frame is requested again only for tasks
         * that are still registered.
         */
        void onTick() {
            AnimationFrameScheduler.this.lastFrameTime = SystemClock.uptimeMillis();
            AnimationFrameScheduler.this.dispatchCallbacks(AnimationFrameScheduler.this.lastFrameTime);
            if (AnimationFrameScheduler.this.callbacks.size() > 0) {
                AnimationFrameScheduler.this.getDispatcher().request();
            }

        }
    }

    abstract static class Dispatcher {
        final AnimationFrameScheduler.Ticker ticker;

        Dispatcher(AnimationFrameScheduler.Ticker ticker) {
            this.ticker = ticker;
        }

        abstract void request();
    }

    private static class ChoreographerDispatcher extends AnimationFrameScheduler.Dispatcher {
        /**
         * Choreographer.getInstance belongs to the current thread and needs a Looper, so this
         * dispatcher must be created on a Looper thread.
         */
        private final Choreographer choreographer = Choreographer.getInstance();
        private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                ChoreographerDispatcher.this.ticker.onTick();
            }
        };

        ChoreographerDispatcher(Ticker ticker) {
            super(ticker);
        }

        @Override
        void request() {
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }

    private static class HandlerDispatcher extends AnimationFrameScheduler.Dispatcher {
        private static final long NO_TIME = -1L;
        private final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HandlerDispatcher.this.lastRunTime = SystemClock.uptimeMillis();
                HandlerDispatcher.this.ticker.onTick();
            }
        };
        private final Handler handler;
        private long lastRunTime = -1L;

        HandlerDispatcher(Ticker ticker) {
            super(ticker);
            this.handler = new Handler(Looper.myLooper());
        }

        @Override
        void request() {
            // Keeps runs at least 10 ms apart: a run at 500 and a request at 504 give a delay of
            // 6. Before the first run lastRunTime is -1, so the gap is large and the delay is 0.
            long delay = Math.max(10L - (SystemClock.uptimeMillis() - this.lastRunTime), 0L);
            this.handler.postDelayed(this.runnable, delay);
        }
    }
}
