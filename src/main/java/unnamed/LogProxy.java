package unnamed;

/**
 * Logger of the GameCenter module.
 */
public final class LogProxy {
    public static final Logger2 INSTANCE = new Logger2("GameCenter", android.util.Log.VERBOSE);

    private LogProxy() {
    }
}
