package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for the report maps.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /**
     * Keeps the leading entries of a map, in order, while the text of the kept part (as
     * {@link java.util.AbstractMap#toString()} writes it, "{k1=v1, k2=v2}") stays shorter than
     * maxLength. The first entry that would reach it and all entries after it are left out.
     *
     * @param map the map, may be null
     * @param maxLength the length the text must stay below
     * @return a new map with the kept entries; empty for a null map
     */
    public static LinkedHashMap<String, String> truncate(LinkedHashMap<String, String> map, int maxLength) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        if (map == null) {
            return result;
        }
        // "{" and "}" around the entries, ", " between two of them.
        int length = 2;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            int entryLength = String.valueOf(entry.getKey()).length() + 1 + String.valueOf(entry.getValue()).length();
            int next = length + entryLength + (result.isEmpty() ? 0 : 2);
            if (next >= maxLength) {
                break;
            }
            result.put(entry.getKey(), entry.getValue());
            length = next;
        }
        return result;
    }
}
