package unnamed;

/**
 * Logger of the CommerceVideo module.
 */
public final class VideoLog {
    public static final ModuleTagLogger INSTANCE = new ModuleTagLogger("CommerceVideo", android.util.Log.VERBOSE);

    /** Same logger as {@link #INSTANCE}. */
    public static final ModuleTagLogger logger = INSTANCE;

    private VideoLog() {
    }
}
