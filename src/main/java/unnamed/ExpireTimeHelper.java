package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the expiration time of a picture as given by the content server.
 */
public final class ExpireTimeHelper {
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd"};

    private ExpireTimeHelper() {
    }

    /**
     * Accepts milliseconds since the epoch or a local date and time ("yyyy-MM-dd HH:mm:ss",
     * "yyyyMMddHHmmss" or "yyyy-MM-dd").
     *
     * @param expirationTime the text
     * @param tag the caller's log tag
     * @return the time in milliseconds since the epoch; Long.MAX_VALUE (never expires) when the
     *     text is empty or can't be read
     */
    public static long getExpireTime(String expirationTime, String tag) {
        if (expirationTime == null || expirationTime.trim().isEmpty()) {
            return Long.MAX_VALUE;
        }
        String text = expirationTime.trim();
        if (text.matches("\\d{10,13}")) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                Logger.warn(tag, "getExpireTime: bad number");
                return Long.MAX_VALUE;
            }
        }
        for (String pattern : DATE_PATTERNS) {
            if (text.length() != pattern.length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        Logger.warn(tag, "getExpireTime: unreadable expiration time");
        return Long.MAX_VALUE;
    }
}
