package com.huawei.flexiblelayout.css.adapter.value.integrate.dimensions;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

import unnamed.Supplier;
import unnamed.ValueGetters;

/**
 * Width and height in pixels; -1 fills the parent and -2 wraps the content.
 */
public class CSSDimensValue extends CSSValue {
    private Supplier<Integer> width;
    private Supplier<Integer> height;

    public void setWidth(Object value) {
        width = ValueGetters.of(value, Integer.class);
    }

    public void setHeight(Object value) {
        height = ValueGetters.of(value, Integer.class);
    }

    /**
     * Sets the view's layout size; a missing side keeps the view's own.
     */
    public void apply(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Integer w = width != null ? width.get() : null;
        Integer h = height != null ? height.get() : null;
        if (w != null) {
            params.width = w;
        }
        if (h != null) {
            params.height = h;
        }
        view.setLayoutParams(params);
    }
}
