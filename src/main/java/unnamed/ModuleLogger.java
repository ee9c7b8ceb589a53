/*
 * Per-module front end to the shared LogManager. Each call first checks the manager's level
 * filter, then builds LogEntry record text if recording is on. It then prints with the module tag
 * prefixed to the condition as "tag/condition", or passes the condition unchanged when the tag is
 * empty.
 */
package unnamed;

import android.text.TextUtils;

public class ModuleLogger {
    /**
     * Added to the constructor's logger level before being stored and passed to LogEntry, so a
     * level of 3 is stored as 10.
     */
    private static final int LEVEL_OFFSET = 7;

    private final String tag;

    private final int encodedLevel;

    private final LogManager delegate = LogManager.getInstance();

    public ModuleLogger(String tag, int loggerLevel) {
        this.encodedLevel = loggerLevel + LEVEL_OFFSET;
        this.tag = tag;
    }

    /**
     * Delegates entirely to LogManager; the module's own level plays no part in this check.
     */
    public boolean isLoggable(int level) {
        return delegate.isLoggable(level);
    }

    public void log(int level, String condition, String message) {
        if (!delegate.isLoggable(level)) {
            return;
        }

        String recordMsg = null;
        if (delegate.isRecordEnabled()) {
            LogEntry record = buildRecord(level, condition, message);
            // The record text is built only when recording is enabled; otherwise println receives
            // null for it.
            recordMsg = record.getHeader() + record.getBody();
        }
        if (TextUtils.isEmpty(tag)) {
            delegate.println(recordMsg, level, condition, message, null);
        } else {
            delegate.println(recordMsg, level, tag + "/" + condition, message, null);
        }
    }

    public void logWithThrowable(int level, String condition, String message, Throwable th) {
        if (!delegate.isLoggable(level)) {
            return;
        }

        String recordMsg = null;
        if (delegate.isRecordEnabled()) {
            LogEntry record = buildRecord(level, condition, message);
            // The throwable is attached to the record only when the manager allows it, but println
            // always receives th.
            if (delegate.isThrowableEnabled()) {
                record.setThrowable(th);
            }
            recordMsg = record.getHeader() + record.getBody();
        }
        if (TextUtils.isEmpty(tag)) {
            delegate.println(recordMsg, level, condition, message, th);
        } else {
            delegate.println(recordMsg, level, tag + "/" + condition, message, th);
        }
    }

    private LogEntry buildRecord(int level, String condition, String message) {
        LogEntry record = new LogEntry(encodedLevel, tag, level, condition);
        record.setMessage(message);
        return record;
    }

}
