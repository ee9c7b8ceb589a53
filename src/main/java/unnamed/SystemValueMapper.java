package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Intent actions and content authorities of the platform under their rebranded names.
 */
public class SystemValueMapper {
    private static final Map<String, String> VALUES = new HashMap<>();

    static {
        VALUES.put("com.huawei.intent.action.LOCKSCREEN_SET", "com.hihonor.intent.action.LOCKSCREEN_SET");
    }

    /**
     * Returns null, not the input, when the value has no other name.
     */
    public static String mapValue(String value) {
        return VALUES.get(value);
    }
}
