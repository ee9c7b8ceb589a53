package unnamed;

/**
 * result callback
 */
public interface TaskOutcome {
    /**
     * on result
     * @param result result.
     */
    void onResult(TaskListener<?> result);
}
