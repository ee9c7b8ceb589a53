package com.huawei.flexiblelayout;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.EventTracker;
import unnamed.HiLog;

/**
 * The engine's default event tracker: it logs each event and keeps the latest ones, so that the
 * app can read what was tracked when no analytics service takes the events.
 */
public class DefaultEventTracker implements EventTracker {
    private static final String TAG = "EventTracker";
    private static final int MAX_EVENTS = 100;

    private final Context context;
    private final List<Object> events = new ArrayList<>();

    public DefaultEventTracker(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void track(Object event) {
        if (event == null) {
            return;
        }
        HiLog.info(TAG, "track: " + event);
        events.add(event);
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }

    public synchronized List<Object> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public Context getContext() {
        return context;
    }
}
