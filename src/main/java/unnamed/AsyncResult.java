/*
 * Abstract handle to a pending ApiResult, which a caller reads by blocking, by blocking with a
 * timeout, or through a callback run on a given Looper.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class AsyncResult<R extends ApiResult> {
    public abstract R await();

    public abstract R awaitWithTimeout(long timeout, TimeUnit timeUnit);

    public abstract void setCallback(ApiResultCallback<R> callback);

    public abstract void setCallbackOnLooper(Looper looper, ApiResultCallback<R> callback);
}
