package unnamed;

/**
 * Loggers of the event listeners and unlock actions of the magazine.
 */
public final class AppLogHolder {
    public static final Logger2 LOG = new Logger2("MagazineEvent", android.util.Log.VERBOSE);

    /** Same logger as {@link #LOG}. */
    public static final Logger2 LOGGER = LOG;

    /** Same logger as {@link #LOG}. */
    public static final Logger2 logger = LOG;

    private AppLogHolder() {
    }
}
