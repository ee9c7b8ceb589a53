/*
 * Wraps a LogSink so that each log and report call is queued as a task on one single-thread
 * executor. The caller returns at once, and the delegate runs later on that thread in submission
 * order.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 日志代理器类
 *
 */
public final class LogExecutorProxy implements LogSink {
    private final LogSink delegate;
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * LogExecutorProxy构造函数
     *
     * @param delegate 日志接收操作类
     */
    public LogExecutorProxy(LogSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void log(final String tag, final int level, final String message,
            final String extraInfo, final Throwable throwable) {
        // Arguments are captured when log is called, but the throwable and record are objects, so
        // the delegate sees their state as of when the task runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.log(tag, level, message, extraInfo, throwable);
            }
        });
    }

    @Override
    public void report(final Context context, final LogRecord logRecord) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.report(context, logRecord);
            }
        });
    }
}
