/*
 * Wraps a LogHandler so that its writes run on a background thread, then passes the same record
 * synchronously to the next handler in the chain. Both log overloads follow this pattern, so the
 * next handler may finish before the delegate has written.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncFileLogger extends AbstractLogHandler {
    /**
     * Core size zero with an unbounded queue means at most one worker thread, so delegate calls
     * run one at a time in submission order; the thread exits after 60 seconds idle and is
     * recreated on the next task.
     */
    private final Executor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("FileLog"));
    private final LogHandler delegate;

    public AsyncFileLogger(final LogHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public LogHandler log(final String tag, final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.log(tag, msg);
            }
        });
        LogHandler next = this.next;
        if (next != null) {
            next.log(tag, msg);
        }
        return this;
    }

    @Override
    public void log(final LogEntry logEntry, final int logLevel, final String logInfo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.log(logEntry, logLevel, logInfo);
            }
        });
        LogHandler next = this.next;
        if (next != null) {
            next.log(logEntry, logLevel, logInfo);
        }

    }
}
