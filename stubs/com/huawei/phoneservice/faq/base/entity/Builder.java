// Stand-in for the FAQ SDK's Builder: a small working replacement (the settings the host app starts the SDK with).
package com.huawei.phoneservice.faq.base.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Builder {
    private final Map<String, String> values = new LinkedHashMap<>();

    public Builder set(String key, String value) {
        if (key != null) {
            values.put(key, value);
        }
        return this;
    }

    public Map<String, String> getMap() {
        return Collections.unmodifiableMap(values);
    }
}
