/*
 * Holds one exception and hands it to a listener's onFailure when a result is dispatched; a null
 * listener is ignored.
 */
package unnamed;

/**
 * 调用失败回调的任务结果分发器。
 */
public class FailureDispatcher<TResult extends Exception> implements TaskOutcome {
    /**
     * Passed unchanged on every dispatch.
     */
    private Exception error;

    /**
     * 构造一个{@code FailureDispatcher}实例。
     * @param exception 报错原因
     */
    FailureDispatcher(Exception exception) {
        this.error = exception;
    }

    @Override
    public final void onResult(TaskListener taskListener) {
        if (taskListener != null) {
            taskListener.onFailure(error);
        }
    }
}
