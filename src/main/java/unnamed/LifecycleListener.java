package unnamed;

/**
 * Follows the start, stop and destroy of the screen a load belongs to.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
