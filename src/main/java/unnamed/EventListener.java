package unnamed;

import android.content.Context;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Handles the jump intents of one scheme for the {@link EventDispatcher}.
 *
 * <p>The listeners name their two methods differently: the handling is one of {@link #onEvent},
 * {@link #handle}, {@link #handleEvent} or {@link #execute}, the name one of {@link #getName},
 * {@link #getTag}, {@link #getListenerName} or {@link #getEventName}. Each of these hands on to
 * the next one of its group, so a listener implements exactly one of each group, and any of the
 * names then reaches it.
 */
public interface EventListener {
    /**
     * Handles the intent; the task tells whether it was handled.
     */
    default Task<Boolean> onEvent(Context context, SafeIntent intent) {
        return handle(context, intent);
    }

    default Task<Boolean> handle(Context context, SafeIntent intent) {
        return handleEvent(context, intent);
    }

    default Task<Boolean> handleEvent(Context context, SafeIntent intent) {
        return execute(context, intent);
    }

    default Task<Boolean> execute(Context context, SafeIntent intent) {
        return onEvent(context, intent);
    }

    /**
     * Name of the listener, used as its log tag.
     */
    default String getName() {
        return getTag();
    }

    default String getTag() {
        return getListenerName();
    }

    default String getListenerName() {
        return getEventName();
    }

    default String getEventName() {
        return getName();
    }

    /**
     * Same as {@link #getName()}.
     */
    default String getLogTag() {
        return getName();
    }

    /**
     * Kind of jump the listener makes.
     */
    int getType();
}
