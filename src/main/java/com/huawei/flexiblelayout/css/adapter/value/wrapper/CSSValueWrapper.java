package com.huawei.flexiblelayout.css.adapter.value.wrapper;

/**
 * Sets one property of a composite CSS value (space, dimensions, align, visibility) by calling
 * the value class's setter of that property. Several properties are collected into one value.
 *
 * @param <T> the composite value type
 */
public abstract class CSSValueWrapper<T> {
    private Class<?> valueClass;
    private String methodName;

    /**
     * @param valueClass the composite value class
     * @param methodName the setter of the property, taking one Object
     * @return this wrapper
     */
    public CSSValueWrapper<T> init(Class<?> valueClass, String methodName) {
        this.valueClass = valueClass;
        this.methodName = methodName;
        return this;
    }

    public Class<?> getValueClass() {
        return valueClass;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Applies the property to the value, creating the value when it is null.
     */
    public abstract T invoke(T cssValue, Object... args);
}
