package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * A named option of a load, with a default value; options that change the result also change the
 * cache key.
 *
 * @param <T> the type of the value
 */
public final class CacheKeyOption<T> {
    private final String key;

    private final T defaultValue;

    private final boolean partOfCacheKey;

    private byte[] keyBytes;

    private CacheKeyOption(@NonNull String key, @Nullable T defaultValue, boolean partOfCacheKey) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.partOfCacheKey = partOfCacheKey;
    }

    /**
     * An option that only affects how the data is fetched, not what is cached.
     */
    @NonNull
    public static <T> CacheKeyOption<T> ofKeyValue(@NonNull String key, @NonNull T defaultValue) {
        return new CacheKeyOption<>(key, defaultValue, false);
    }

    /**
     * An option that changes the loaded resource, so it is part of the cache key.
     */
    @NonNull
    public static <T> CacheKeyOption<T> disk(@NonNull String key, @NonNull T defaultValue) {
        return new CacheKeyOption<>(key, defaultValue, true);
    }

    @Nullable
    public T getValue() {
        return defaultValue;
    }

    /**
     * Adds the option's name and value to the cache key digest.
     */
    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        if (!partOfCacheKey) {
            return;
        }
        if (keyBytes == null) {
            keyBytes = key.getBytes(DigestUpdatable.UTF8_CHARSET);
        }
        messageDigest.update(keyBytes);
        messageDigest.update(String.valueOf(value).getBytes(DigestUpdatable.UTF8_CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKeyOption && key.equals(((CacheKeyOption<?>) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
