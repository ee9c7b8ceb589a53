/*
 * Abstract token that callers poll for cancellation and attach callbacks to run on cancellation.
 */
package unnamed;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();

    /**
     * 注册在被取消时调用的回调。
     *
     * @param callback 当CancellationToken被取消时需要调用的回调
     */
    public abstract CancellationToken register(Runnable callback);
}
