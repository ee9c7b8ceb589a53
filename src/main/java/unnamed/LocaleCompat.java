/*
 * Reads the application's locale list in a version-dependent way. On API 33 and above,
 * getAppLocales asks the system locale service. Below that it derives the list from the
 * application context's configuration: from the full locale list on API 24 and above, and from the
 * single primary locale on older levels. The nested Impl classes hold the calls that exist only on
 * newer platform levels, and each is reached only behind a version check in its caller.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;
import androidx.annotation.CheckResult;
import androidx.annotation.VisibleForTesting;
import kotlin.OptIn;

/**
 * Helper for reading locale lists from a {@link Configuration} or the locale manager.
 */
public final class LocaleCompat {

    private LocaleCompat() {
    }

    @VisibleForTesting
    static LocaleListCompat fromConfiguration(Configuration config) {
        // From API 24 the whole ordered list is kept, so tags "en-US,fr-FR" give two entries;
        // older levels yield a one-entry list built from config.locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Api24Impl.fromConfiguration(config);
        }
        return LocaleListCompat.forLanguageTags(Api21Impl.toLanguageTag(config.locale));
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private static Object getLocaleManager(Context context) {
        return context.getSystemService(Context.LOCALE_SERVICE);
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    static class Api33Impl {

        private Api33Impl() {
            // This class is non-instantiable.
        }

        @DoNotInline
        static LocaleList getSystemLocales2(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    static class Api24Impl {

        private Api24Impl() {
            // This class is non-instantiable.
        }

        @DoNotInline
        static LocaleListCompat fromConfiguration(Configuration configuration) {
            return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    static class Api21Impl {

        private Api21Impl() {
            // This class is non-instantiable.
        }

        @DoNotInline
        static String toLanguageTag(Locale locale) {
            return locale.toLanguageTag();
        }
    }

    @NonNull
    @CheckResult
    @OptIn(markerClass = VersionCheck.VersionExperimental.class)
    public static LocaleListCompat getAppLocales(@NonNull Context context) {
        LocaleListCompat currentAppLocales = LocaleListCompat.getEmptyLocaleList();
        if (VersionCheck.isAtLeastApi33()) {
            Object localeManager = getLocaleManager(context);
            // If the locale service is unavailable, the result stays the empty list rather than
            // falling back to the configuration.
            if (localeManager != null) {
                currentAppLocales = LocaleListCompat.wrap(
                        Api33Impl.getSystemLocales2(localeManager));
            }
        } else {
            // Below API 33 the application context's configuration is read, not the configuration
            // of the context passed in.
            currentAppLocales = fromConfiguration(
                    context.getApplicationContext().getResources().getConfiguration());
        }

        return currentAppLocales;
    }
}
