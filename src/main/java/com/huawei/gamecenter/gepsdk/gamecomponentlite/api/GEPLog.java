/*
 * Static logging facade that builds a LogEntry per level and prints it. The class is also the
 * LogFacade delegate, so code logging through LogFacade ends up in the same methods, with
 * GepSdk.logTag as the tag prefix. Registration happens in the static initializer, that is, the
 * first time GEPLog is used.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite.api;

import unnamed.GepSdk;
import unnamed.LogEntry;
import unnamed.LogFacade;

public class GEPLog implements LogFacade.LogDelegate {

    private static final GEPLog INSTANCE = new GEPLog();

    static {
        LogFacade.setDelegate(INSTANCE);
    }

    public static void d(String tag, String msg) {
        LogEntry.debug(tag).append(msg).print();
    }

    /**
     * Logs at debug level only while LogEntry reports debug as enabled; d itself logs without this
     * check.
     */
    public static void dLimit(String tag, String msg) {
        if (isDebug()) {
            d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        LogEntry.error(tag).append(msg).print();
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogEntry.error(tag).append(msg).appendThrowable(tr).print();
    }

    public static void i(String tag, String msg) {
        LogEntry.info(tag).append(msg).print();
    }

    public static boolean isDebug() {
        return LogEntry.isDebugEnabled();
    }

    public static void w(String tag, String msg) {
        LogEntry.warn(tag).append(msg).print();
    }

    @Override
    public String getTagPrefix() {
        return GepSdk.logTag;
    }

    public void logd(String tag, String msg) {
        d(tag, msg);
    }

    @Override
    public void loge(String tag, String msg) {
        e(tag, msg);
    }

    public void loge(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    @Override
    public void loge(Throwable tr) {
        // Untagged variants serve delegate calls that carry no tag.
        LogEntry.errorWithoutTag().appendThrowable(tr).print();
    }

    @Override
    public void logi(String msg) {
        LogEntry.infoWithoutTag().append(msg).print();
    }

    /**
     * appendValue receives the message as its declared type rather than as a string.
     */
    public <T> void logi(String header, T msg) {
        LogEntry.infoWithoutTag().append(header).appendValue(msg).print();
    }

    @Override
    public void logw(String tag, String msg) {
        w(tag, msg);
    }
}
