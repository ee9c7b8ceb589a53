package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches the data behind a local content or file uri through a content resolver; subclasses
 * say how the uri is opened (loadResource) and closed (close) and what kind of data it gives
 * (getDataClass).
 *
 * @param <T> the kind of data the uri is opened as
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    private final ContentResolver contentResolver;

    private final Uri uri;

    private T data;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    protected abstract T loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException;

    protected abstract void close(T data) throws IOException;

    @NonNull
    public abstract Class<T> getDataClass();

    @Override
    public T loadData() throws IOException {
        data = loadResource(uri, contentResolver);
        return data;
    }

    /**
     * Closes the opened data, if any; a failure to close is only logged.
     */
    @Override
    public void cleanup() {
        T opened = data;
        data = null;
        if (opened == null) {
            return;
        }
        try {
            close(opened);
        } catch (IOException e) {
            Logger.w("LocalUriFetcher", "failed to close " + uri);
        }
    }

    /**
     * Opening a local uri can't be stopped half way, so there is nothing to cancel.
     */
    @Override
    public void cancel() {
    }
}
