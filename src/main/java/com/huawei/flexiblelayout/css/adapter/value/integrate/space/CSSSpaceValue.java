package com.huawei.flexiblelayout.css.adapter.value.integrate.space;

import android.view.View;

import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

import unnamed.Supplier;
import unnamed.ValueGetters;

/**
 * Margins or paddings, one side per property, in pixels.
 */
public class CSSSpaceValue extends CSSValue {
    private Supplier<Integer> left;
    private Supplier<Integer> top;
    private Supplier<Integer> right;
    private Supplier<Integer> bottom;

    public void setLeft(Object value) {
        left = ValueGetters.of(value, Integer.class);
    }

    public void setTop(Object value) {
        top = ValueGetters.of(value, Integer.class);
    }

    public void setRight(Object value) {
        right = ValueGetters.of(value, Integer.class);
    }

    public void setBottom(Object value) {
        bottom = ValueGetters.of(value, Integer.class);
    }

    private static int valueOr(Supplier<Integer> getter, int fallback) {
        Integer value = getter != null ? getter.get() : null;
        return value != null ? value : fallback;
    }

    /**
     * Sets the view's padding; sides without a value keep the view's own padding.
     */
    public void applyPadding(View view) {
        view.setPadding(valueOr(left, view.getPaddingLeft()), valueOr(top, view.getPaddingTop()),
                valueOr(right, view.getPaddingRight()), valueOr(bottom, view.getPaddingBottom()));
    }
}
