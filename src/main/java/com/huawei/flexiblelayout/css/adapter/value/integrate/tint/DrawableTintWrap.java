/*
 * Applies a tint to a drawable through TintUtils: an Integer value becomes a single tint colour,
 * and any other non-null value is treated as a ColorStateList.
 */
package com.huawei.flexiblelayout.css.adapter.value.integrate.tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import unnamed.TintUtils;

public class DrawableTintWrap implements ITintWrapper {
    @Override
    public void setTint(Drawable wrapTarget, Object value) {
        if (wrapTarget == null || value == null) {
            return;
        }

        if (value instanceof Integer) {
            TintUtils.setTintColor(wrapTarget, (Integer) value);
        } else {
            // Any value that is not an Integer is cast, so a type other than ColorStateList throws
            // ClassCastException here.
            TintUtils.setTintList(wrapTarget, (ColorStateList) value);
        }
    }
}
