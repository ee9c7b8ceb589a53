package unnamed;

/**
 * Delivers an outcome that has no value: a success with null.
 */
public class EmptyResult implements TaskOutcome {
    EmptyResult() {
    }

    @Override
    public final void onResult(TaskListener listener) {
        if (listener != null) {
            listener.onSuccess(null);
        }
    }
}
