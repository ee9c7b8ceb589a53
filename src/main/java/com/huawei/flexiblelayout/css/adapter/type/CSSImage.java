/*
 * Wraps a raw CSS value as an image and returns its URL text from a getter built once at
 * construction.
 */
package com.huawei.flexiblelayout.css.adapter.type;

import unnamed.Supplier;
import unnamed.ValueGetters;

public class CSSImage extends CSSValue {

    private final Supplier<String> mValueGetter;

    public CSSImage(Object rawValue) {
        mValueGetter = ValueGetters.of(rawValue, String.class);
    }

    public String getUrl() {
        return mValueGetter.get();
    }
}
