package com.huawei.quickcard.action;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger;

/**
 * Runs the actions that cards name for their events. An action is run by the handler registered
 * under its name; an action that no handler takes is only logged.
 */
public final class ActionsHelper {
    private static final String TAG = "ActionsHelper";

    private static final Map<String, ActionHandler> HANDLERS = new ConcurrentHashMap<>();

    /**
     * Runs one action of a card.
     */
    public interface ActionHandler {
        void onAction(View view, String action, Map arguments);
    }

    private ActionsHelper() {
    }

    /**
     * Lets handler run the actions of the name; null removes the handler of the name.
     */
    public static void registerAction(String action, ActionHandler handler) {
        if (action == null) {
            return;
        }
        if (handler == null) {
            HANDLERS.remove(action);
        } else {
            HANDLERS.put(action, handler);
        }
    }

    /**
     * Runs the action for the view with the event's arguments.
     */
    public static void doAction(View view, String action, Map arguments) {
        if (action == null || action.isEmpty()) {
            return;
        }
        ActionHandler handler = HANDLERS.get(action);
        if (handler == null) {
            Logger.w(TAG, "no handler for action " + action);
            return;
        }
        handler.onAction(view, action, arguments);
    }
}
