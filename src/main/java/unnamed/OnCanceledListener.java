package unnamed;

/**
 * Called when a task was cancelled.
 */
public interface OnCanceledListener {
    void onCanceled();
}
