package unnamed;

/**
 * Marks an activity that is shown over the lock screen and hosts the magazine's pages.
 */
public interface LockScreenHost {
}
