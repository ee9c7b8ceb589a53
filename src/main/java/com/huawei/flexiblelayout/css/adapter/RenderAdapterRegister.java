package com.huawei.flexiblelayout.css.adapter;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The render adapter factories by view class. A view gets the adapter of its own class, else of
 * its nearest registered superclass; text and image views fall back to the base text and image
 * adapters, other views to the plain view adapter.
 */
public final class RenderAdapterRegister {
    private static final Map<Class<? extends View>, RenderAdapterFactory> FACTORIES = new ConcurrentHashMap<>();

    static {
        FACTORIES.put(View.class, ViewAdapter.FACTORY);
        FACTORIES.put(android.widget.TextView.class, TextViewAdapter.FACTORY);
        FACTORIES.put(android.widget.ImageView.class, ImageViewAdapter.FACTORY);
    }

    private RenderAdapterRegister() {
    }

    public static void register(Class<? extends View> viewClass, RenderAdapterFactory factory) {
        if (viewClass != null && factory != null) {
            FACTORIES.put(viewClass, factory);
        }
    }

    /**
     * The adapter of the view; null for a null view.
     */
    public static RenderAdapter getAdapter(View view) {
        if (view == null) {
            return null;
        }
        for (Class<?> clazz = view.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            RenderAdapterFactory factory = FACTORIES.get(clazz);
            if (factory != null) {
                return factory.create(view);
            }
        }
        return null;
    }
}
