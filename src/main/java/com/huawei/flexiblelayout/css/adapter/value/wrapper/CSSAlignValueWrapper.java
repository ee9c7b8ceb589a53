/*
 * Applies one setter call to a CSSAlignValue by reflection and returns the value. When no value is
 * passed in, it first creates one from getValueClass, so repeated calls can build up one object.
 */
package com.huawei.flexiblelayout.css.adapter.value.wrapper;

import com.huawei.flexiblelayout.css.adapter.value.integrate.align.CSSAlignValue;

import java.lang.reflect.Method;

import unnamed.HiLog;

public class CSSAlignValueWrapper extends CSSValueWrapper<CSSAlignValue> {
    private static final String TAG = "CSSAlignValueWrapper";

    @Override
    public CSSAlignValue invoke(CSSAlignValue cssValue, Object... args) {
        try {
            if (cssValue == null) {
                cssValue = (CSSAlignValue) getValueClass().newInstance();
            }
            // The method is looked up with a single Object parameter, so args must hold exactly
            // one element. Any failure, including instantiation, is only logged, so the result may
            // be null or not updated.
            Method method = getValueClass().getMethod(getMethodName(), Object.class);
            method.invoke(cssValue, args);
        } catch (Exception e) {
            HiLog.warn(TAG, "invoke, e: " + e.getMessage());
        }
        return cssValue;
    }
}
