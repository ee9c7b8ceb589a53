package unnamed;

/**
 * Hides personal values in logs and reports.
 */
public final class Anonymizer {
    private static final char MASK = '*';
    private static final int KEPT_CHARS = 2;

    private Anonymizer() {
    }

    /**
     * Keeps the first and last two characters and masks the rest, e.g. "12345678" gives
     * "12****78". Values of four characters or fewer are masked whole; null gives "".
     */
    public static String anonymize(String value) {
        if (value == null) {
            return "";
        }
        int length = value.length();
        StringBuilder builder = new StringBuilder(length);
        if (length <= KEPT_CHARS * 2) {
            for (int i = 0; i < length; i++) {
                builder.append(MASK);
            }
            return builder.toString();
        }
        builder.append(value, 0, KEPT_CHARS);
        for (int i = KEPT_CHARS; i < length - KEPT_CHARS; i++) {
            builder.append(MASK);
        }
        builder.append(value, length - KEPT_CHARS, length);
        return builder.toString();
    }
}
