package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each name one view id, generated on its first request and the same for every later one.
 */
public final class ViewIdGenerator {
    private static final Map<String, Integer> IDS = new HashMap<>();

    private ViewIdGenerator() {
    }

    public static synchronized int generate(String name) {
        Integer id = IDS.get(name);
        if (id == null) {
            id = View.generateViewId();
            IDS.put(name, id);
        }
        return id;
    }
}
