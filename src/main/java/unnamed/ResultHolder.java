/*
 * Holds a fixed result and passes it to a listener's onSuccess, skipping a null listener.
 */
package unnamed;

public class ResultHolder<TResult> implements TaskOutcome {
    private TResult result;

    ResultHolder(TResult result) {
        this.result = result;
    }

    @Override
    public final void onResult(TaskListener listener) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
