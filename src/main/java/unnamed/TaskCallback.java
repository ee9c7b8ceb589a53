package unnamed;

/**
 * @param <TResult> result type of the task.
 */
public interface TaskCallback<TResult> {

  /**
   * Completion handler called when the task is finished.
   *
   * @param result the finished task.
   */
  void onComplete(Task<TResult> result);

  void cancel();
}
