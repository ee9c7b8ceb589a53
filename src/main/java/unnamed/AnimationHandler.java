/*
 * Runs per-thread frame listeners: postCallback registers a listener, with an optional delay, and
 * the first one posted to an empty list asks the FrameProvider for a frame. Each frame,
 * FrameDispatcher stamps lastFrameTime, doAnimationFrame calls every due listener, and another
 * frame is requested while any listener remains. The default provider posts Choreographer frame
 * callbacks; HandlerProvider instead posts Handler runnables spaced at least FRAME_DELAY_MS apart.
 * All state lives in one instance per thread, held in a ThreadLocal, with no locking.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.view.Choreographer;

import java.util.ArrayList;

class AnimationHandler {
    /**
     * Minimum gap between HandlerProvider frames, in uptime milliseconds.
     */
    private static final long FRAME_DELAY_MS = 10;
    public static final ThreadLocal<AnimationHandler> threadInstance = new ThreadLocal<>();
    private FrameProvider provider;
    /**
     * Due time in uptime milliseconds for each delayed listener; a listener with no entry runs on
     * every frame.
     */
    private final ArrayMap<FrameListener, Long> delayedCallbacks = new ArrayMap<>();

    final ArrayList<FrameListener> callbacks = new ArrayList<>();
    private final FrameDispatcher dispatcher = new FrameDispatcher();
    long lastFrameTime = 0;
    private boolean needsCleanup = false;

    interface FrameListener {
        boolean onFrame(long frameTime);
    }

    
    private void removeNullCallbacks() {
        if (!needsCleanup) {
            return;
        }
        for (int i = callbacks.size() - 1; i >= 0; --i) {
            if (callbacks.get(i) == null) {
                callbacks.remove(i);
            }
        }
        needsCleanup = false;
    }

    /**
     * Returns 0 when this thread has no instance, and does not create one.
     */
    public static long getLastFrameTime() {
        if (threadInstance.get() == null) {
            return 0;
        }
        return threadInstance.get().lastFrameTime;
    }

    
    public static AnimationHandler getInstance() {
        if (threadInstance.get() == null) {
            threadInstance.set(new AnimationHandler());
        }
        return threadInstance.get();
    }

    /**
     * The check is strictly after: with due time 5100, a frame at 5100 skips the listener, and one
     * at 5101 runs it and drops the entry, so later frames run it without checking.
     */
    private boolean isDue(FrameListener callback, long currentTime) {
        Long dueTime = delayedCallbacks.get(callback);
        if (dueTime == null) {
            return true;
        }
        if (dueTime < currentTime) {
            delayedCallbacks.remove(callback);
            return true;
        }
        return false;
    }

    /**
     * Only a post to an empty list requests a frame; later posts rely on the frame already
     * requested. Posting a listener twice keeps one entry but overwrites its due time, while a
     * delay of zero or less leaves an earlier due time in place.
     */
    public void postCallback(FrameListener callback, long delay) {
        if (callbacks.size() == 0) {
            getProvider().requestFrame();
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if(delay > 0) {
            long currentTime = SystemClock.uptimeMillis();
            delayedCallbacks.put(callback, currentTime + delay);
        }
    }

    @MinApi(16)
    private static class ChoreographerProvider extends FrameProvider {
        private final Choreographer choreographer = Choreographer.getInstance();
        private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                callback.dispatch();
            }
        };

        ChoreographerProvider(FrameDispatcher callback) {
            super(callback);
        }

        @Override
        void requestFrame() {
            choreographer.postFrameCallback(frameCallback);
        }
    }

    private static class HandlerProvider extends FrameProvider {

        private final Handler handler = new Handler(Looper.myLooper());
        long lastFrameTime = -1;
        private final Runnable frameRunnable = new Runnable() {

            @Override
            public void run() {
                lastFrameTime = SystemClock.uptimeMillis();
                callback.dispatch();
            }
        };

        HandlerProvider(FrameDispatcher callback) {
            super(callback);
        }

        @Override
        void requestFrame() {
            // Example: last frame at 1000 and now 1004 gives a 6 ms wait; now 1015 gives -5,
            // clamped to 0. The initial -1 makes the first request immediate.
            long delay = FRAME_DELAY_MS - (SystemClock.uptimeMillis() - lastFrameTime);
            delay = Math.max(delay, 0);
            handler.postDelayed(frameRunnable, delay);
        }
    }

    
    abstract static class FrameProvider {
        final FrameDispatcher callback;

        FrameProvider(FrameDispatcher callback) {
            this.callback = callback;
        }

        abstract void requestFrame();
    }

    class FrameDispatcher {

        void dispatch() {
            // The time is stored before listeners run, so getLastFrameTime called inside onFrame
            // sees this frame. The next frame is requested only if listeners are left after null
            // slots are compacted.
            lastFrameTime = SystemClock.uptimeMillis();
            doAnimationFrame(lastFrameTime);
            if (callbacks.size() > 0) {
                getProvider().requestFrame();
            }
        }

    }

    void doAnimationFrame(long frameTime) {
        long currentTime = SystemClock.uptimeMillis();
        // size() is reread on each pass, so a listener posted during onFrame is considered in this
        // same frame.
        for (int i = 0; i < callbacks.size(); i++) {
            FrameListener callback = callbacks.get(i);
            if (callback == null) {
                continue;
            }
            if (!isDue(callback, currentTime)) {
                continue;
            }
            callback.onFrame(frameTime);
        }
        removeNullCallbacks();
    }


    FrameProvider getProvider() {
        if (provider == null) {
            provider = new ChoreographerProvider(dispatcher);
        }
        return provider;
    }

    
    /**
     * The slot is set to null instead of removed, so indices stay valid if this runs while
     * doAnimationFrame iterates; the null slot is dropped at the end of the next frame.
     */
    public void removeCallback(FrameListener callback) {
        delayedCallbacks.remove(callback);
        int id = callbacks.indexOf(callback);
        if (id >= 0) {
            callbacks.set(id, null);
            needsCleanup = true;
        }
    }

    
    public void setProvider(FrameProvider provider) {
        this.provider = provider;
    }
}
