/*
 * Turns keys into configured values by asking a mapper for each kind of key. When the mapper
 * yields null or an empty string, most methods return the key itself, while resolveField returns
 * the caller's default. One eagerly created shared instance serves all callers, and
 * resolveWithFallback chains two remote mappers.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Resolves configuration values through mappers, returning the input
 * (or the given default) when no mapped value exists. 解析配置值
 */
public class ConfigValueResolver implements ConfigProvider {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static ConfigValueResolver instance = new ConfigValueResolver();

    private ConfigValueResolver() {
        // Private constructor for singleton pattern
    }

    /**
     * Gets the singleton instance of the configuration resolver.
     * @return The singleton instance
     */
    public static ConfigValueResolver getInstance() {
        return instance;
    }

    @Override
    public String resolveClassPath(String key) {
        String mapped = HuaweiToHonorClassMap.mapClassName(key);
        return TextUtils.isEmpty(mapped) ? key : mapped;
    }

    @Override
    public String resolvePermission(String key) {
        String mapped = PermissionMapper.mapPermission(key);
        return TextUtils.isEmpty(mapped) ? key : mapped;
    }

    @Override
    public String resolveField(String key, String defaultValue) {
        // ConfigLookup also receives the default, but an empty result from it is still replaced by
        // defaultValue here.
        String value = ConfigLookup.getValue(key, defaultValue);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    @Override
    public String resolveAuthority(String key) {
        String mapped = PackageNameMapper.mapPackageName(key);
        return TextUtils.isEmpty(mapped) ? key : mapped;
    }

    @Override
    public String resolveAction(String key) {
        String mapped = SystemValueMapper.mapValue(key);
        return TextUtils.isEmpty(mapped) ? key : mapped;
    }

    @Override
    public String resolveRemoteValue(String key) {
        String mapped = RemoteValueMapper.mapValue(key);
        return TextUtils.isEmpty(mapped) ? key : mapped;
    }

    @Override
    public String getConfig(String key) {
        String value = PropertyMapper.mapProperty(key);
        return TextUtils.isEmpty(value) ? key : value;
    }

    public String resolveWithFallback(String key) {
        // Tries the preferred remote mapping first and falls back to resolveRemoteValue on an
        // empty result. That method in turn returns the key itself when its mapping is empty too,
        // so key "x" with both mappings empty yields "x".
        String value = RemoteValueMapper.mapPreferred(key);
        return TextUtils.isEmpty(value) ? resolveRemoteValue(key) : value;
    }
}
