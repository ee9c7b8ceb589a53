/*
 * Keeps PageInstanceManagers by page id so that Builder.build can reuse them, and can be put into
 * a Bundle as a Serializable.
 */
package com.huawei.page;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PageInstanceStore implements Serializable {
    private static final long serialVersionUID = 6061759819794794983L;
    private static final String BUNDLE_KEY = "__PageInstanceStore__";
    /**
     * Transient, so managers are never serialized; a store that goes through Java deserialization
     * comes back empty.
     */
    private final transient HashMap<String, PageInstanceManager> managers = new HashMap();

    public PageInstanceStore() {
    }

    /**
     * Replaces the deserialized object, whose transient final map would be null, with a new empty
     * store.
     */
    private Object readResolve() {
        return new PageInstanceStore();
    }

    public void writeToBundle(Bundle bundle) {
        this.writeToBundle("__PageInstanceStore__", bundle);
    }

    public static PageInstanceStore createFromBundle(Bundle bundle) {
        return createFromBundle("__PageInstanceStore__", bundle);
    }

    final void put(String pageId, PageInstanceManager manager) {
        this.managers.put(pageId, manager);
    }

    final PageInstanceManager get(String pageId) {
        return this.managers.get(pageId);
    }

    Set<String> keys() {
        // Returns a copy, so callers may change it without touching the store.
        return new HashSet(this.managers.keySet());
    }

    public final void clear() {
        this.managers.clear();
    }

    public void writeToBundle(String key, Bundle bundle) {
        bundle.putSerializable(key, this);
    }

    public static PageInstanceStore createFromBundle(String key, Bundle bundle) {
        return (PageInstanceStore)bundle.getSerializable(key);
    }
}
