package unnamed;

/**
 * Logger of the app distribution download client.
 */
public final class AgdLog {
    public static final Logger2 LOG = new Logger2("AgdDownload", android.util.Log.VERBOSE);

    private AgdLog() {
    }
}
