package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The card specs registered at run time, by spec ("layoutId@template").
 */
public final class CardSpecCache {
    private static final Map<String, ResolvedValue> SPECS = new ConcurrentHashMap<>();

    private CardSpecCache() {
    }

    public static ResolvedValue get(String spec) {
        return spec != null ? SPECS.get(spec) : null;
    }

    static void put(String spec, ResolvedValue value) {
        SPECS.put(spec, value);
    }
}
