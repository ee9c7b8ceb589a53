/*
 * Turns the callback style into a blocking wait. A latch of count one is released by onSuccess or
 * onException, and waitResponse blocks until that happens or the timeout in milliseconds runs out.
 * Afterwards a caller checks isCompleted to tell a timeout from a reply, then hasException, then
 * getResult.
 */
package com.huawei.interactivemedia.commerce.jssdk.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SyncResultListener<T> implements ResultListener<T> {
    /**
     * Volatile because the flag is read by the waiting thread even when the wait ends by timeout,
     * without the latch's ordering.
     */
    private volatile boolean completed = false;
    private JsCallException ex;
    private CountDownLatch latch;
    private T result;

    public SyncResultListener() {
        this.latch = new CountDownLatch(1);
    }

    public JsCallException getException() {
        return this.ex;
    }

    public T getResult() {
        // Rethrows the stored exception instead of returning a null result.
        if (this.ex != null){
            throw this.ex;
        }
        return this.result;
    }

    public boolean hasException() {
        return this.ex != null;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public void onException(JsCallException exception) {
        this.ex = exception;
        this.completed = true;
        this.latch.countDown();
    }

    public void onSuccess(T t) {
        this.completed = true;
        this.result = t;
        this.latch.countDown();
    }

    public void waitResponse(long timeout) {
        try {
            // A timeout or an interrupt simply ends the wait, and isCompleted then reports whether
            // a reply arrived.
            this.latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
    }
}
