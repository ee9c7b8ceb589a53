/*
 * Decoder that accepts every File and wraps it unchanged in a FileResource, ignoring width, height
 * and options.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public boolean canHandle(@NonNull File file, @NonNull Options options) {
        return true;
    }

    @Override
    public LoadedResource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
        return new FileResource(model);
    }
}
