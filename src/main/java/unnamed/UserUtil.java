package unnamed;

import android.os.Process;

/**
 * Which user of the device the app runs for.
 */
public final class UserUtil {
    /**
     * Each user's app ids take a range of this many uids.
     */
    private static final int PER_USER_RANGE = 100000;

    private UserUtil() {
    }

    /**
     * @return the id of the user the app runs for; 0 for the device owner
     */
    public static int getCurrentUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }
}
