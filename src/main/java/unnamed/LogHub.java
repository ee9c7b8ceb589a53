package unnamed;

/**
 * Loggers of the detail page and its cards.
 */
public final class LogHub {
    public static final ModuleTagLogger logger = new ModuleTagLogger("DetailPage", android.util.Log.VERBOSE);

    /** Same logger as {@link #logger}. */
    public static final ModuleTagLogger LOGGER = logger;

    /** Same logger as {@link #logger}. */
    public static final ModuleTagLogger INSTANCE = logger;

    /** Same logger as {@link #logger}. */
    public static final ModuleTagLogger instance = logger;

    /** Same logger as {@link #logger}. */
    public static final ModuleTagLogger appLog = logger;

    private LogHub() {
    }
}
