package unnamed;

import android.util.Log;

/**
 * Logger of one module: every line goes through {@link Logger} under the tag "module/tag".
 * Lines below the module's minimum level (an android.util.Log level; lower values let all
 * through) are dropped.
 */
public class ModuleTagLogger {
    private final String module;

    private final int minLevel;

    public ModuleTagLogger(String module, int minLevel) {
        this.module = module;
        this.minLevel = minLevel;
    }

    public String getModule() {
        return module;
    }

    public boolean isLoggable(int level) {
        return level >= minLevel && Logger.isLoggable(level);
    }

    protected void log(int level, String tag, String msg, Throwable tr) {
        if (level < minLevel) {
            return;
        }
        Logger.println(level, module + "/" + tag, msg, tr);
    }

    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    /**
     * Debug line of one step of an operation: "[operation] msg".
     */
    public void trace(String tag, String operation, String msg) {
        log(Log.DEBUG, tag, "[" + operation + "] " + msg, null);
    }

    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public void warn(String tag, String operation, String msg) {
        log(Log.WARN, tag, "[" + operation + "] " + msg, null);
    }

    public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public void error(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }
}
