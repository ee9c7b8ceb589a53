package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * System property keys under their rebranded names.
 */
public class PropertyMapper {
    private static final Map<String, String> PROPERTIES = new HashMap<>();

    static {
        PROPERTIES.put("ro.build.version.emui", "ro.build.version.magic");
        PROPERTIES.put("ro.huawei.build.display.id", "ro.honor.build.display.id");
    }

    /**
     * Returns null, not the input, when the key has no other name.
     */
    public static String mapProperty(String key) {
        return PROPERTIES.get(key);
    }
}
