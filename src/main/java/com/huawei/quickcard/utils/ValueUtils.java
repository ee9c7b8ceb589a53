package com.huawei.quickcard.utils;

import android.view.View;

import com.huawei.quickcard.framework.bean.PropertyCacheBean;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helpers over the values a card keeps for its views.
 */
public final class ValueUtils {
    private static final Map<View, PropertyCacheBean> CACHES = new WeakHashMap<>();

    private ValueUtils() {
    }

    /**
     * The property cache of the view, made empty on first use; it lives as long as the view.
     */
    public static synchronized PropertyCacheBean obtainPropertyCacheBeanFromView(View view) {
        PropertyCacheBean bean = CACHES.get(view);
        if (bean == null) {
            bean = new PropertyCacheBean();
            CACHES.put(view, bean);
        }
        return bean;
    }
}
