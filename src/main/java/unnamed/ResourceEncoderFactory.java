package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encodes LoadedResource<T> values. The strategy may differ per Options.
 */
public interface ResourceEncoderFactory<T> extends ResourceEncoder<LoadedResource<T>>{
    @NonNull
     EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
