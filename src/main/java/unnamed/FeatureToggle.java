package unnamed;

import com.huawei.android.os.SystemPropertiesEx;

/**
 * Whether the settings search shows the magazine's entries: on unless the system property
 * "ro.config.magazine_settings_search" turns it off.
 */
public final class FeatureToggle {
    private static final String SEARCH_PROP = "ro.config.magazine_settings_search";

    private FeatureToggle() {
    }

    public static boolean isEnabled() {
        return SystemPropertiesEx.getBoolean(SEARCH_PROP, true);
    }
}
