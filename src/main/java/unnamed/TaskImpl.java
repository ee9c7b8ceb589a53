/*
 * A task with a single observer, whose outcome is set once and delivered later. setResult,
 * setException and setEmptyResult each queue a TaskOutcome in pending, and setCancelHandler can
 * queue a cancel handle there too. Whenever an observer is present, drainPending hands each queued
 * outcome to that observer's executor. An outcome set before anyone subscribes is therefore kept
 * until the first addListener call. All state is guarded by lock. cancel marks the task completed,
 * drops the observer and the queue, and turns later result setters into no-ops.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

public class TaskImpl<TResult> implements TaskStream<TResult> {
    private final Object lock = new Object();

    private CancelHandler cancelHandler;
    private boolean completed;
    private boolean cancelled;
    private TaskListener observer;
    private Executor executor;
    /**
     * Outcomes waiting for delivery, in the order they were set; the queue is emptied by
     * drainPending or cancel.
     */
    private Deque<TaskOutcome> pending = new ArrayDeque<TaskOutcome>();

    private void subscribe(TaskListener listener, Executor listenerExecutor) {
        synchronized (this.lock) {
            TaskListener current = this.observer;
            if (current != null) {
                // Only one observer is allowed: subscribing the same listener again is ignored,
                // and subscribing a different one throws.
                if (listener != current) {
                    throw new IllegalStateException("An observer has already been subscribed on this TaskStream");
                }

                return;
            }

            this.observer = listener;
            this.executor = listenerExecutor;
            this.lock.notifyAll();
            this.drainPending();
        }
    }

    private void dispatch(final TaskImpl task, final TaskOutcome callback, Executor dispatchExecutor) {
        dispatchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The observer is read when the runnable runs, not when the outcome was queued.
                callback.onResult(task.getObserver());
            }
        });
    }

    private void drainPending() {
        synchronized (this.lock) {
            if (this.observer == null) {
                return;
            }
            while (true) {
                TaskOutcome callback = this.pending.poll();
                if (callback == null) {
                    return;
                }

                // RuntimeExceptions from the executor propagate unchanged, and any checked
                // exception is wrapped in a RuntimeException.
                try {
                    this.dispatch(this, callback, this.executor);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public DisposableService addOnSuccessOrFailure(final ValueConsumer<TResult> successConsumer, final ValueConsumer<? super Exception> failureConsumer) {
        // The handler is created before addListener because subscribing drains queued outcomes at
        // once, and onSubscribe, which writes into this field, may run during that drain.
        this.cancelHandler = new CancelHandler();
        this.addListener(new TaskListener<TResult>() {
            @Override
            public void onCanceled() {
            }

            @Override
            public void onSubscribe(DisposableService service) {
                TaskImpl.this.cancelHandler.setHandler(service);
            }

            @Override
            public void onSuccess(TResult result) {
                // Exceptions thrown by the consumer are caught and dropped here, so a failing
                // consumer does not reach the dispatching executor.
                try {
                    successConsumer.accept(result);
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Exception exception) {
                try {
                    failureConsumer.accept(exception);
                } catch (Exception e) {
                }

            }
        });
        return this.cancelHandler;
    }

    @Override
    public void addListener(TaskListener<TResult> listener) {
        this.subscribe(listener, ExecutorUtils.immediate());
    }

    @Override
    public void addListenerOn(Executor listenerExecutor, TaskListener<TResult> listener) {
        this.subscribe(listener, listenerExecutor);
    }

    @Override
    public DisposableService addOnSuccess(final ValueConsumer<TResult> successConsumer) {
        this.cancelHandler = new CancelHandler();
        this.addListener(new TaskListener<TResult>() {
            @Override
            public void onCanceled() {
            }

            @Override
            public void onSubscribe(DisposableService service) {
                TaskImpl.this.cancelHandler.setHandler(service);
            }

            @Override
            public void onSuccess(TResult result) {
                try {
                    successConsumer.accept(result);
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Exception exception) {
            }
        });
        return this.cancelHandler;
    }

    public void cancel() {
        synchronized (this.lock) {
            if (!this.cancelled) {
                // Setting completed as well as cancelled makes later calls to setResult,
                // setException and setEmptyResult return early, so no new outcome is queued after
                // cancellation.
                this.completed = true;
                this.cancelled = true;
                this.pending.clear();
                this.observer = null;
                this.executor = null;
                this.lock.notifyAll();
            }
        }
    }

    public TaskListener getObserver() {
        synchronized (this.lock) {
            return this.observer;
        }
    }

    public final void setEmptyResult() {
        synchronized (this.lock) {
            // The first completion wins: for example, setResult followed by setException delivers
            // only the result.
            if (this.completed) {
                return;
            }

            this.completed = true;
            this.pending.add(new EmptyResult());
            this.lock.notifyAll();
            this.drainPending();
        }
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }

            this.completed = true;
            this.pending.add(new FailureDispatcher<>(exception));
            this.lock.notifyAll();
            this.drainPending();
        }
    }

    public final void setResult(TResult result) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }

            this.completed = true;
            this.pending.add(new ResultHolder<>(result));
            this.lock.notifyAll();
            this.drainPending();
        }
    }

    public final void setCancelHandler(DisposableService service) {
        synchronized (this.lock) {
            // A handle that arrives after cancellation is disposed immediately instead of being
            // queued.
            if (this.cancelled) {
                service.disposeRemote();
                return;
            }

            // Passing the service to the handle returned by addOnSuccess or addOnSuccessOrFailure
            // means that disposing that handle also disposes this service.
            CancelHandler handler = this.cancelHandler;
            if (handler != null) {
                handler.setHandler(service);
            }

            // Unlike results, a cancel handle is queued even after completion; only cancellation
            // skips it.
            this.pending.add(new CancelHandlerResult(service));
            this.lock.notifyAll();
            this.drainPending();
        }
    }

    class CancelHandler implements DisposableService {
        private DisposableService handler;

        public void setHandler(DisposableService service) {
            synchronized (TaskImpl.this.lock) {
                this.handler = service;
            }
        }

        @Override
        public void disposeRemote() {
            // Cancels first so the task stops accepting outcomes, then disposes the recorded
            // service, if there is one.
            TaskImpl.this.cancel();
            synchronized (TaskImpl.this.lock) {
                DisposableService current = this.handler;
                if (current != null) {
                    current.disposeRemote();
                }
            }
        }
    }
}
