package unnamed;

/**
 * Source of a yes/no task, such as the outcome of an unlock request.
 */
public class TaskResultSource extends TaskCompletionSource<Boolean> {
}
