package com.huawei.openplatform.abl.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import unnamed.RequestConfig;

/**
 * Base of the loggers behind {@link AblLogFacade}: lines go to android.util.Log under
 * "prefix/tag" when their priority reaches the configured minimum (info until configured).
 */
public abstract class AbstractLogger {
    private static volatile int minPriority = Log.INFO;

    private static volatile String tagPrefix = "";

    protected Context context;

    /**
     * Writes one line if its priority is loggable.
     */
    protected static void write(int priority, String tag, String message) {
        if (!isLoggable(priority)) {
            return;
        }
        String fullTag = TextUtils.isEmpty(tagPrefix) ? tag : tagPrefix + "/" + tag;
        Log.println(priority, fullTag == null ? "" : fullTag, message == null ? "null" : message);
    }

    protected static boolean isLoggable(int priority) {
        return priority >= minPriority;
    }

    protected static void setMinPriority(int priority) {
        minPriority = priority;
    }

    /**
     * Applies the settings: the title becomes the tag prefix, verbose lets debug lines through.
     */
    public void configure(RequestConfig config) {
        tagPrefix = config.getTitle() == null ? "" : config.getTitle();
        setMinPriority(config.isVerbose() ? Log.DEBUG : Log.INFO);
    }

    public abstract void debug(String tag, String message);

    public abstract void debugFormat(String tag, String format, Object... args);

    public abstract boolean isDebugEnabled();

    public abstract void error(String tag, String message);

    public abstract void errorFormat(String tag, String format, Object... args);

    public abstract boolean isErrorEnabled();

    public abstract void info(String tag, String message);

    public abstract void infoFormat(String tag, String format, Object... args);

    public abstract boolean isInfoEnabled();

    public abstract void warn(String tag, String message);

    public abstract void warnFormat(String tag, String format, Object... args);

    public abstract boolean isWarnEnabled();

    /**
     * Writes the message followed by the stack trace of the throwable (if any).
     */
    public void logWithTag(int priority, String tag, String message, Throwable throwable) {
        if (!isLoggable(priority)) {
            return;
        }
        write(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }

    public void logWithTagThrowable(int priority, String tag, Throwable throwable) {
        if (isLoggable(priority)) {
            write(priority, tag, Log.getStackTraceString(throwable));
        }
    }

    public void logThrowable(int priority, Throwable throwable) {
        logWithTagThrowable(priority, "", throwable);
    }
}
