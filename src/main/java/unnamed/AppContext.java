package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application context of the process and the threads that the app shares: the main
 * handler, one worker handler, and executors for general, I/O, image and page work.
 */
public final class AppContext {
    private static volatile Context context;

    private static volatile Handler mainHandler;

    private static volatile Handler workHandler;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, factory("app-exec"));

    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool(factory("app-io"));

    private static final ExecutorService IMAGE_EXECUTOR = Executors.newFixedThreadPool(2, factory("app-image"));

    private static final ExecutorService PAGE_EXECUTOR = Executors.newSingleThreadExecutor(factory("app-page"));

    private AppContext() {
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * Keeps the application as the context of the process; called when the application starts.
     */
    public static void setApplication(Application application) {
        setContext(application);
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void setContext(Context value) {
        if (value == null) {
            return;
        }
        Context app = value.getApplicationContext();
        context = app != null ? app : value;
    }

    /**
     * The application context; null before the application has started.
     */
    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Handler of the main thread.
     */
    public static Handler getMainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (AppContext.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
            }
        }
        return handler;
    }

    public static Handler getUiHandler() {
        return getMainHandler();
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /**
     * Handler of the shared worker thread, for work that may block or sleep.
     */
    public static Handler getWorkHandler() {
        Handler handler = workHandler;
        if (handler == null) {
            synchronized (AppContext.class) {
                if (workHandler == null) {
                    HandlerThread thread = new HandlerThread("app-work");
                    thread.start();
                    workHandler = new Handler(thread.getLooper());
                }
                handler = workHandler;
            }
        }
        return handler;
    }

    public static Handler getBackgroundHandler() {
        return getWorkHandler();
    }

    /**
     * General pool of four threads.
     */
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService k() {
        return EXECUTOR;
    }

    public static Executor getBackgroundExecutor() {
        return EXECUTOR;
    }

    /**
     * Pool for file and network work, growing as needed.
     */
    public static ExecutorService getIoExecutor() {
        return IO_EXECUTOR;
    }

    public static ExecutorService getImageExecutor() {
        return IMAGE_EXECUTOR;
    }

    /**
     * The shared queue of named background actions and jobs.
     */
    public static TaskExecutor getTaskQueue() {
        return TaskExecutor.DEFAULT_EXECUTOR;
    }

    public static TaskExecutor getTaskExecutor() {
        return TaskExecutor.DEFAULT_EXECUTOR;
    }

    /**
     * One thread, so page work runs in the order it was given.
     */
    public static ExecutorService getPageExecutor() {
        return PAGE_EXECUTOR;
    }
}
