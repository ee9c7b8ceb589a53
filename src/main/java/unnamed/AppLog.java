package unnamed;

/**
 * A logger of one module in the short form (d, i, w, e), writing through a {@link ModuleTagLogger}; the
 * static {@link #logger} and the static shortcuts serve the commerce cards and app gallery helpers.
 */
public final class AppLog {
    public static final AppLog logger = new AppLog(new ModuleTagLogger("CommerceAppLog", android.util.Log.VERBOSE));

    private final ModuleTagLogger delegate;

    public AppLog(ModuleTagLogger delegate) {
        this.delegate = delegate;
    }

    public void d(String tag, String msg) {
        delegate.d(tag, msg);
    }

    public void i(String tag, String msg) {
        delegate.i(tag, msg);
    }

    public void w(String tag, String msg) {
        delegate.w(tag, msg);
    }

    public void e(String tag, String msg) {
        delegate.e(tag, msg);
    }

    public void e(String tag, String msg, Throwable tr) {
        delegate.e(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logger.e(tag, msg, tr);
    }
}
