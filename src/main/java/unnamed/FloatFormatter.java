/*
 * Turns a float into a non-null string, with three declared modes.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface FloatFormatter {
    int FORMAT_SHORT = 0;
    int FORMAT_LONG = 1;
    int FORMAT_EXACT = 2;
    @NonNull
    String format(float value);
}
