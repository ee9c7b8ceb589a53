// Stand-in for the card engine's page request library: where an app hands the library its request
// settings.
package com.huawei.flrequest.api;

/**
 * The app's settings for the page and list requests (server, headers, body, timeout); none until
 * the app sets them.
 */
public final class FLRequest {
    private static volatile FLRequestConfigService configService;

    private FLRequest() {
    }

    /**
     * Sets the settings that every later request takes.
     */
    public static void setConfigService(FLRequestConfigService service) {
        configService = service;
    }

    /**
     * The app's settings, or null when it has set none.
     */
    public static FLRequestConfigService getConfigService() {
        return configService;
    }
}
