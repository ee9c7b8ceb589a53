package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Package names of other apps under their rebranded names. Newer systems rename some packages
 * once more; those names are preferred where they exist.
 */
public class RemoteValueMapper {
    private static final Map<String, String> PACKAGES = new HashMap<>();

    private static final Map<String, String> PREFERRED = new HashMap<>();

    static {
        PACKAGES.put("com.huawei.android.thememanager", "com.hihonor.android.thememanager");
        PACKAGES.put("com.huawei.parentcontrol", "com.hihonor.parentcontrol");
        PACKAGES.put("com.huawei.browser", "com.hihonor.browser");
        PREFERRED.put("com.huawei.android.thememanager", "com.hihonor.thememanager");
    }

    /**
     * Returns null, not the input, when the package has no other name.
     */
    public static String mapValue(String packageName) {
        return PACKAGES.get(packageName);
    }

    /**
     * The newer name of the package, or null when it has none.
     */
    public static String mapPreferred(String packageName) {
        return PREFERRED.get(packageName);
    }
}
