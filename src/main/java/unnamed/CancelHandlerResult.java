package unnamed;

/**
 * Hands the listener what cancels the work behind the outcome.
 */
public class CancelHandlerResult implements TaskOutcome {
    private final DisposableService service;

    CancelHandlerResult(DisposableService service) {
        this.service = service;
    }

    @Override
    public final void onResult(TaskListener listener) {
        if (listener != null) {
            listener.onSubscribe(service);
        }
    }
}
