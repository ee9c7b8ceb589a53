package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data to a file of the disk cache.
 *
 * @param <T> the type of the data written
 */
public interface ResourceEncoder<T> {
    /**
     * Writes the data to the file; false when writing failed.
     */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
