/*
 * A FrameLayout that passes the platform's screen state changes on to one optional listener, after
 * the superclass has handled them. The listener sits in a public field that the setter replaces.
 * Every constructor chains to the four-argument one.
 */
package com.huawei.keyguard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FrameLayout with a screen state callback
 */
public class MyFrameLayout extends FrameLayout {
    public OnScreenStateChangedListener screenStateCallback;

    public MyFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * forward screen state changes to the callback
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // With no listener set, only the superclass handles the change.
        if (screenStateCallback != null) {
            screenStateCallback.onScreenStateChanged(screenState);
        }
    }

    /**
     * set screen on / off callback
     */
    public void setOnScreenStateChangedCallBack(OnScreenStateChangedListener listener) {
        // This replaces any earlier listener, and passing null stops the forwarding.
        screenStateCallback = listener;
    }

    /**
     * OnScreenStateChangedListener
     */
    public interface OnScreenStateChangedListener {
        void onScreenStateChanged(int screenState);
    }
}
