package unnamed;

import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;

/**
 * Base URLs of the commerce SDK's servers, as registered with {@link ConfigurationService}.
 */
public final class ServiceUrlUtils {
    private ServiceUrlUtils() {
    }

    /**
     * The registered base URL of the server, always ending with "/" so that a path can be appended;
     * "" when none is registered or known yet.
     */
    public static String getBaseUrl(ConfigurationService.Alias alias) {
        ServerUrlSource source = ConfigurationService.INSTANCE.getServerUrlProvider(alias);
        String url = source == null ? null : source.getUrl();
        if (url == null || url.isEmpty()) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
