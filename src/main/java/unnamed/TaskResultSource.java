package unnamed;

/**
 * A {@link TaskCompletionSource} under the name the unlock actions use.
 */
public class TaskResultSource<TResult> extends TaskCompletionSource<TResult> {
}
