package unnamed;

/**
 * Success listener of the task helpers; a {@link OnSuccessListener} under its short name.
 *
 * @param <TResult> result type of the task.
 */
public interface SuccessListener<TResult> extends OnSuccessListener<TResult> {
}
