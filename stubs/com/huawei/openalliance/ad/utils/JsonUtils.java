// Stand-in for the ad service's JSON reader, handing on to Gson.
package com.huawei.openalliance.ad.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * Reads the JSON text as the given type; a generic type (List, Map) takes its element types
     * after it. Null, empty or unreadable text gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> type, Class<?>... elementTypes) {
        if (json == null || json.trim().isEmpty() || type == null) {
            return null;
        }
        try {
            Type target = elementTypes == null || elementTypes.length == 0
                    ? type
                    : TypeToken.getParameterized(type, elementTypes).getType();
            return (T) GSON.fromJson(json, target);
        } catch (JsonParseException | IllegalArgumentException | ClassCastException e) {
            return null;
        }
    }
}
