/*
 * Routes static logging calls to one shared AbstractLogger chosen by init. Until init has run with
 * a non-null RequestConfig, every log method does nothing and every is*Enabled check returns
 * false, so callers may log before setup without a null check. A later init call replaces the
 * delegate for all callers.
 */
package com.huawei.openplatform.abl.log;

import android.content.Context;

import unnamed.RequestConfig;

public abstract class AblLogFacade {
    /**
     * Shared by every caller in the process and assigned only in init.
     */
    private static AbstractLogger delegate;

    public static void debug(String tag, String message) {
        if (delegate != null) {
            delegate.debug(tag, message);
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (delegate != null) {
            delegate.debugFormat(tag, format, args);
        }
    }

    public static void error(String tag, String message) {
        if (delegate != null) {
            delegate.error(tag, message);
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        if (delegate != null) {
            delegate.errorFormat(tag, format, args);
        }
    }

    public static void info(String tag, String message) {
        if (delegate != null) {
            delegate.info(tag, message);
        }
    }

    public static void infoFormat(String tag, String format, Object... args) {
        if (delegate != null) {
            delegate.infoFormat(tag, format, args);
        }
    }

    /**
     * A null config leaves any earlier delegate in place. When caching is enabled, a
     * ConfiguredLogger is built with the config's verbose flag; otherwise a DefaultLogger is used.
     * configure runs last, on whichever delegate was picked, so both kinds receive the same
     * config.
     */
    public static void init(Context context, RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }

        if (!requestConfig.isCacheEnabled()) {
            delegate = new DefaultLogger(context);
        } else {
            delegate = new ConfiguredLogger(context)
                    .withVerbose(requestConfig.isVerbose());
        }

        delegate.configure(requestConfig);
    }

    /**
     * Returns false instead of failing while no delegate is set, matching the log methods, which
     * drop messages in that state.
     */
    public static boolean isDebugEnabled() {
        return delegate != null ? delegate.isDebugEnabled() : false;
    }

    public static boolean isErrorEnabled() {
        return delegate != null ? delegate.isErrorEnabled() : false;
    }

    public static boolean isInfoEnabled() {
        return delegate != null ? delegate.isInfoEnabled() : false;
    }

    public static boolean isWarnEnabled() {
        return delegate != null ? delegate.isWarnEnabled() : false;
    }

    /**
     * The priority goes to the delegate unchanged; the only check here is that a delegate is set.
     */
    public static void logWithTag(int priority, String tag, String message, Throwable throwable) {
        if (delegate != null) {
            delegate.logWithTag(priority, tag, message, throwable);
        }
    }

    public static void logWithTagThrowable(int priority, String tag, Throwable throwable) {
        if (delegate != null) {
            delegate.logWithTagThrowable(priority, tag, throwable);
        }
    }

    public static void logThrowable(int priority, Throwable throwable) {
        if (delegate != null) {
            delegate.logThrowable(priority, throwable);
        }
    }

    public static void warn(String tag, String message) {
        if (delegate != null) {
            delegate.warn(tag, message);
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        if (delegate != null) {
            delegate.warnFormat(tag, format, args);
        }
    }
}
