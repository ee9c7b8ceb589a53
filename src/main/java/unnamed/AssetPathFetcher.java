package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

/**
 * Fetches the data of one file of the app's assets; subclasses say how the asset is opened and
 * closed and what kind of data it gives.
 *
 * @param <T> the kind of data the asset is opened as
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    private final AssetManager assetManager;

    private final String assetPath;

    private T data;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @NonNull
    public abstract Class<T> dataClass();

    protected abstract T loadResource(AssetManager assetManager, String assetPath) throws IOException;

    protected abstract void close(T data) throws IOException;

    @Override
    public T loadData() throws IOException {
        data = loadResource(assetManager, assetPath);
        return data;
    }

    /**
     * Closes the opened asset, if any; a failure to close is only logged.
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
            Logger.w("AssetPathFetcher", "failed to close asset " + assetPath);
        }
    }

    /**
     * Opening an asset is quick and can't be stopped half way, so there is nothing to cancel.
     */
    @Override
    public void cancel() {
    }
}
