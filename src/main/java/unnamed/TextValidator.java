package unnamed;

import android.text.TextUtils;

/**
 * Checks stored description text before it is parsed into its tagged fields.
 */
public final class TextValidator {
    private static final String TAG_PREFIX = "<mgzn-";
    private static final String LITERAL_NULL = "null";

    private TextValidator() {
    }

    /**
     * Text is invalid when it is empty, the literal "null" (any case, blanks around ignored), or
     * carries no description tag at all.
     */
    public static boolean isInvalid(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        String trimmed = text.trim();
        if (LITERAL_NULL.equalsIgnoreCase(trimmed)) {
            return true;
        }
        return !trimmed.contains(TAG_PREFIX);
    }
}
