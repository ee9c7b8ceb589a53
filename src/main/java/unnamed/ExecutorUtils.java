package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executors of the task helpers.
 */
public final class ExecutorUtils {
    private static final Executor IMMEDIATE = Runnable::run;

    private static volatile Executor mainThread;

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    /**
     * Shared pool of daemon threads for background work.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "task-bg-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorUtils() {
    }

    /**
     * Runs each command at once on the calling thread.
     */
    public static Executor immediate() {
        return IMMEDIATE;
    }

    /**
     * Posts each command to the main looper, in order.
     */
    public static Executor mainThread() {
        Executor executor = mainThread;
        if (executor == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            executor = handler::post;
            mainThread = executor;
        }
        return executor;
    }

    /**
     * Runs each command on a shared pool of background threads.
     */
    public static Executor background() {
        return BACKGROUND;
    }
}
