// Stand-in for the quack JavaScript bridge: a Java object whose named fields scripts read and
// write through its getFieldValue/setFieldValue methods, backed by Mozilla Rhino.
package com.koushikdutta.quack;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

import java.lang.reflect.Method;

/**
 * Script view of a Java object with {@code Object getFieldValue(String)} and
 * {@code void setFieldValue(String, Object)}: property reads and writes go to those methods.
 */
final class FieldObject extends ScriptableObject implements Wrapper {
    private static final long serialVersionUID = 1L;

    private final transient QuackContext quackContext;
    private final transient Object target;
    private final transient Method getter;
    private final transient Method setter;

    private FieldObject(QuackContext quackContext, Object target, Method getter, Method setter) {
        this.quackContext = quackContext;
        this.target = target;
        this.getter = getter;
        this.setter = setter;
    }

    /**
     * The script view of the object, or null when it has no getFieldValue(String).
     */
    static FieldObject wrap(QuackContext quackContext, Object target, Scriptable scope) {
        try {
            Method getter = target.getClass().getMethod("getFieldValue", String.class);
            Method setter = null;
            try {
                setter = target.getClass().getMethod("setFieldValue", String.class, Object.class);
            } catch (NoSuchMethodException e) {
                setter = null;
            }
            FieldObject object = new FieldObject(quackContext, target, getter, setter);
            object.setParentScope(scope);
            object.setPrototype(ScriptableObject.getObjectPrototype(scope));
            return object;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public String getClassName() {
        return target.getClass().getSimpleName();
    }

    @Override
    public Object get(String name, Scriptable start) {
        try {
            Object value = getter.invoke(target, name);
            if (value != null) {
                return quackContext.coerceJavaToJavaScript(value);
            }
        } catch (ReflectiveOperationException e) {
            return super.get(name, start);
        }
        return super.get(name, start);
    }

    @Override
    public boolean has(String name, Scriptable start) {
        try {
            if (getter.invoke(target, name) != null) {
                return true;
            }
        } catch (ReflectiveOperationException e) {
            return super.has(name, start);
        }
        return super.has(name, start);
    }

    @Override
    public void put(String name, Scriptable start, Object value) {
        if (setter == null) {
            super.put(name, start, value);
            return;
        }
        try {
            setter.invoke(target, name, quackContext.toJava(value));
        } catch (ReflectiveOperationException e) {
            super.put(name, start, value);
        }
    }

    @Override
    public Object unwrap() {
        return target;
    }
}
