package unnamed;

/**
 * A {@link TaskCompletionSource} under the name the remote connection helpers use.
 *
 * @param <TResult> result type.
 */
public class TaskCompleter<TResult> extends TaskCompletionSource<TResult> {
}
