/*
 * Creates and drives executors: a one-thread pool whose threads set an Android process priority,
 * an Executor that posts to a Handler, a helper that runs a Callable on any executor and hands its
 * result to a Consumer on the main handler, and a blocking submit with a millisecond timeout.
 * CallbackTask links the background call to delivery on the main thread. NamedThreadFactory and
 * PriorityThread give the pool's threads a fixed name and priority.
 */
package unnamed;

import java.util.function.Consumer;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ExecutorFactory {
    private ExecutorFactory() {

    }

    /**
     * createThreadPool.
     *
     * @param name name
     * @param priority priority
     * @param timeout timeout
     * @return ThreadPoolExecutor
     */
    static ThreadPoolExecutor createThreadPool(@NonNull final String name,
                                               final int priority,
                                               @IntRange(from = 0) final int timeout) {
        final NamedThreadFactory namedThreadFactory = new NamedThreadFactory(name, priority);
        // Core size 0 and maximum 1 with an unbounded deque means at most one worker runs tasks,
        // in submission order; extra tasks wait in the queue instead of starting new threads.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0,
                1,
                timeout,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                namedThreadFactory);
        // The timeout must be above 0 here, since ThreadPoolExecutor throws
        // IllegalArgumentException for a zero keep-alive once core threads may time out.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static Executor createHandlerExecutor(@NonNull final Handler handler) {
        return new HandlerExecutor(handler);
    }

    /**
     * The callback runs on the main handler, whatever thread the executor uses for the Callable.
     */
    static <T> void executeCallback(@NonNull final Executor executor,
                                    @NonNull final Callable<T> callable,
                                    @NonNull final Consumer<T> callback) {
        Handler mainHandler = AppContext.getMainHandler();
        executor.execute(new CallbackTask<>(mainHandler, callable, callback));
    }

    /**
     * To execute the given task and return a Future, and then call the Future to get the result
     * object if no exception is thrown.
     *
     * @param service  service
     * @param callable the task to execute
     * @param timeout  timeout
     * @param <T>      return type of the task
     * @return 'an T object that is returned by the Future'
     * @throws InterruptedException if the current thread was interrupted waiting
     */
    static <T> T awaitResult(@NonNull final ExecutorService service,
                             @NonNull final Callable<T> callable,
                             @IntRange(from = 0) final int timeout) throws InterruptedException {
        // Waits at most timeout ms. A task failure becomes a RuntimeException wrapping the
        // ExecutionException, and a timeout becomes an InterruptedException with the message
        // timeout, so by type alone callers cannot tell it from a real interrupt.
        final Future<T> future = service.submit(callable);
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private String threadName;
        private int priority;

        NamedThreadFactory(@NonNull final String threadName, final int priority) {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Every thread from one factory gets the same name and priority.
            return new PriorityThread(runnable, threadName, this.priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable runnable, String name, int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // The priority is set from inside the new thread because
                // android.os.Process.setThreadPriority(int) applies to the calling thread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class CallbackTask<T> implements Runnable {
        @NonNull
        private Callable<T> callable;
        @NonNull
        private Consumer<T> callback;
        @NonNull
        private Handler handler;

        CallbackTask(@NonNull final Handler handler,
                     @NonNull final Callable<T> callable,
                     @NonNull final Consumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Consumers therefore see null both when the call fails and when the Callable itself
            // returns null.
            T value = null;
            try {
                value = callable.call();
            } catch (Exception exc) {
                // a failed call delivers null to the callback
            }
            final T valueFinal = value;
            final Consumer<T> callbackFinal = callback;
            // Posting to the handler means the consumer runs later on the handler's thread, not on
            // the executor thread that made the call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbackFinal.accept(valueFinal);
                }
            });
        }
    }

    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(@NonNull final Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // Handler.post returns false when its looper is quitting, and that is reported as the
            // RejectedExecutionException that Executor callers expect.
            if (!handler.post(Preconditions.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
