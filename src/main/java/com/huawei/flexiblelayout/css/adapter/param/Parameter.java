package com.huawei.flexiblelayout.css.adapter.param;

import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

/**
 * The arguments of a property's method.
 */
public final class Parameter {
    private Parameter() {
    }

    /**
     * Makes the arguments of the method from the view and the property's value: an Object[] of
     * all the arguments, or the one argument itself.
     */
    public interface Generator<T extends CSSValue> {
        Object get(Object object, T property);
    }
}
