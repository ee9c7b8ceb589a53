package com.huawei.flexiblelayout.services.exposure.impl;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CardExposureService;
import unnamed.LayoutItem;

/**
 * Keeps the exposure listeners and hands each change on to all of them, in the order they were
 * added; a listener added twice is told once.
 */
public class CardExposureServiceImpl implements CardExposureService {
    private final Context context;
    private final List<ExposureListener> listeners = new CopyOnWriteArrayList<>();

    public CardExposureServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void addExposureListener(ExposureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeExposureListener(ExposureListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyExposureChanged(LayoutItem item) {
        if (item == null) {
            return;
        }
        for (ExposureListener listener : listeners) {
            listener.onExposureChanged(item);
        }
    }

    public Context getContext() {
        return context;
    }
}
