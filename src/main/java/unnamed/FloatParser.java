package unnamed;

import java.util.Locale;

/**
 * Lenient number parsing: text that is null, empty or not a number gives the caller's default.
 * Also computes a folder's bucket id.
 */
public final class FloatParser {
    private FloatParser() {
    }

    /**
     * @param text the text, e.g. " 1.5 "
     * @param defaultValue returned when the text is not a number
     * @return the parsed value
     */
    public static float parseFloat(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            float value = Float.parseFloat(text.trim());
            return Float.isNaN(value) ? defaultValue : value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @param text the text, e.g. "16"
     * @param defaultValue returned when the text is not an int
     * @return the parsed value
     */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Same as {@link #parseInt(String, int)}.
     *
     * @param text the text
     * @param defaultValue returned when the text is not an int
     * @return the parsed value
     */
    public static int parseOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    /**
     * @param text the text, e.g. "-1"
     * @param defaultValue returned when the text is not a long
     * @return the parsed value
     */
    public static long parseLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The bucket id of a folder: the hash of its lower-case path, so that all files in one folder
     * share it. A null path gives 0.
     *
     * @param folderPath the folder
     * @return its bucket id
     */
    public static int parseHash(String folderPath) {
        if (folderPath == null) {
            return 0;
        }
        return folderPath.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Same as {@link #parseHash(String)}.
     *
     * @param folderPath the folder
     * @return its bucket id
     */
    public static int computeBucketId(String folderPath) {
        return parseHash(folderPath);
    }

    /**
     * Same as {@link #parseHash(String)}.
     *
     * @param folderPath the folder
     * @return its bucket id
     */
    public static int toBucketId(String folderPath) {
        return parseHash(folderPath);
    }
}
