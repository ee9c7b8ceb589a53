/*
 * Exposes a raw CSS value as text, boolean, float or int, with each typed reader converting the
 * text from asString.
 */
package com.huawei.flexiblelayout.css.adapter.type;

import unnamed.Supplier;
import unnamed.ValueGetters;

public class CSSPrimitive extends CSSValue {

    private final Supplier<Object> mValueGetter;

    public CSSPrimitive(Object rawValue) {
        mValueGetter = ValueGetters.of(rawValue, Object.class);
    }

    public Boolean asBool() {
        try {
            // Boolean.parseBoolean never throws, so null or any text other than "true" in any case
            // gives false.
            return Boolean.parseBoolean(asString());
        } catch (Exception e) {
            return null;
        }
    }

    public Float asFloat() {
        try {
            return Float.parseFloat(asString());
        } catch (Exception e) {
            return null;
        }
    }

    public Integer asInt() {
        try {
            // Text such as "1.5" throws here and so returns null.
            return Integer.parseInt(asString());
        } catch (Exception e) {
            return null;
        }
    }

    public String asString() {
        Object obj = mValueGetter.get();
        // Null is kept as null instead of becoming the text "null".
        return obj == null ? null : String.valueOf(obj);
    }
}
