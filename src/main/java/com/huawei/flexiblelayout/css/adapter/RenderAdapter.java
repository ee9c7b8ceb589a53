package com.huawei.flexiblelayout.css.adapter;

import android.view.View;

import com.huawei.flexiblelayout.css.adapter.param.MethodSignature;
import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.Logger;

/**
 * Applies the CSS properties of a node's style that belong to one kind of view, each through the
 * method registered for it in the adapter's table (see {@link RenderAdapterRegister}).
 */
public abstract class RenderAdapter {
    private static final String TAG = "RenderAdapter";

    /**
     * The public method of the class, inherited ones included; null (logged) when it has none.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Logger.warn(TAG, "no method " + clazz.getSimpleName() + "." + name);
            return null;
        }
    }

    /**
     * The table of this adapter's properties; null when it has none.
     */
    protected abstract MethodTable getMethodTable();

    /**
     * Applies one property to the view.
     *
     * @return true when the adapter knows the property and applied it
     */
    public boolean apply(View view, String property, CSSValue value) {
        MethodTable table = getMethodTable();
        MethodSignature signature = table != null ? table.get(property) : null;
        return signature != null && signature.invoke(view, value);
    }

    /**
     * Property names and the methods that apply them. A table may have a parent table, whose
     * entries it uses for the names it lacks.
     */
    public static final class MethodTable {
        private final MethodTable parent;
        private final Map<String, MethodSignature> methods = new LinkedHashMap<>();

        public MethodTable(MethodTable parent) {
            this.parent = parent;
        }

        /**
         * Registers the method of a property; a later one for the same name replaces it. A
         * signature without a method is not registered.
         */
        public synchronized void add(String property, MethodSignature signature) {
            if (property != null && signature != null && signature.getMethod() != null) {
                methods.put(property, signature);
            }
        }

        public synchronized MethodSignature get(String property) {
            MethodSignature signature = methods.get(property);
            if (signature == null && parent != null) {
                return parent.get(property);
            }
            return signature;
        }
    }
}
