package unnamed;

/**
 * Loggers of the detail page and its cards.
 */
public final class LogHub {
    public static final Logger2 logger = new Logger2("DetailPage", android.util.Log.VERBOSE);

    /** Same logger as {@link #logger}. */
    public static final Logger2 LOGGER = logger;

    /** Same logger as {@link #logger}. */
    public static final Logger2 INSTANCE = logger;

    /** Same logger as {@link #logger}. */
    public static final Logger2 instance = logger;

    /** Same logger as {@link #logger}. */
    public static final Logger2 appLog = logger;

    private LogHub() {
    }
}
