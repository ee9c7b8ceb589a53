package com.huawei.quickcard.framework.processor;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Connects an event of a component's view (such as its scrolling) to the action the card names
 * for it, and disconnects it again.
 *
 * @param <T> the view type
 */
public interface EventProcessor<T extends View> {
    void applyEvent(@NonNull T view, String eventName, String eventAction);

    void cleanEvent(@NonNull T view, String eventName);
}
