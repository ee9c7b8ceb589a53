package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;
import android.util.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.stream.Collectors;

public class MessageHub {

    public static final int API_20 = 20;

    public static final int API_21 = 21;

    public static final int API_22 = 22;

    public static final int API_23 = 23;

    public static final int API_25 = 25;

    public static final int API_26 = 26;

    public static final int API_27 = 27;

    public static final int API_28 = 28;

    public static final int API_29 = 29;

    public static final int API_30 = 30;

    
    public static final int API_31 = 31;

    public static final int API_32 = 32;
    
    /**
     * Has the same value as API_30, so comparisons cannot tell the two apart.
     */
    public static final int API_30_ALT = 30;

    private static volatile MessageHub instance;

    private CallbackRegistry callbackRegistry = new CallbackRegistry();

    /**
     * Every message sent through this handler is passed to the registry first, on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), callbackRegistry);

    private MessageHub() {
    }

    /**
     * Add a callback to be notified when a Message is dispatched on the main handler.
     *
     * @param handler not null. Callback that receive the handled message. Return false won't
     *     prevent
     *     others from receiving the callback.
     */
    public static void addCallback(Handler.Callback handler) {
        getInstance().callbackRegistry.registerCallback(handler);
    }

    /**
     * Get the main handler.
     */
    public static Handler getHandler() {
        return getInstance().mainHandler;
    }

    /**
     * Get the MessageHub.
     */
    public static MessageHub getInstance() {
        // Double-checked locking; volatile ensures other threads see a fully constructed instance.
        if (instance == null) {
            synchronized (MessageHub.class) {
                if (instance == null) {
                    instance = new MessageHub();
                }
            }
        }
        return instance;
    }

    /**
     * Remove a callback.
     *
     * @param callback not null. The callback to be removed.
     */
    public static void removeCallback(Handler.Callback callback) {
        getInstance().callbackRegistry.unregisterCallback(callback);
    }

    /**
     * Send a msg with {@code what} value.
     *
     * @param what value to set to msg.what.
     */
    public static void sendMessage(int what) {
        getHandler().obtainMessage(what).sendToTarget();
    }

    /**
     * Send a msg with {@code what} value.
     *
     * @param what value to set to msg.what.
     * @param arg1 value to set to msg.arg1.
     * @param arg2 value to set to msg.arg2.
     * @param obj value to set to msg.obj.
     */
    public static <T> void sendMessage(int what, int arg1, int arg2, T obj) {
        getHandler().obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    private static class CallbackRegistry implements Handler.Callback {

        /**
         * Keyed by hashCode and held weakly. A callback reachable only from here can be collected
         * and then stops receiving messages, so callers must keep their own reference.
         */
        private final ArrayMap<Integer, WeakReference<Handler.Callback>> callbacks =
                new ArrayMap<>();

        private void registerCallback(Handler.Callback c) {
            synchronized (callbacks) {
                if (c == null) {
                    return;
                }

                int key = c.hashCode();
                WeakReference<Handler.Callback> cInMemory = callbacks.get(key);
                // A second callback with the same hash code is not added while the first is still
                // alive; an entry whose referent was collected is replaced.
                if (cInMemory == null || cInMemory.get() == null) {
                    callbacks.put(key, new WeakReference<>(c));
                }
            }
        }

        private boolean dispatchToCallbacks(Message msg, ArraySet<Handler.Callback> set) {
            // Synchronize only to collect all available callbacks, invoke them outside of it.
            synchronized (callbacks) {
                // A fresh set per message means one callback object is invoked at most once per
                // message.
                set.addAll(
                        callbacks.values().stream()
                                .map(CallbackRegistry::toCallback)
                                .filter(Objects::nonNull)
                                .collect(Collectors.toCollection(ArraySet::new)));
            }

            // Invoked outside the lock, so a callback may register or unregister without blocking
            // on it.
            set.forEach(callback -> invokeCallback(msg, callback));

            set.clear();

            // Return false won't stop other callbacks from receiving the callback.
            return false;
        }

        private static Handler.Callback toCallback(WeakReference ref) {
            return ref == null ? null : (Handler.Callback) ref.get();
        }

        private static void invokeCallback(Message msg, Handler.Callback callback) {
            callback.handleMessage(msg);
        }

        private void unregisterCallback(Handler.Callback c) {
            synchronized (callbacks) {
                if (c == null) {
                    return;
                }
                // Removes whatever entry has this hash code, even one holding a different object.
                callbacks.remove(c.hashCode());
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Return values from individual callbacks are ignored.
            return dispatchToCallbacks(msg, new ArraySet<>());
        }
    }
}
