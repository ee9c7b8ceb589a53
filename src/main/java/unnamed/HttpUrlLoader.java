/*
 * Glide model loader that turns a GlideUrl into a LoadData whose HttpUrlFetcher reads an
 * InputStream. The fetcher uses the TIMEOUT option, which defaults to 2500. An optional ModelCache
 * maps equal URLs to one instance, and the Factory gives every loader it builds the same cache,
 * created with 500L.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * HTTP GlideUrl加载器
 *
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Timeout Option
     */
    public static final CacheKeyOption<Integer> TIMEOUT =
            CacheKeyOption.ofKeyValue("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> urlCache;

    /**
     * 构造器
     */
    public HttpUrlLoader() {
        this(null);
    }

    /**
     * 构造器
     *
     * @param urlCache url缓存
     */
    public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> urlCache) {
        this.urlCache = urlCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(
            @NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        if (urlCache != null) {
            // Width and height are fixed at 0 in the cache key, so one URL maps to one entry
            // whatever size is requested.
            GlideUrl cached = urlCache.get(model, 0, 0);
            if (cached == null) {
                // On a miss the model itself is stored; later equal URLs are replaced by this
                // first instance, so they share its state.
                urlCache.put(model, 0, 0, model);
            } else {
                model = cached;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<InputStream>(model, new HttpUrlFetcher(model, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Every GlideUrl is accepted, so any http or https model reaches this loader.
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from Http/Https {@link java.net.URL}s.
     */
    public static class Factory implements ModelLoaderProvider<GlideUrl, InputStream> {

        private final ModelCache<GlideUrl, GlideUrl> urlCache = new ModelCache<>(500L);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(urlCache);
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }
}
