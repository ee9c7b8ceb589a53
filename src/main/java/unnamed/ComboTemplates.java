package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data of the combo templates (cards put together from other cards), by key: a card type, or
 * a card type joined by '@' with a template's version key.
 */
public final class ComboTemplates {
    private static final Map<String, com.huawei.flexiblelayout.data.h.GroupSource> TEMPLATES = new ConcurrentHashMap<>();

    private ComboTemplates() {
    }

    public static boolean contains(String key) {
        return key != null && TEMPLATES.containsKey(key);
    }

    public static com.huawei.flexiblelayout.data.h.GroupSource get(String key) {
        return key != null ? TEMPLATES.get(key) : null;
    }

    static void put(String key, com.huawei.flexiblelayout.data.h.GroupSource data) {
        if (key != null && data != null) {
            TEMPLATES.put(key, data);
        }
    }
}
