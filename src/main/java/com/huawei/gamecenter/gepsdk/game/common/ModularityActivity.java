/*
 * Base activity that passes its lifecycle callbacks on to registered ActivityListener objects, so
 * a screen can split its behavior into separate modules. Subclasses register listeners, and each
 * override (activity result, start, resume, pause, stop, save state, destroy) calls every listener
 * in registration order. Apart from onActivityResult, each override runs the framework's super
 * method first and then the listeners.
 */
package com.huawei.gamecenter.gepsdk.game.common;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.secure.android.common.activity.SafeActivity;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ActivityListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity模块化的基类
 */
public class ModularityActivity extends SafeActivity {
    /**
     * Keeps listeners in insertion order; the initial capacity of 3 only sizes the list, which
     * grows as needed.
     */
    private final Collection<ActivityListener> activityListeners = new ArrayList<>(3);


    /**
     * 注册Activity的事件监听
     *
     * @param listener 事件监听
     */
    protected void registerListener(@Nullable ActivityListener listener) {
        // Null and already registered listeners are ignored, so one listener is never called twice
        // for one event.
        if (listener == null || activityListeners.contains(listener)) {
            return;
        }
        activityListeners.add(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every registered listener receives the request code, result code and intent unchanged.
        for (ActivityListener activityListener : activityListeners) {
            activityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Super runs before the listeners, so they see each event after the base activity has
        // handled it.
        super.onDestroy();
        for (ActivityListener activityListener : activityListeners) {
            activityListener.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityListener activityListener : activityListeners) {
            activityListener.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityListener activityListener : activityListeners) {
            activityListener.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ActivityListener activityListener : activityListeners) {
            activityListener.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityListener activityListener : activityListeners) {
            activityListener.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityListener activityListener : activityListeners) {
            activityListener.onStop();
        }
    }

}
