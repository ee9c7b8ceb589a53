package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The fallback map is consulted first, and the primary is used only when the fallback has no
 * non-null value for the key.
 */
public class OverlayDictionary implements JsonObjectWrapper{

    @NonNull
    private final JsonObjectWrapper primary;
    @Nullable
    private final JsonObjectWrapper fallback;

    private String[] cachedKeys;

    public OverlayDictionary(@NonNull JsonObjectWrapper primary, @Nullable Map<String, Object> fallback) {
        this.primary = primary;
        this.fallback = fallback != null ? new MapJsonObjectWrapper(fallback) : null;
    }

    public OverlayDictionary(@NonNull JsonObjectWrapper primary, @Nullable JsonObjectWrapper fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    /**
     * Built once and never refreshed, so later key changes in either wrapper are not seen.
     * Fallback keys come first, and duplicates appear once.
     */
    private String[] collectKeys() {
        if (cachedKeys == null) {
            Set<String> keys = new LinkedHashSet<>();
            if (fallback != null) {
                keys.addAll(Arrays.asList(fallback.keys()));
            }
            keys.addAll(Arrays.asList(primary.keys()));
            cachedKeys = keys.toArray(new String[0]);
        }
        return cachedKeys;
    }

    @Override
    public Object get(String key) {
        // A fallback entry holding null falls through to the primary.
        if (fallback != null && fallback.get(key) != null) {
            return fallback.get(key);
        }
        return primary.get(key);
    }

    @Override
    public boolean isEmpty() {
        if (fallback != null) {
            return primary.isEmpty() && fallback.isEmpty();
        }
        return primary.isEmpty();
    }

    @Override
    public String[] keys() {
        return collectKeys();
    }

    @Override
    public int size() {
        return collectKeys().length;
    }
}
