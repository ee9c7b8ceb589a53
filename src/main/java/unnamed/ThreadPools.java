package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides a main thread {@link Executor Executor}
 * and background {@link ExecutorService ExecutorService} instances.
 *
 */
public final class ThreadPools {

    private static final ThreadPools instance = new ThreadPools();

    private final Executor mainExecutor = new MainThreadExecutor();

    /**
     * Create a background thread pool whose core threads time out when idle.
     *
     * @return a background thread pool.
     */
    public static ExecutorService newBackgroundExecutor() {
        // With 4 processors this gives core 5 and max 9. Because the queue is unbounded, threads
        // beyond the core count are not started and extra tasks wait in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Idle threads, core ones included, end after one second, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static final class MainThreadExecutor implements Executor {

        @Override
        public final void execute(Runnable r) {
            // Tasks are always posted, never run inline, even when the caller is already on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * get main thread execute.
     *
     * @return a main thread execute.
     */
    public static Executor getMainThreadExecutor() {
        return instance.mainExecutor;
    }

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
}
