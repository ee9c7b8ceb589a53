/*
 * Neither callback carries any data, so callers learn only whether the operation succeeded.
 */
package unnamed;

/**
 * 异步回调结果，处理成功或者失败时调用
 */
public interface ResultCallback2 {
    void onSuccess();

    void onFail();
}
