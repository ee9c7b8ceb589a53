package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 配置查询工具类
 * 用于通过类名和键名获取配置项的值
 */
public class ConfigLookup {

    // 缓存配置，使用 类名 → (键 → 值) 的映射结构
    private static final HashMap<String, HashMap<String, String>> CACHE = new HashMap<>();

    /**
     * 根据类名和键名获取配置值
     *
     * @param className 原始类名
     * @param key 配置项的键名
     * @return 映射后的类名为空或没有对应配置时返回原始键名，否则返回配置中的值
     */
    public static String getValue(String className, String key) {
        String mappedClassName = HuaweiToHonorClassMap.mapClassName(className);
        if (TextUtils.isEmpty(mappedClassName)) {
            return key;
        }
        HashMap<String, String> appConfig = CACHE.get(mappedClassName);
        if (appConfig == null || appConfig.size() == 0) {
            return key;
        }
        // When the map is non-empty but lacks the key, this returns null, not the key.
        return appConfig.get(key);
    }
}
