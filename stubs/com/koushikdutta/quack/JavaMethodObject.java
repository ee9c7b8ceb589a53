// Stand-in for the quack JavaScript bridge: Java methods of one name called as a script
// function, backed by Mozilla Rhino.
package com.koushikdutta.quack;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import java.lang.reflect.Method;

/**
 * A script function that calls the Java method of the target whose parameter count fits the
 * call (the last parameter of a varargs method takes the remaining arguments).
 */
public class JavaMethodObject extends BaseFunction {
    private static final long serialVersionUID = 1L;

    private final transient QuackContext quackContext;
    private final transient Object target;
    private final String className;
    private final transient Method[] methods;

    public JavaMethodObject(QuackContext quackContext, Object target, String className, Method[] methods) {
        this.quackContext = quackContext;
        this.target = target;
        this.className = className;
        this.methods = methods != null ? methods : new Method[0];
    }

    @Override
    public String getClassName() {
        return className != null ? className : "JavaMethod";
    }

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Method method = pick(args.length);
        if (method == null) {
            throw Context.reportRuntimeError("no method of " + getClassName() + " takes " + args.length + " arguments");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] javaArgs = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (method.isVarArgs() && i == types.length - 1) {
                int count = Math.max(0, args.length - i);
                Object rest = java.lang.reflect.Array.newInstance(types[i].getComponentType(), count);
                for (int j = 0; j < count; j++) {
                    java.lang.reflect.Array.set(rest, j, quackContext.toJava(args[i + j], types[i].getComponentType()));
                }
                javaArgs[i] = rest;
            } else {
                javaArgs[i] = i < args.length ? quackContext.toJava(args[i], types[i]) : null;
            }
        }
        try {
            method.setAccessible(true);
            return quackContext.coerceJavaToJavaScript(method.invoke(target, javaArgs));
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw Context.reportRuntimeError(String.valueOf(cause));
        }
    }

    private Method pick(int argCount) {
        Method varargs = null;
        for (Method method : methods) {
            if (method.getParameterTypes().length == argCount && !method.isVarArgs()) {
                return method;
            }
            if (method.isVarArgs() && argCount >= method.getParameterTypes().length - 1) {
                varargs = method;
            }
        }
        return varargs;
    }
}
