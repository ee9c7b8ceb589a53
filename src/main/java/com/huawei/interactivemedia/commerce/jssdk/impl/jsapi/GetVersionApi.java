/*
 * Exposes a method under the name "imad.version" and answers each call synchronously by passing
 * the listener a new map with one "version" entry holding a fixed long; the Void input is ignored
 * and no failure is ever reported.
 */
package com.huawei.interactivemedia.commerce.jssdk.impl.jsapi;

import com.huawei.interactivemedia.commerce.jssdk.api.MethodRef;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import java.util.HashMap;
import java.util.Map;

public class GetVersionApi implements MethodRef<Void, Map<String, Object>> {

    @Override
    public String getName() {
        return "imad.version";
    }

    @Override
    public void call(Void data, ResultListener<Map<String, Object>> callback) {
        Map<String, Object> map = new HashMap<>();
        long version = 100021300L;
        map.put("version", version);
        callback.onSuccess(map);
    }
}
