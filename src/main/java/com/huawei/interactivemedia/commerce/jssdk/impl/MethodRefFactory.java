/*
 * Registry that maps each method name to a MethodRef class. register makes one instance of the
 * class to read its name. getTargetInstance then builds a fresh instance with the no-argument
 * constructor on every lookup.
 */
package com.huawei.interactivemedia.commerce.jssdk.impl;

import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.MethodRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodRefFactory {
    /**
     * A later class reporting the same name replaces the earlier one. HashMap iteration gives no
     * fixed order for the capability list.
     */
    private final Map<String, Class<? extends MethodRef>> capabilities = new HashMap();

    public List<String> getCapabilities() {
        // Copies the names into a new list, so callers cannot change the registry through the
        // result.
        List<String> arrayList = new ArrayList();
        for (String obj : this.capabilities.keySet()) {
            arrayList.add(obj);
        }
        return arrayList;
    }

    public MethodRef getTargetInstance(String str) {
        Class<? extends MethodRef> cls = this.capabilities.get(str);
        // unknown method names are reported to callers as null
        if (cls == null) {
            return null;
        }
        try {
            return (MethodRef) cls.newInstance();
        } catch (Exception e) {
            // Wrapped with code -1. In ImAdJsBridge this exception escapes invoke and invokeAsync,
            // because the lookup happens before any listener exists.
            throw new JsCallException(e);
        }
    }

    public void register(Class<? extends MethodRef> cls) {
        if (cls == null) {
            return;
        }
        try {
            // A class whose constructor or getName throws is skipped silently and never becomes
            // callable.
            this.capabilities.put(((MethodRef) cls.newInstance()).getName(), cls);
        } catch (Exception e) {
        }
    }
}
