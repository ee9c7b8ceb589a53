package unnamed;

/**
 * Logger of the CommerceVideo module.
 */
public final class VideoLog {
    public static final Logger2 INSTANCE = new Logger2("CommerceVideo", android.util.Log.VERBOSE);

    /** Same logger as {@link #INSTANCE}. */
    public static final Logger2 logger = INSTANCE;

    private VideoLog() {
    }
}
