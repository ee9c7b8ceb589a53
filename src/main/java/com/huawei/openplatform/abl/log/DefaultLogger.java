/*
 * Writes each level straight through AbstractLogger's static helpers, using 3 for debug, 4 for
 * info, 5 for warn and 6 for error, and asks the same helper whether that level is loggable.
 */
package com.huawei.openplatform.abl.log;

import android.content.Context;

import unnamed.StringHelper;

public class DefaultLogger extends AbstractLogger {
    /**
     * Stores the context in the field inherited from AbstractLogger.
     */
    public DefaultLogger(Context context) {
        this.context = context;
    }

    @Override
    public void debug(String tag, String message) {
        AbstractLogger.write(3, tag, message);
    }

    @Override
    public void debugFormat(String tag, String format, Object... args) {
        // The level check runs before formatting, so a disabled level costs no StringHelper.format
        // call, and a null format drops the message. The plain debug method calls write without
        // this check.
        if (isDebugEnabled() && format != null) {
            debug(tag, StringHelper.format(format, args));
        }
    }

    @Override
    public boolean isDebugEnabled() {
        // Must use the same level, 3, as debug so that the check and the write agree; the other
        // levels follow the same pairing.
        return AbstractLogger.isLoggable(3);
    }

    @Override
    public void error(String tag, String message) {
        AbstractLogger.write(6, tag, message);
    }

    @Override
    public void errorFormat(String tag, String format, Object... args) {
        if (isErrorEnabled() && format != null) {
            error(tag, StringHelper.format(format, args));
        }
    }

    @Override
    public boolean isErrorEnabled() {
        return AbstractLogger.isLoggable(6);
    }

    @Override
    public void info(String tag, String message) {
        AbstractLogger.write(4, tag, message);
    }

    @Override
    public void infoFormat(String tag, String format, Object... args) {
        if (isInfoEnabled() && format != null) {
            info(tag, StringHelper.format(format, args));
        }
    }

    @Override
    public boolean isInfoEnabled() {
        return AbstractLogger.isLoggable(4);
    }

    @Override
    public void warn(String tag, String message) {
        AbstractLogger.write(5, tag, message);
    }

    @Override
    public void warnFormat(String tag, String format, Object... args) {
        if (isWarnEnabled() && format != null) {
            warn(tag, StringHelper.format(format, args));
        }
    }

    @Override
    public boolean isWarnEnabled() {
        return AbstractLogger.isLoggable(5);
    }
}
