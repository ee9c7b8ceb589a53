package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks with a delay on a single shared thread that stops when idle.
 */
public class DelayedTaskRunner {
    private static final ScheduledExecutorService executor;

    static {
        // One thread runs every task, so a long task delays every task due after it.
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor =
                new ScheduledThreadPoolExecutor(1 /* core pool size */, new CoreThreadFactory());
        scheduledThreadPoolExecutor.setKeepAliveTime(10 /* keepAliveTime */, TimeUnit.SECONDS);
        // The thread exits after 10 s idle and is recreated by the next schedule call.
        scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = scheduledThreadPoolExecutor;
    }

    /**
     * Run a task with a delay.
     * @param task the task to run
     * @param delayInMilli the delay to run the task
     */
    public static void schedule(Runnable task, long delayInMilli) {
        executor.schedule(task, delayInMilli, TimeUnit.MILLISECONDS);
    }

    private static class CoreThreadFactory implements ThreadFactory {

        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable task) {
            // Numbering starts at 0 and keeps rising each time the thread is recreated.
            return new Thread(task, "Core thread #" + counter.getAndIncrement());
        }
    }
}
