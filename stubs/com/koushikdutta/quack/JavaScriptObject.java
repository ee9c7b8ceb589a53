// Stand-in for the quack JavaScript bridge: a script object seen from Java, backed by Mozilla
// Rhino.
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A script object: its properties can be read and set from Java, and it can be written as JSON.
 */
public class JavaScriptObject {
    final QuackContext quackContext;
    final Scriptable scriptable;

    JavaScriptObject(QuackContext quackContext, Scriptable scriptable) {
        this.quackContext = quackContext;
        this.scriptable = scriptable;
    }

    public QuackContext getQuackContext() {
        return quackContext;
    }

    /**
     * The property's value as a Java value; null when the object has no such property.
     */
    public Object get(String name) {
        Context cx = quackContext.enter();
        try {
            Object value = ScriptableObject.getProperty(scriptable, name);
            return quackContext.toJava(value);
        } finally {
            Context.exit();
        }
    }

    /**
     * Sets the property; false when the object does not take it.
     */
    public boolean set(String name, Object value) {
        Context cx = quackContext.enter();
        try {
            ScriptableObject.putProperty(scriptable, name, quackContext.coerceJavaToJavaScript(value));
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            Context.exit();
        }
    }

    /**
     * The object as JSON text.
     */
    public String stringify() {
        Context cx = quackContext.enter();
        try {
            Object json = NativeJSON.stringify(cx, quackContext.scope, scriptable, null, null);
            return json instanceof String ? (String) json : String.valueOf(json);
        } finally {
            Context.exit();
        }
    }

    /**
     * Calls the object as a function with the arguments; the result as a Java value.
     */
    public Object call(Object... args) {
        Context cx = quackContext.enter();
        try {
            if (!(scriptable instanceof org.mozilla.javascript.Function)) {
                throw new IllegalStateException("not a function");
            }
            Object[] jsArgs = new Object[args != null ? args.length : 0];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = quackContext.coerceJavaToJavaScript(args[i]);
            }
            Object result = ((org.mozilla.javascript.Function) scriptable).call(cx, quackContext.scope,
                    quackContext.scope, jsArgs);
            return quackContext.toJava(result);
        } finally {
            Context.exit();
        }
    }

    @Override
    public String toString() {
        return stringify();
    }
}
