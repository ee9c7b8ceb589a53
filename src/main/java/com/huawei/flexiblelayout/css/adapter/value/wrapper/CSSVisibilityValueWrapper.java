/*
 * Calls one named setter on a CSSVisibilityValue through reflection and returns it. When given
 * null, it first creates a new instance from getValueClass, so display and visibility can be set
 * on one object across calls.
 */
package com.huawei.flexiblelayout.css.adapter.value.wrapper;

import com.huawei.flexiblelayout.css.adapter.value.integrate.visibility.CSSVisibilityValue;

import java.lang.reflect.Method;

import unnamed.HiLog;

public class CSSVisibilityValueWrapper extends CSSValueWrapper<CSSVisibilityValue> {
    private static final String TAG = "CSSVisibilityValueWrapper";

    @Override
    public CSSVisibilityValue invoke(CSSVisibilityValue cssValue, Object... args) {
        try {
            if (cssValue == null) {
                cssValue = (CSSVisibilityValue) getValueClass().newInstance();
            }
            // Resolution needs a method with a single Object parameter, so args must contain one
            // element. Any exception is only logged, so callers may get null or a value without
            // the update.
            Method method = getValueClass().getMethod(getMethodName(), Object.class);
            method.invoke(cssValue, args);
        } catch (Exception e) {
            HiLog.warn(TAG, "invoke, e: " + e.getMessage());
        }
        return cssValue;
    }
}
