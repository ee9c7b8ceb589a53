package unnamed;

/**
 * result callback
 */
public interface ResultCallback3 {
    /**
     * on result
     * @param result result.
     */
    void onResult(TaskListener<?> result);
}
