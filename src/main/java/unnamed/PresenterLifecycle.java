package unnamed;

/**
 * Follows the start and stop of the screen a presenter belongs to.
 */
public interface PresenterLifecycle {
    void onStart();

    void onStop();
}
