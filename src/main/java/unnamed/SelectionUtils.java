package unnamed;

import android.text.Selection;
import android.text.Spannable;

/**
 * Puts a selection back after the text was changed: both ends when both are known, else the one
 * that is.
 */
final class SelectionUtils {
    private SelectionUtils() {
    }

    static void restoreSelection(Spannable text, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }
}
