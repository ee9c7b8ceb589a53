package unnamed;

/**
 * Marks an activity that is shown over the lock screen and hosts the magazine's pages.
 */
public interface LockScreenHost {
    /**
     * Sets whether the host window is shown over the lock screen.
     *
     * @param showWhenLocked true to show it over the lock screen
     */
    void updateShowWhenLocked(boolean showWhenLocked);
}
