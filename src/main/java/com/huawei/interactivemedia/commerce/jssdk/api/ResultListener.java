/*
 * Callback for one JS method call, given either a result or a JsCallException; onStatusChange is
 * optional and ignores its argument unless overridden.
 */
package com.huawei.interactivemedia.commerce.jssdk.api;

public interface ResultListener<RT> {
    void onException(JsCallException exception);

    default void onStatusChange(Object status) {

    }

    void onSuccess(RT result);
}
