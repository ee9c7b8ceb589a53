/*
 * Applies one setter call to a CSSDimensValue by reflection and returns the value. When the caller
 * passes null, it first creates an instance from getValueClass, so successive calls can fill one
 * object.
 */
package com.huawei.flexiblelayout.css.adapter.value.wrapper;

import com.huawei.flexiblelayout.css.adapter.value.integrate.dimensions.CSSDimensValue;

import java.lang.reflect.Method;

import unnamed.HiLog;

public class CSSDimensValueWrapper extends CSSValueWrapper<CSSDimensValue> {
    private static final String TAG = "CSSDimensValueWrapper";

    @Override
    public CSSDimensValue invoke(CSSDimensValue cssValue, Object... args) {
        try {
            if (cssValue == null) {
                cssValue = (CSSDimensValue) getValueClass().newInstance();
            }
            // The lookup expects a one-Object-parameter method, so args must carry exactly one
            // element. Exceptions are logged and swallowed, so the returned value may be null or
            // left as it was.
            Method method = getValueClass().getMethod(getMethodName(), Object.class);
            method.invoke(cssValue, args);
        } catch (Exception e) {
            HiLog.warn(TAG, "invoke, e: " + e.getMessage());
        }
        return cssValue;
    }
}
