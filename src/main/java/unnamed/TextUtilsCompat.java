/*
 * Static text helpers that forward to android.text.TextUtils: the layout direction for a locale
 * goes through Api17Helper, and htmlEncode escapes HTML special characters.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.text.TextUtils;

import java.util.Locale;

public final class TextUtilsCompat {

    private static final Locale EMPTY_LOCALE = new Locale("", "");

    private static final String ARAB_SCRIPT = "Arab";

    private static final String HEBREW_SCRIPT = "Hebr";

    /**
     * Keeps the API 17 call in its own class, and DoNotInline stops that call from being inlined
     * back into its callers.
     */
    @RequiresApi(17)
    static class Api17Helper {
        private Api17Helper() {
        }

        @DoNotInline
        static int getLayoutDirectionFromLocale(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }

    private TextUtilsCompat() {
    }

    private static int getDirectionality(@NonNull Locale locale) {
        // Reads the bidirectional class of the first character of the locale's name in its own
        // language: right-to-left and right-to-left Arabic map to 1, anything else to 0. An empty
        // display name throws StringIndexOutOfBoundsException.
        byte b = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
        return (b == 1 || b == 2) ? 1 : 0;
    }

    public static int getLayoutDirection(@Nullable Locale locale) {
        return Api17Helper.getLayoutDirectionFromLocale(locale);
    }

    @NonNull
    public static String htmlEncode(@NonNull String str) {
        return TextUtils.htmlEncode(str);
    }
}
