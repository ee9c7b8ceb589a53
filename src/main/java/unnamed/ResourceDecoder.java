/*
 * Declares a decoder from a source of type T to a LoadedResource of Z: canHandle checks a source
 * against options, and decode may return null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean canHandle(@NonNull T t, @NonNull Options options) throws IOException;

    @Nullable
    LoadedResource<Z> decode(@NonNull T t, int i, int i2, @NonNull Options options) throws IOException;
}
