package unnamed;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logger of the ad configuration handlers: the message is a format filled with the arguments.
 */
public final class HiAdLog {
    private static final ModuleTagLogger LOG = new ModuleTagLogger("HiAd", android.util.Log.VERBOSE);

    private HiAdLog() {
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.ROOT, format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    public static void i(String tag, String format, Object... args) {
        LOG.i(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        LOG.e(tag, format(format, args));
    }
}
