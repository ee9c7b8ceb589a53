package unnamed;

import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;

/**
 * Debug switches of the commerce SDK, read from {@link DebugSettings}.
 */
public final class DebugUtil {
    private DebugUtil() {
    }

    public static boolean isDebug() {
        DebugProvider provider = DebugSettings.INSTANCE.getDebugProvider();
        return provider != null && provider.isDebug();
    }

    /**
     * Whether debug lines are logged: debug mode, and not limited to errors.
     */
    public static boolean isDebugEnabled() {
        DebugProvider provider = DebugSettings.INSTANCE.getDebugProvider();
        return provider != null && provider.isDebug() && !provider.isErrorLevel();
    }

    /**
     * The server's base URL, see {@link ServiceUrlUtils#getBaseUrl}.
     */
    public static String getServerUrl(ConfigurationService.Alias alias) {
        return ServiceUrlUtils.getBaseUrl(alias);
    }

    /**
     * The value reported for a field that has none.
     */
    public static String getDefaultValue() {
        return "";
    }
}
