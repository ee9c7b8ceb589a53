/*
 * Keeps values in a HashMap under string keys and ignores null keys: put skips them, remove
 * returns null and contains returns false. contains also returns false when the stored value is
 * null.
 */
package com.huawei.page.flowlist;

import java.util.HashMap;
import java.util.Map;

class PreloadCache<T> {

    private Map<String, T> map = new HashMap();

    void clear() {
        map.clear();
    }

    void put(String key, T action) {
        if (key != null) {
            map.put(key, action);
        }
    }

    boolean contains(String key) {
        return key != null && map.get(key) != null;
    }

    T remove(String key) {
        return key == null ? null : map.remove(key);
    }

}
