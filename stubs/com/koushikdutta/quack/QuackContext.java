// Stand-in for the quack JavaScript bridge: a script context that hands scripts on to Mozilla
// Rhino (interpreted mode), with Java<->script coercions registered per type.
package com.koushikdutta.quack;

import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * One script context: its global object, the scripts evaluated in it, and the coercions used to
 * pass values between Java and the scripts.
 */
public class QuackContext {
    private final ContextFactory factory = new ContextFactory();
    final ScriptableObject scope;
    private final Map<Class<?>, QuackCoercion> javaScriptToJava = new HashMap<>();
    private final Map<Class<?>, QuackCoercion> javaToJavaScript = new HashMap<>();
    private JavaScriptToJavaCoercion fallbackCoercion;
    private Object referrer;
    private boolean closed;

    private QuackContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    /**
     * A new context. The runtime handle of a native engine is not needed here.
     */
    public static QuackContext create(long runtimeHandle) {
        return new QuackContext();
    }

    public static QuackContext create() {
        return new QuackContext();
    }

    Context enter() {
        Context cx = factory.enterContext();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    public void setReferrer(Object referrer) {
        this.referrer = referrer;
    }

    public Object getReferrer() {
        return referrer;
    }

    public <T> void putJavaScriptToJavaCoercion(Class<T> clazz, QuackCoercion<T, Object> coercion) {
        javaScriptToJava.put(clazz, coercion);
    }

    public <T> void putJavaToJavaScriptCoercion(Class<T> clazz, QuackCoercion<Object, T> coercion) {
        javaToJavaScript.put(clazz, coercion);
    }

    public void setCoerceJavaScriptToJava(JavaScriptToJavaCoercion coercion) {
        this.fallbackCoercion = coercion;
    }

    public Object evaluate(String script) {
        return evaluate(null, null, script, "?");
    }

    public <T> T evaluate(String script, Class<T> clazz) {
        return evaluate(clazz, null, script, "?");
    }

    /**
     * Evaluates the script, with the properties of the given object in scope when there is one,
     * and gives its value as the class (any Java value for null).
     */
    @SuppressWarnings("unchecked")
    public <T> T evaluate(Class<T> clazz, JavaScriptObject thiz, String script, String filename) {
        if (closed) {
            throw new IllegalStateException("context closed");
        }
        Context cx = enter();
        try {
            Scriptable evalScope = scope;
            if (thiz != null) {
                // The object's properties are found through the prototype, the globals through
                // the parent scope.
                evalScope = cx.newObject(scope);
                evalScope.setPrototype(thiz.scriptable);
                evalScope.setParentScope(scope);
            }
            Object result = cx.evaluateString(evalScope, script, filename != null ? filename : "?", 1, null);
            return (T) toJava(result, clazz);
        } finally {
            Context.exit();
        }
    }

    public JavaScriptObject getGlobalObject() {
        return new JavaScriptObject(this, scope);
    }

    public Object coerceJavaToJavaScript(Object value) {
        return coerceJavaToJavaScript(value != null ? value.getClass() : Object.class, value);
    }

    /**
     * The script value of a Java value: a coercion registered for the class when there is one,
     * else strings, numbers and booleans as they are, script objects unwrapped, and other objects
     * wrapped so that scripts can call their methods.
     */
    @SuppressWarnings("unchecked")
    public Object coerceJavaToJavaScript(Class<?> clazz, Object value) {
        if (value == null) {
            return null;
        }
        QuackCoercion coercion = javaToJavaScript.get(clazz);
        if (coercion != null) {
            value = coercion.coerce(clazz, value);
            if (value == null) {
                return null;
            }
        }
        if (value instanceof JavaScriptObject) {
            return ((JavaScriptObject) value).scriptable;
        }
        java.lang.reflect.Method single = singleMethodOf(clazz);
        if (single != null && clazz.isInstance(value)) {
            // An object given as a one-method interface is a function for scripts.
            JavaMethodObject function = new JavaMethodObject(this, value, clazz.getSimpleName(),
                    new java.lang.reflect.Method[] {single});
            function.setParentScope(scope);
            function.setPrototype(ScriptableObject.getFunctionPrototype(scope));
            return function;
        }
        if (value instanceof Scriptable || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        FieldObject fields = FieldObject.wrap(this, value, scope);
        if (fields != null) {
            return fields;
        }
        Context cx = enter();
        try {
            return Context.javaToJS(value, scope);
        } finally {
            Context.exit();
        }
    }

    Object toJava(Object value) {
        return toJava(value, null);
    }

    /**
     * The Java value of a script value, as the class when one is asked: a registered coercion,
     * else the fallback coercion, else plain conversion.
     */
    @SuppressWarnings("unchecked")
    Object toJava(Object value, Class<?> clazz) {
        Object plain = plain(value);
        if (clazz == null || clazz == Object.class) {
            return plain;
        }
        QuackCoercion coercion = javaScriptToJava.get(clazz);
        if (coercion != null) {
            return coercion.coerce(clazz, plain);
        }
        if (fallbackCoercion != null) {
            Object coerced = fallbackCoercion.coerce(clazz, plain);
            if (coerced == null || clazz.isInstance(coerced)) {
                return coerced;
            }
        }
        if (plain == null || clazz.isInstance(plain)) {
            return plain;
        }
        if (plain instanceof Number) {
            Number number = (Number) plain;
            if (clazz == Integer.class || clazz == int.class) {
                return number.intValue();
            }
            if (clazz == Long.class || clazz == long.class) {
                return number.longValue();
            }
            if (clazz == Double.class || clazz == double.class) {
                return number.doubleValue();
            }
            if (clazz == Float.class || clazz == float.class) {
                return number.floatValue();
            }
        }
        if (clazz == String.class) {
            return String.valueOf(plain);
        }
        if (clazz == Boolean.class || clazz == boolean.class) {
            return Context.toBoolean(value);
        }
        Context cx = enter();
        try {
            return Context.jsToJava(value, clazz);
        } catch (RuntimeException e) {
            return null;
        } finally {
            Context.exit();
        }
    }

    private Object plain(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof ConsString || value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                return (int) d;
            }
            return d;
        }
        if (value instanceof Scriptable) {
            return new JavaScriptObject(this, (Scriptable) value);
        }
        return value;
    }

    public void close() {
        closed = true;
    }

    public boolean isClose() {
        return closed;
    }

    private static java.lang.reflect.Method singleMethodOf(Class<?> clazz) {
        if (clazz == null || !clazz.isInterface()) {
            return null;
        }
        java.lang.reflect.Method found = null;
        for (java.lang.reflect.Method method : clazz.getMethods()) {
            if (java.lang.reflect.Modifier.isAbstract(method.getModifiers())) {
                if (found != null) {
                    return null;
                }
                found = method;
            }
        }
        return found;
    }
}
