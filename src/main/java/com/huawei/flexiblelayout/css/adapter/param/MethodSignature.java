package com.huawei.flexiblelayout.css.adapter.param;

import android.view.View;

import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger;

/**
 * The method that applies one CSS property: a method of the view itself, or of a wrapper class
 * (made once, with its no-argument constructor) that is given the view among its arguments.
 */
public class MethodSignature {
    private static final String TAG = "MethodSignature";
    private static final Map<Class<?>, Object> WRAPPERS = new ConcurrentHashMap<>();

    private final Method method;
    private final Class<?> wrapperClass;
    private final Parameter.Generator<? extends CSSValue> generator;

    public MethodSignature(Method method, Parameter.Generator<? extends CSSValue> generator) {
        this(method, null, generator);
    }

    public MethodSignature(Method method, Class<?> wrapperClass, Parameter.Generator<? extends CSSValue> generator) {
        this.method = method;
        this.wrapperClass = wrapperClass;
        this.generator = generator;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * Calls the method for the view with the arguments made from the value.
     *
     * @return false when the value is not of the generator's type or the call fails (logged)
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean invoke(View view, CSSValue value) {
        if (method == null || view == null || value == null) {
            return false;
        }
        try {
            Object arguments = generator != null ? ((Parameter.Generator) generator).get(view, value) : value;
            Object target = wrapperClass != null ? wrapper(wrapperClass) : view;
            if (arguments instanceof Object[]) {
                method.invoke(target, (Object[]) arguments);
            } else {
                method.invoke(target, arguments);
            }
            return true;
        } catch (ClassCastException | IllegalArgumentException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            Logger.warn(TAG, "apply " + method.getName() + " failed: " + e);
            return false;
        }
    }

    private static Object wrapper(Class<?> wrapperClass) throws ReflectiveOperationException {
        Object wrapper = WRAPPERS.get(wrapperClass);
        if (wrapper == null) {
            wrapper = wrapperClass.getDeclaredConstructor().newInstance();
            WRAPPERS.put(wrapperClass, wrapper);
        }
        return wrapper;
    }
}
