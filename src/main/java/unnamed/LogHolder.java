package unnamed;

/**
 * Loggers of the native ad views and clients.
 */
public final class LogHolder {
    public static final Logger2 LOG = new Logger2("CommerceNative", android.util.Log.VERBOSE);

    /** Same logger as {@link #LOG}. */
    public static final Logger2 LOGGER = LOG;

    /** Same logger as {@link #LOG}. */
    public static final Logger2 logger = LOG;

    /** Same logger as {@link #LOG}. */
    public static final Logger2 INSTANCE = LOG;

    /** Same logger as {@link #LOG}. */
    public static final Logger2 instance = LOG;

    private LogHolder() {
    }
}
