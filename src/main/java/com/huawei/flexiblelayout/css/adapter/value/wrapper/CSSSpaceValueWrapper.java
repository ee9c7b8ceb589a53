/*
 * Invokes one named setter on a CSSSpaceValue by reflection and returns that value. When no value
 * is passed in, it first creates one from getValueClass, so later calls can add to the same
 * object.
 */
package com.huawei.flexiblelayout.css.adapter.value.wrapper;

import com.huawei.flexiblelayout.css.adapter.value.integrate.space.CSSSpaceValue;

import java.lang.reflect.Method;

import unnamed.HiLog;

public class CSSSpaceValueWrapper extends CSSValueWrapper<CSSSpaceValue> {
    private static final String TAG = "CSSSpaceValueWrapper";

    @Override
    public CSSSpaceValue invoke(CSSSpaceValue cssValue, Object... args) {
        try {
            if (cssValue == null) {
                cssValue = (CSSSpaceValue) getValueClass().newInstance();
            }
            // Only a method taking one Object is found, so exactly one argument must be supplied.
            // Errors are logged rather than thrown, which can leave the result null or unchanged.
            Method method = getValueClass().getMethod(getMethodName(), Object.class);
            method.invoke(cssValue, args);
        } catch (Exception e) {
            HiLog.warn(TAG, "invoke, e: " + e.getMessage());
        }
        return cssValue;
    }
}
