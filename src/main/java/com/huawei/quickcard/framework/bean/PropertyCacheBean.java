package com.huawei.quickcard.framework.bean;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * What a shown card keeps about its views: each view that the card's layout gives an id, by that
 * id.
 */
public class PropertyCacheBean {
    private final Map<String, WeakReference<View>> viewsById = new HashMap<>();

    /**
     * Notes the view under the id the card gave it; a later view with the same id replaces it.
     */
    public void putViewById(String id, View view) {
        if (id == null) {
            return;
        }
        if (view == null) {
            viewsById.remove(id);
        } else {
            viewsById.put(id, new WeakReference<>(view));
        }
    }

    /**
     * The view of the id, or null when there is none (or it is gone).
     */
    public View getViewById(String id) {
        WeakReference<View> ref = viewsById.get(id);
        return ref == null ? null : ref.get();
    }
}
