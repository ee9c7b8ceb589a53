/*
 * Keeps one list of status listeners for the whole process. Components register with addListener
 * and leave with removeListener, and notifyListeners calls each listener's onStatusChanged in the
 * order they registered. All three methods lock on the class, so this shared static list is
 * guarded by a single lock.
 */
package com.huawei.keyguard.magazine.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * status change listener service
 */
public class MagazineListenerRegistry {

    private MagazineListenerRegistry() {

    }

    /**
     * 状态监听业务
     * 注册
     * 注销
     */
    public interface StatusListener {
        void onStatusChanged();
    }

    private static List<StatusListener> listeners = new ArrayList<>();


    /**
     * 注册，全局设置状态改变时刻变更
     *
     * @param statusListener
     */
    public static synchronized void addListener(StatusListener statusListener) {
        // Adding a listener that is already present (by equals) does nothing, so one notification
        // never reaches the same listener twice.
        if (listeners.contains(statusListener)) {
            return;
        }
        listeners.add(statusListener);
    }

    /**
     * 变更通知
     */
    public static synchronized void notifyListeners() {
        if (listeners.isEmpty()) {
            return;
        }
        // Callbacks run on the caller's thread while the class lock is still held.
        for (StatusListener statusListener : listeners) {
            statusListener.onStatusChanged();
        }
    }


    public static synchronized void removeListener(StatusListener statusListener) {
        listeners.remove(statusListener);
    }
}
