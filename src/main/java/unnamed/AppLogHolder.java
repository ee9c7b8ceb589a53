package unnamed;

/**
 * Loggers of the event listeners and unlock actions of the magazine; all write under one module.
 */
public final class AppLogHolder {
    public static final ModuleTagLogger LOGGER = new ModuleTagLogger("MagazineEvent", android.util.Log.VERBOSE);

    /** Same logger as {@link #LOGGER}. */
    public static final ModuleTagLogger logger = LOGGER;

    /** The same logger in its short form. */
    public static final AppLog LOG = new AppLog(LOGGER);

    private AppLogHolder() {
    }
}
