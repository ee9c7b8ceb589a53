package com.huawei.flexiblelayout.css.adapter.value.integrate.align;

import android.view.Gravity;

import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

import unnamed.Supplier;
import unnamed.ValueGetters;

/**
 * Horizontal and vertical alignment ("left", "center", "right"; "top", "center", "bottom").
 */
public class CSSAlignValue extends CSSValue {
    private Supplier<String> horizontal;
    private Supplier<String> vertical;

    public void setHorizontal(Object value) {
        horizontal = ValueGetters.of(value, String.class);
    }

    public void setVertical(Object value) {
        vertical = ValueGetters.of(value, String.class);
    }

    /**
     * The alignment as android.view.Gravity flags; NO_GRAVITY when neither side is set.
     */
    public int getGravity() {
        int gravity = Gravity.NO_GRAVITY;
        String h = horizontal != null ? horizontal.get() : null;
        String v = vertical != null ? vertical.get() : null;
        if ("left".equals(h) || "start".equals(h)) {
            gravity |= Gravity.START;
        } else if ("right".equals(h) || "end".equals(h)) {
            gravity |= Gravity.END;
        } else if ("center".equals(h)) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ("top".equals(v)) {
            gravity |= Gravity.TOP;
        } else if ("bottom".equals(v)) {
            gravity |= Gravity.BOTTOM;
        } else if ("center".equals(v)) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        return gravity;
    }
}
