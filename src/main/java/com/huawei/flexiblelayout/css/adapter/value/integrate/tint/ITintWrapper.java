package com.huawei.flexiblelayout.css.adapter.value.integrate.tint;

import android.graphics.drawable.Drawable;

/**
 * Tints a drawable with the value of a tint property: a color or a color state list.
 */
public interface ITintWrapper {
    void setTint(Drawable wrapTarget, Object value);
}
