package com.huawei.interactivemedia.commerce.jssdk.api;

/**
 * One method that page scripts can call through the JS bridge.
 *
 * @param <T> type of the input, parsed from the JSON the page sends (Void for none)
 * @param <R> type of the result sent back to the page
 */
public interface MethodRef<T, R> {
    /**
     * The name scripts call this method by, e.g. "imad.version".
     */
    String getName();

    /**
     * Runs the method; the result or failure goes to the callback, at once or later.
     */
    void call(T data, ResultListener<R> callback);
}
