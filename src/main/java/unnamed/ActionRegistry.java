/*
 * Keeps a process-wide map from intent action strings to ExternalAction handlers. dispatchAction
 * finds the handler for a callback's intent action and binds that callback to it. It returns null
 * with a warning when the callback, intent or action is missing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionRegistry {
    private static final String TAG = "ExternalActionRegister";
    /**
     * ConcurrentHashMap rejects nulls, so a null action or a null handler throws
     * NullPointerException.
     */
    private static final Map<String, ExternalAction> handlers = new ConcurrentHashMap<>();

    public static ExternalAction dispatchAction(ExternalAction.ExternalActionCallback callBack) {
        if (callBack == null) {
            Logger.warn(TAG, "get action error, ExternalAction callback is null");
            return null;
        }
        Intent intent = callBack.getIntent();
        if (intent == null) {
            Logger.warn(TAG, "get action error, getIntent is null");
            return null;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.warn(TAG, "get action error, intent action is empty");
            return null;
        }
        ExternalAction handler = handlers.get(action);
        if (handler != null) {
            // The same handler instance serves every dispatch of its action, so each call replaces
            // the callback set by the previous one.
            handler.setCallback(callBack);
        }
        return handler;
    }

    public static void register(String action, ExternalAction handler) {
        handlers.put(action, handler);
    }

    public static void unregister(String action) {
        handlers.remove(action);
    }
}
