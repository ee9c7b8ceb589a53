package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The GL extensions of the device, as the GL surface reported them (empty until it has).
 */
public final class GlExtensions {
    private static volatile Set<String> extensions = Collections.emptySet();

    private GlExtensions() {
    }

    /**
     * Keeps the extensions from the space-separated list that GL gives.
     */
    public static void setExtensions(String list) {
        Set<String> names = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(list)) {
            for (String name : list.trim().split("\\s+")) {
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        extensions = Collections.unmodifiableSet(names);
    }

    public static Set<String> getExtensions() {
        return extensions;
    }

    public static boolean has(String name) {
        return extensions.contains(name);
    }
}
