package com.huawei.flexiblelayout.css.adapter.type;

/**
 * A color value of a CSS property.
 */
public abstract class CSSColor extends CSSValue {
    /**
     * The color as an ARGB int, or null when the value is not a color.
     */
    public abstract Integer getColor();
}
