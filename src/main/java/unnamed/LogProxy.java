package unnamed;

/**
 * Logger of the GameCenter module.
 */
public final class LogProxy {
    public static final ModuleTagLogger INSTANCE = new ModuleTagLogger("GameCenter", android.util.Log.VERBOSE);

    private LogProxy() {
    }
}
