/*
 * Builds a request body from the fields of a subclass that carry the RequestParam annotation.
 * genBodyParam returns either the JSON from toJson or the form string from genBody. genBody first
 * calls the onSetValue hook, then gathers annotated fields through getParam, reads each one
 * through getValue and joins them as sorted key=value pairs. The URL is a static field, so setUrl
 * affects every instance.
 */
package com.huawei.keyguard.magazine.serverkit.bean;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.ParamEncoder;
import unnamed.RequestParam;
import unnamed.ReflectUtils;
import unnamed.JsonBean;

public class RequestBean implements JsonBean {
    private static final String TAG = "RequestBean";
    /**
     * Static, so one setUrl call changes what getReqUrl returns for every request bean.
     */
    private static String url;
    private String method;

    /**
     * A nested JsonBean is serialized with toJson. A null field or one that cannot be read yields
     * an empty string, which genBody then drops.
     */
    private String getValue(Field field) {
        Object obj = null;
        try {
            obj = field.get(this);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Logger.error(TAG, "get value file.get throws IllegalAccessException");
        }
        if (obj instanceof JsonBean) {
            return ((JsonBean) obj).toJson();
        }
        return obj != null ? String.valueOf(obj) : "";
    }

    public static void setUrl(String str) {
        url = str;
    }

    public String genBody() {
        onSetValue();
        Map<String, Field> param = getParam();
        int size = param.size();
        String[] strArr = new String[size];
        param.keySet().toArray(strArr);
        // HashMap order is unspecified, so the keys are sorted to keep the body order stable, for
        // example fields b and a come out as a=...&b=....
        Arrays.sort(strArr);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String value = getValue(param.get(strArr[i]));
            if (!TextUtils.isEmpty(value)) {
                String encodedValue = ParamEncoder.encode(value);
                sb.append(strArr[i]);
                sb.append("=");
                sb.append(encodedValue);
                sb.append("&");
            }
        }
        // Each appended pair ends with '&', so a non-empty builder ends with one to strip. If
        // every value is empty, the result is an empty string.
        int length = sb.length();
        if (length > 0) {
            int lastIndex = length - 1;
            if (sb.charAt(lastIndex) == '&') {
                sb.deleteCharAt(lastIndex);
            }
        }
        return sb.toString();
    }

    public String genBodyParam() {
        return isJsonReqBody() ? toJson() : genBody();
    }

    public String getMethod() {
        return this.method;
    }

    // Collects the annotated fields that make up the request body, keyed by field name.
    protected Map<String, Field> getParam() {
        Map<String, Field> hashMap = new HashMap<>();
        for (Field field : ReflectUtils.getAllFields(getClass())) {
            // Makes private fields readable for getValue. If a field name repeats in the
            // hierarchy, the field that getAllFields returns last is kept.
            field.setAccessible(true);
            String name = field.getName();
            if (field.isAnnotationPresent(RequestParam.class)) {
                hashMap.put(name, field);
            }
        }
        return hashMap;
    }

    public String getReqUrl() {
        return url;
    }

    public boolean isJsonReqBody() {
        return false;
    }

    protected void onSetValue() {
    }

    public void setMethod(String str) {
        this.method = str;
    }
}
