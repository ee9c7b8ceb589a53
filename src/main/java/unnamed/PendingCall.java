package unnamed;

/**
 * A call whose outcome is still to come.
 *
 * @param <R> type of the outcome
 */
public interface PendingCall<R extends CallResult> {
}
