/*
 * Exposes one shared instance to scripts under the global name "console" once register is called
 * with a ScriptContext. Each of the five logging methods joins its arguments into one
 * space-separated string and passes it to HiLog with tag "Console" at a matching Android priority.
 */
package unnamed;

import android.util.Log;

import com.huawei.jslite.ScriptContext;
import com.koushikdutta.quack.JavaScriptObject;

/**
 * Provides {@code console.log/info/warn/error/debug} for scripts, writing to the app log.
 */
public class JsConsole {
    private static final String TAG = "Console";
    private static final JsConsole INSTANCE = new JsConsole();
    static final String OBJECT_NAME = "console";

    private JsConsole() {
    }

    static JsConsole getInstance() {
        return INSTANCE;
    }

    /**
     * JavaScriptObject arguments are rendered by their own stringify; anything else goes through
     * String.valueOf, so a null argument prints as "null".
     */
    static String stringify2(Object object) {
        return object instanceof JavaScriptObject
                ? ((JavaScriptObject) object).stringify()
                : String.valueOf(object);
    }

    static String joinArgs(Object... args) {
        Object[] data = args;
        StringBuilder builder = new StringBuilder();
        // A null or empty argument array yields an empty string; otherwise items are separated by
        // single spaces, so (1, null, "x") gives "1 null x".
        if (data != null && data.length > 0) {
            builder.append(stringify2(data[0]));
            for (int i = 1; i < data.length; i++) {
                builder.append(" ").append(stringify2(data[i]));
            }
        }
        return builder.toString();
    }

    void register(ScriptContext context) {
        // Binds this singleton, so every script context registered this way shares the same
        // console object.
        context.setGlobal(OBJECT_NAME, this);
    }

    public void debug(Object... args) {
        HiLog.log(Log.DEBUG, TAG, joinArgs(args));
    }

    public void error(Object... args) {
        HiLog.log(Log.ERROR, TAG, joinArgs(args));
    }

    public void info(Object... args) {
        HiLog.log(Log.INFO, TAG, joinArgs(args));
    }

    /**
     * log maps to VERBOSE, the lowest priority of the five methods.
     */
    public void log(Object... args) {
        HiLog.log(Log.VERBOSE, TAG, joinArgs(args));
    }

    public void warn(Object... args) {
        HiLog.log(Log.WARN, TAG, joinArgs(args));
    }
}
