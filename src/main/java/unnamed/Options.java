/*
 * Holds cache key options mapped to their values and feeds each entry into a message digest
 * through the option's own update method. get falls back to the option's default when no value was
 * set, set overwrites and returns this for chaining, and equality and hash code follow the map.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Options implements DigestUpdatable {
    private final SimpleMap<CacheKeyOption<?>, Object> values = new SimpleMap<>();

    private static <T> void updateDigest(@NonNull CacheKeyOption<T> key,
                                         @NonNull Object value,
                                         @NonNull MessageDigest messageDigest) {
        // The unchecked cast is needed because the map stores values as Object. set only accepts a
        // value of the option's own type, so the cast matches for entries stored through it.
        key.update((T) value, messageDigest);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Entries are fed in the map's index order, so the digest follows the order the map keeps.
        for (int i = 0; i < values.size(); i++) {
            CacheKeyOption<?> key = values.keyAt(i);
            Object value = values.valueAt(i);

            updateDigest(key, value, messageDigest);
        }
    }

    @Nullable
    public <T> T get(@NonNull CacheKeyOption<T> option) {
        // Checking containsKey rather than testing for null means a stored value always takes
        // precedence over the option's default.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options options) {
        values.putAll(options.values);
    }

    @NonNull
    public <T> Options set(@NonNull CacheKeyOption<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                +"values="+values
                +'}';
    }
}
