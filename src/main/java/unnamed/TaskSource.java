package unnamed;

/**
 * A {@link TaskCompletionSource} under the name the jump and page helpers use.
 *
 * @param <TResult> result type.
 */
public class TaskSource<TResult> extends TaskCompletionSource<TResult> {
}
