/*
 * Returns a Configuration's locales as a LocaleListCompat by reading the platform LocaleList and
 * wrapping it; the class has only static members and cannot be instantiated.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {

    private ConfigurationLocales() {}

    /**
     * Return a LocaleListCompat which contains the configuration's locales.
     */
    @NonNull
    public static LocaleListCompat getLocales(@NonNull final Configuration config) {
        return LocaleListCompat.wrap(LocaleApi24.getLocales(config));
    }

    /**
     * The platform Configuration.getLocales call exists from API level 24, so it is kept in this
     * nested class and marked not to be inlined.
     */
    @RequiresApi(24)
    static class LocaleApi24 {

        private LocaleApi24() {}

        @DoNotInline
        static LocaleList getLocales(Configuration config) {
            return config.getLocales();
        }
    }
}
