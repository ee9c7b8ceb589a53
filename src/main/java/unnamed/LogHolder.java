package unnamed;

/**
 * Loggers of the native ad views and clients.
 */
public final class LogHolder {
    public static final ModuleTagLogger LOG = new ModuleTagLogger("CommerceNative", android.util.Log.VERBOSE);

    /** Same logger as {@link #LOG}. */
    public static final ModuleTagLogger LOGGER = LOG;

    /** Same logger as {@link #LOG}. */
    public static final ModuleTagLogger logger = LOG;

    /** Same logger as {@link #LOG}. */
    public static final ModuleTagLogger INSTANCE = LOG;

    /** Same logger as {@link #LOG}. */
    public static final ModuleTagLogger instance = LOG;

    private LogHolder() {
    }
}
