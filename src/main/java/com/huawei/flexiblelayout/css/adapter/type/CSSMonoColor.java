/*
 * Reads a raw CSS value as text and parses it into an Android color integer on each call, giving
 * null when the text is empty or unparseable.
 */
package com.huawei.flexiblelayout.css.adapter.type;

import android.graphics.Color;
import android.text.TextUtils;

import unnamed.Supplier;
import unnamed.ValueGetters;
import androidx.annotation.Nullable;
import unnamed.Logger;

public class CSSMonoColor extends CSSColor {

    private final Supplier<String> mValueGetter;

    public CSSMonoColor(Object rawValue) {
        mValueGetter = ValueGetters.of(rawValue, String.class);
    }

    @Nullable
    public Integer getColor() {
        String c = mValueGetter.get();
        try {
            // Null or empty text returns null without parsing; "#FF0000", for example, parses to
            // opaque red.
            return !TextUtils.isEmpty(c) ? Color.parseColor(c) : null;
        } catch (IllegalArgumentException e) {
            // A malformed color is logged and returned as null instead of being thrown.
            Logger.error("CSSMonoColor", "color format error " + c);
            return null;
        }
    }

}
