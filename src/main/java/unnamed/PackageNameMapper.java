/*
 * Maps a package name to its alias from a fixed static table holding one entry, returning null for
 * any name not in the table.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PackageNameMapper {

    private final static Map<String, String> packageAliases = new HashMap<>();
    static {
        packageAliases.put("com.huawei.parentcontrol", "com.hihonor.parentcontrol");
    }

    public static String mapPackageName(String packageName) {
        return packageAliases.get(packageName);
    }

}
