package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encodes Resource2<T> values. The strategy may differ per Options.
 */
public interface ResourceEncoderFactory<T> extends ResourceEncoder<Resource2<T>>{
    @NonNull
     EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
