package com.huawei.gamecenter.gepsdk.gamecomponentlite;

import android.util.Log;

/**
 * 日志级别：低于所设级别的日志不输出，NONE 关闭日志
 */
public enum LogLevel {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    NONE(Integer.MAX_VALUE);

    private final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }

    /**
     * 对应 android.util.Log 的优先级
     */
    public int getPriority() {
        return priority;
    }
}
