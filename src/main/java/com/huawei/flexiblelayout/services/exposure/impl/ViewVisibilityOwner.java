/*
 * Turns a Lifecycle's pause and resume into visibility callbacks: each registered listener gets
 * onChanged(false) on ON_PAUSE and onChanged(true) on ON_RESUME. A single observer is attached
 * lazily by the first addListener call and detached on ON_DESTROY. After that, another addListener
 * attaches a fresh observer.
 */
package com.huawei.flexiblelayout.services.exposure.impl;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeListener;
import androidx.annotation.NonNull;

public class ViewVisibilityOwner {

    private final List<ChangeListener> listeners = new ArrayList<>();
    private LifecycleObserver observer;
    private final Lifecycle lifecycle;

    public ViewVisibilityOwner(@NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Keeps at most one observer on the lifecycle; the observer field doubles as the attached flag
     * and is reset by removeObserver.
     */
    private void ensureObserver() {
        if (observer == null) {
            observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    removeObserver();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    // Walks from the last listener to the first, so the most recently added
                    // listener is notified first.
                    for (int i = listeners.size() - 1; i >= 0; i--) {
                        ChangeListener listener = listeners.get(i);
                        listener.onChanged(false);
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    for (int i = listeners.size() - 1; i >= 0; i--) {
                        ChangeListener listener = listeners.get(i);
                        listener.onChanged(true);
                    }
                }
            };
            lifecycle.addObserver(observer);
        }
    }

    private void removeObserver() {
        if (observer != null) {
            lifecycle.removeObserver(observer);
            observer = null;
        }
    }

    public void addListener(@NonNull ChangeListener listener) {
        listeners.add(listener);
        ensureObserver();
    }

}
