/*
 * Exposes one shared instance to scripts as the global function computed, once register has been
 * called on a script context. Each call wraps its first argument in a JsObjectWrapper when that
 * argument is a JavaScriptObject.
 */
package unnamed;

import com.koushikdutta.quack.JavaScriptObject;

public class ComputedFunction implements JsCallable {

    private static final ComputedFunction INSTANCE = new ComputedFunction();

    private ComputedFunction() {
    }

    public static ComputedFunction getInstance() {
        return INSTANCE;
    }

    public void register(com.huawei.jslite.ScriptContext scriptContext) {
        scriptContext.setGlobal("computed",
            scriptContext.coerceToJs(JsCallable.class, this));
    }

    @Override
    public Object invoke(Object... args) {
        // A null or empty argument list returns null, as does a first argument of any other type.
        // Arguments after the first are ignored.
        if (args == null || args.length < 1) {
            return null;
        }
        Object argValue = args[0];

        if (argValue instanceof JavaScriptObject) {
            return new JsObjectWrapper((JavaScriptObject) argValue);
        }

        return null;
    }
}
