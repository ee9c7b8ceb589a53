package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the extra settings sent with every lock-screen ad request. getAdConfig hands out a copy,
 * so a request never sees a later change.
 */
public class AdConfigHolder {
    private static final AdConfigHolder INSTANCE = new AdConfigHolder();

    private final Map<String, String> adConfig = new HashMap<>();

    private AdConfigHolder() {
    }

    public static AdConfigHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Map<String, String> getAdConfig() {
        return Collections.unmodifiableMap(new HashMap<>(adConfig));
    }
}
