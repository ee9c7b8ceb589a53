package com.huawei.flexiblelayout.services.exposure.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import android.view.View;

import unnamed.ViewEvent;
import unnamed.ViewEventListener;

/**
 * What the exposure pipeline built for a layout: the observer that reports it, the listener told
 * when the layout's view is shown or hidden, and the lifecycle owner whose resume and pause show
 * and hide it.
 */
public class ExposureResult {
    @NonNull
    private final ExposureObserver observer;

    @Nullable
    private ViewEventListener viewEventListener;

    @Nullable
    private LifecycleOwner tint;

    public ExposureResult(@NonNull ExposureObserver observer) {
        this.observer = observer;
    }

    @NonNull
    public ExposureObserver getObserver() {
        return observer;
    }

    @Nullable
    public ViewEventListener getViewEventListener() {
        return viewEventListener;
    }

    public void setViewEventListener(@Nullable ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    @Nullable
    public LifecycleOwner getTint() {
        return tint;
    }

    public void setTint(@Nullable LifecycleOwner tint) {
        this.tint = tint;
    }

    /**
     * Starts following the layout. With a lifecycle owner, each resume shows it and each pause
     * hides it; without one it is shown at once if its view is in a window.
     */
    public void start() {
        if (tint == null) {
            View view = observer.getLayout().getView();
            if (view != null && view.isAttachedToWindow()) {
                onShownChanged(true);
            }
            return;
        }
        new ViewVisibilityOwner(tint.getLifecycle()).addListener(this::onShownChanged);
    }

    private void onShownChanged(boolean shown) {
        observer.onVisibilityChanged(shown);
        if (viewEventListener != null) {
            ViewEvent event = new ViewEvent(observer.getLayout().getView(), shown);
            if (shown) {
                viewEventListener.onShow(event);
            } else {
                viewEventListener.onHide(event);
            }
        }
    }
}
