package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * A file handed on as it is.
 */
public class FileResource implements LoadedResource<File> {
    private final File file;

    public FileResource(@NonNull File file) {
        this.file = file;
    }

    @NonNull
    @Override
    public Class<File> getResourceClass() {
        return File.class;
    }

    @NonNull
    @Override
    public File get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
