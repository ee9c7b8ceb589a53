package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Permission names under which a rebranded system grants the same rights.
 */
public class PermissionMapper {
    private static final Map<String, String> PERMISSIONS = new HashMap<>();

    static {
        PERMISSIONS.put("com.huawei.gallery.permission.ACCESS_PHOTO_MANAGER",
            "com.hihonor.gallery.permission.ACCESS_PHOTO_MANAGER");
    }

    /**
     * Returns null, not the input, when the permission has no other name.
     */
    public static String mapPermission(String permission) {
        return PERMISSIONS.get(permission);
    }
}
