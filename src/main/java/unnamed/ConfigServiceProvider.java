package unnamed;

/**
 * Holds the config service that the host registers for the ad recommendation code.
 */
public final class ConfigServiceProvider {
    private static volatile HmsConfigService configService;

    private ConfigServiceProvider() {
    }

    /**
     * 获取配置服务
     *
     * @return the config service, or null before one is registered
     */
    public static HmsConfigService getConfigService() {
        return configService;
    }

    /**
     * 注册配置服务
     *
     * @param service the config service
     */
    public static void setConfigService(HmsConfigService service) {
        configService = service;
    }
}
