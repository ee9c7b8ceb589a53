// Stand-in for androidx OnBackPressedDispatcher: a small working replacement (hands a back press to the
// most recently added enabled callback, else to the fallback).
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnBackPressedDispatcher {
    private final Runnable mFallbackOnBackPressed;
    private final ArrayDeque<OnBackPressedCallback> mOnBackPressedCallbacks = new ArrayDeque<>();

    public OnBackPressedDispatcher() {
        this(null);
    }

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        mFallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void addCallback(OnBackPressedCallback onBackPressedCallback) {
        mOnBackPressedCallbacks.add(onBackPressedCallback);
        onBackPressedCallback.addCancellable(() -> mOnBackPressedCallbacks.remove(onBackPressedCallback));
    }

    /** The callback is added while the owner is started and taken off while it is stopped; removed for good when it is destroyed. */
    public void addCallback(LifecycleOwner owner, OnBackPressedCallback onBackPressedCallback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    if (!mOnBackPressedCallbacks.contains(onBackPressedCallback)) {
                        mOnBackPressedCallbacks.add(onBackPressedCallback);
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    mOnBackPressedCallbacks.remove(onBackPressedCallback);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    mOnBackPressedCallbacks.remove(onBackPressedCallback);
                    lifecycle.removeObserver(this);
                }
            }
        };
        lifecycle.addObserver(observer);
        onBackPressedCallback.addCancellable(() -> {
            mOnBackPressedCallbacks.remove(onBackPressedCallback);
            lifecycle.removeObserver(observer);
        });
    }

    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback callback : mOnBackPressedCallbacks) {
            if (callback.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public void onBackPressed() {
        Iterator<OnBackPressedCallback> iterator = mOnBackPressedCallbacks.descendingIterator();
        while (iterator.hasNext()) {
            OnBackPressedCallback callback = iterator.next();
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (mFallbackOnBackPressed != null) {
            mFallbackOnBackPressed.run();
        }
    }
}
