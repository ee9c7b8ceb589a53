/*
 * Wraps one QuackContext created from a native runtime handle and records which global names were
 * set through it. The constructor registers this wrapper as the context's referrer, so fromContext
 * can map a QuackContext back to its ScriptContext, and installs coercions in both directions
 * before any script runs. Evaluation and global access go to the QuackContext, while close first
 * forgets the recorded names and then closes the context.
 */
package com.huawei.jslite;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.JsToJavaCoercion;
import unnamed.JsonScriptObject;
import unnamed.ScriptValue;

public class ScriptContext {

    private static final String TAG = "JSContext";

    /**
     * Holds only names written successfully through setGlobal, so getGlobals never lists globals
     * that scripts created on their own.
     */
    private Set<String> globalNames = new HashSet<String>();
    private QuackContext quackContext;

    ScriptContext(long handle) {
        this.quackContext = QuackContext.create(handle);
        this.quackContext.setReferrer(this);
        this.quackContext.putJavaScriptToJavaCoercion(JsonScriptObject.class, JsonScriptObject.coercion);
        this.quackContext.putJavaScriptToJavaCoercion(ScriptValue.class, ScriptValue.coercion);
        // Each of these Java-to-JavaScript coercions returns the value unchanged; int and boolean
        // are registered twice because Integer.TYPE and Integer.class, like Boolean.TYPE and
        // Boolean.class, are distinct keys.
        this.quackContext.putJavaToJavaScriptCoercion(String.class, (type, value) -> stringToJs(type, value));
        this.quackContext.putJavaToJavaScriptCoercion(Integer.TYPE, (type, value) -> intToJs(type, value));
        this.quackContext.putJavaToJavaScriptCoercion(Integer.class, (type, value) -> integerToJs(type, value));
        this.quackContext.putJavaToJavaScriptCoercion(Boolean.TYPE, (type, value) -> booleanToJs(type, value));
        this.quackContext.putJavaToJavaScriptCoercion(Boolean.class, (type, value) -> booleanObjectToJs(type, value));
    }

    public static ScriptContext fromContext(QuackContext context) {
        Object object = context.getReferrer();
        // Gives null when the referrer is missing or is of any other type.
        return object instanceof ScriptContext ? (ScriptContext) object : null;
    }

    private static Object stringToJs(Class<?> cls, String object) {
        return object;
    }

    private static Object intToJs(Class<?> cls, Integer object) {
        return object;
    }

    private static Object integerToJs(Class<?> cls, Integer object) {
        return object;
    }

    private static Object booleanToJs(Class<?> cls, Boolean object) {
        return object;
    }

    private static Object booleanObjectToJs(Class<?> cls, Boolean object) {
        return object;
    }

    public void clearGlobals() {
        this.globalNames.clear();
    }

    public void close() {
        // Names are cleared first, so a later getGlobals returns an empty map without reading from
        // the closed context.
        this.clearGlobals();
        this.quackContext.close();
    }

    public Object coerceToJs(Class<?> cls, Object object) {
        return this.quackContext.coerceJavaToJavaScript(cls, object);
    }

    public Object evaluate(String script) {
        return this.quackContext.evaluate(script);
    }

    public Object evaluateWithScope(String script, JavaScriptObject scope) {
        return this.quackContext.evaluate(null, scope, script, "?");
    }

    public <T> T evaluateWithScopeAs(String script, JavaScriptObject scope, Class<T> cls) {
        return this.quackContext.evaluate(cls, scope, script, "?");
    }

    public <T> T evaluateAs(String script, Class<T> cls) {
        return this.quackContext.evaluate(script, cls);
    }

    public Object getGlobal(String name) {
        return this.getGlobalObject().get(name);
    }

    public Map<String, Object> getGlobals() {
        // Sized to the number of recorded names; each value is fetched live from the global
        // object, so a name a script has since changed shows its current value.
        HashMap<String, Object> hashMap = new HashMap<String, Object>(this.globalNames.size());
        for (String globalName : this.globalNames) {
            hashMap.put(globalName, this.getGlobal(globalName));
        }
        return hashMap;
    }

    public JavaScriptObject getGlobalObject() {
        return this.quackContext.getGlobalObject();
    }

    public boolean isClosed() {
        return this.quackContext.isClose();
    }

    public boolean setGlobal(String name, Object object) {
        // The name is recorded only when set reports success; clearGlobals later forgets names
        // without removing them from the global object.
        boolean set = this.getGlobalObject().set(name, object);
        if (set) {
            this.globalNames.add(name);
        }
        return set;
    }

    public void setJsToJavaCoercion(JsToJavaCoercion coercion) {
        this.quackContext.setCoerceJavaScriptToJava(coercion);
    }
}
