// Stand-in for glide's RequestBuilder: a small working replacement (gathers the model and options of a load, runs it on
// the loader's pool: fetch, decode with down-sampling, transform, and hands the result to the target on the main thread).
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import unnamed.BitmapResource;
import unnamed.DrawableBitmapConverter;
import unnamed.GlideTransition;
import unnamed.GlideUrl;
import unnamed.HttpUrlFetcher;
import unnamed.ImageRequestListener;
import unnamed.NoOpBitmapPool;
import unnamed.PositionListener;
import unnamed.ImageLoadRequest;
import unnamed.LoadedResource;
import unnamed.ImageLoadTarget;
import unnamed.Transformation;

public class RequestBuilder<TranscodeType> {
    private static final int HTTP_TIMEOUT_MS = 2500;

    private static final Map<ImageView, ImageLoadRequest> VIEW_REQUESTS = new WeakHashMap<>();

    private final Glide glide;

    private final Context context;

    private final Class<TranscodeType> transcodeClass;

    private final RequestOptions options = new RequestOptions();

    private final List<ImageRequestListener<TranscodeType>> listeners = new ArrayList<>();

    private Object model;

    RequestBuilder(Glide glide, Context context, Class<TranscodeType> transcodeClass) {
        this.glide = glide;
        this.context = context;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return load((Object) uri);
    }

    public RequestBuilder<TranscodeType> load(File file) {
        return load((Object) file);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        options.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        options.placeholder(drawable);
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        options.error(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        options.override(width, height);
        return this;
    }

    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        options.transform(transformation);
        return this;
    }

    public RequestBuilder<TranscodeType> listener(ImageRequestListener<TranscodeType> listener) {
        listeners.clear();
        return addListener(listener);
    }

    public RequestBuilder<TranscodeType> addListener(ImageRequestListener<TranscodeType> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Loads into the view; a load still running for the view is cleared first.
     */
    public ImageLoadTarget<TranscodeType> into(ImageView view) {
        ImageLoadRequest previous = VIEW_REQUESTS.remove(view);
        if (previous != null) {
            previous.clear();
        }
        ImageViewTarget<TranscodeType> target = new ImageViewTarget<>(view);
        into(target);
        VIEW_REQUESTS.put(view, target.getRequest());
        return target;
    }

    public <Y extends ImageLoadTarget<TranscodeType>> Y into(Y target) {
        ImageLoadRequest previous = target.getRequest();
        if (previous != null) {
            previous.clear();
        }
        SingleRequest request = new SingleRequest(target);
        target.setRequest(request);
        request.begin();
        return target;
    }

    /**
     * Loads on the loader's pool; get() waits for the resource.
     */
    public Future<TranscodeType> submit() {
        final int width = options.getOverrideWidth() > 0 ? options.getOverrideWidth() : ImageLoadTarget.SIZE_ORIGINAL;
        final int height = options.getOverrideHeight() > 0 ? options.getOverrideHeight() : ImageLoadTarget.SIZE_ORIGINAL;
        FutureTask<TranscodeType> task = new FutureTask<>(() -> load(width, height).resource);
        glide.getExecutor().execute(task);
        return task;
    }

    private Drawable placeholderDrawable() {
        if (options.getPlaceholderDrawable() != null) {
            return options.getPlaceholderDrawable();
        }
        return options.getPlaceholderId() != 0 ? context.getDrawable(options.getPlaceholderId()) : null;
    }

    /**
     * The result of one load and where it came from.
     */
    private final class Loaded {
        final TranscodeType resource;

        final DataSource dataSource;

        Loaded(TranscodeType resource, DataSource dataSource) {
            this.resource = resource;
            this.dataSource = dataSource;
        }
    }

    private String cacheKey(int width, int height) {
        Transformation<Bitmap> transformation = options.getTransformation();
        return model + "|" + width + "x" + height + "|"
            + (transformation == null ? "" : transformation.getClass().getName() + "#" + transformation.hashCode());
    }

    private Loaded fromMemoryCache(int width, int height) {
        if (options.isSkipMemoryCache() || model == null) {
            return null;
        }
        Bitmap bitmap = glide.getMemoryCache().get(cacheKey(width, height));
        return bitmap == null || bitmap.isRecycled() ? null : new Loaded(transcode(bitmap), DataSource.MEMORY_CACHE);
    }

    /**
     * Runs the whole load on the calling thread.
     */
    private Loaded load(int width, int height) throws Exception {
        Loaded cached = fromMemoryCache(width, height);
        if (cached != null) {
            return cached;
        }
        Object source = normalize(model);
        DataSource dataSource = source instanceof GlideUrl ? DataSource.REMOTE : DataSource.LOCAL;
        Drawable drawable = null;
        Bitmap bitmap = null;
        if (source instanceof Bitmap) {
            bitmap = (Bitmap) source;
        } else if (source instanceof Drawable) {
            drawable = (Drawable) source;
        } else if (source instanceof Integer) {
            drawable = context.getDrawable((Integer) source);
        } else {
            bitmap = decode(fetch(source), width, height);
        }
        Transformation<Bitmap> transformation = options.getTransformation();
        if (drawable != null && (transformation != null || Bitmap.class.equals(transcodeClass))) {
            LoadedResource<Bitmap> converted = DrawableBitmapConverter.convert(new NoOpBitmapPool(), drawable, width, height);
            if (converted == null) {
                throw new GlideException("Cannot turn " + drawable + " into a bitmap");
            }
            bitmap = converted.get();
        }
        if (bitmap == null) {
            return new Loaded(transcodeClass.cast(drawable), dataSource);
        }
        if (transformation != null) {
            bitmap = transformation.transform(context, new BitmapResource(bitmap, new NoOpBitmapPool()), width, height)
                .get();
        }
        if (!options.isSkipMemoryCache()) {
            glide.getMemoryCache().put(cacheKey(width, height), bitmap);
        }
        return new Loaded(transcode(bitmap), dataSource);
    }

    private TranscodeType transcode(Bitmap bitmap) {
        if (transcodeClass.isAssignableFrom(Bitmap.class)) {
            return transcodeClass.cast(bitmap);
        }
        return transcodeClass.cast(new BitmapDrawable(context.getResources(), bitmap));
    }

    private Object normalize(Object source) throws GlideException {
        if (source == null) {
            throw new GlideException("Received null model");
        }
        if (source instanceof String) {
            String string = (String) source;
            if (string.isEmpty()) {
                throw new GlideException("Received empty model");
            }
            if (string.startsWith("http://") || string.startsWith("https://")) {
                return new GlideUrl(string);
            }
            return string.contains("://") ? normalize(Uri.parse(string)) : new File(string);
        }
        if (source instanceof Uri) {
            Uri uri = (Uri) source;
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return new GlideUrl(uri.toString());
            }
            if ("file".equals(scheme)) {
                return new File(uri.getPath());
            }
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                return resourceId(uri);
            }
        }
        return source;
    }

    /**
     * The id named by android.resource://package/id or android.resource://package/type/name.
     */
    private Integer resourceId(Uri uri) throws GlideException {
        List<String> segments = uri.getPathSegments();
        int id = 0;
        if (segments.size() == 1) {
            try {
                id = Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                id = 0;
            }
        } else if (segments.size() == 2) {
            id = context.getResources().getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
        }
        if (id == 0) {
            throw new GlideException("Unknown resource " + uri);
        }
        return id;
    }

    private byte[] fetch(Object source) throws IOException {
        if (source instanceof byte[]) {
            return (byte[]) source;
        }
        if (source instanceof GlideUrl) {
            HttpUrlFetcher fetcher = new HttpUrlFetcher((GlideUrl) source, HTTP_TIMEOUT_MS);
            try {
                return readAll(fetcher.loadData());
            } finally {
                fetcher.cleanup();
            }
        }
        if (source instanceof File) {
            try (InputStream in = new FileInputStream((File) source)) {
                return readAll(in);
            }
        }
        if (source instanceof Uri) {
            try (InputStream in = context.getContentResolver().openInputStream((Uri) source)) {
                if (in == null) {
                    throw new IOException("No stream for " + source);
                }
                return readAll(in);
            }
        }
        throw new IOException("No loader for model of " + source.getClass().getName());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the requested size.
     */
    private static Bitmap decode(byte[] data, int width, int height) throws GlideException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        if (width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            while (bounds.outWidth / (decodeOptions.inSampleSize * 2) >= width
                && bounds.outHeight / (decodeOptions.inSampleSize * 2) >= height) {
                decodeOptions.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null) {
            throw new GlideException("Cannot decode image of " + data.length + " bytes");
        }
        return bitmap;
    }

    /**
     * One load for one target: started when the target knows its size, delivered on the main
     * thread unless cleared first.
     */
    private final class SingleRequest implements ImageLoadRequest, PositionListener {
        private static final int PENDING = 0;

        private static final int WAITING_FOR_SIZE = 1;

        private static final int RUNNING = 2;

        private static final int COMPLETE = 3;

        private static final int FAILED = 4;

        private static final int CLEARED = 5;

        private static final int PAUSED = 6;

        private final ImageLoadTarget<TranscodeType> target;

        private volatile int status = PENDING;

        private Future<?> job;

        SingleRequest(ImageLoadTarget<TranscodeType> target) {
            this.target = target;
        }

        @Override
        public void begin() {
            if (status == RUNNING || status == WAITING_FOR_SIZE) {
                return;
            }
            status = WAITING_FOR_SIZE;
            target.onLoadStarted(placeholderDrawable());
            if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
                onPositionChanged(options.getOverrideWidth(), options.getOverrideHeight());
            } else {
                target.getSize(this);
            }
        }

        @Override
        public void onPositionChanged(final int width, final int height) {
            if (status != WAITING_FOR_SIZE) {
                return;
            }
            status = RUNNING;
            Loaded cached = fromMemoryCache(width, height);
            if (cached != null) {
                deliver(cached);
                return;
            }
            job = glide.getExecutor().submit(() -> {
                try {
                    final Loaded loaded = load(width, height);
                    glide.getMainHandler().post(() -> deliver(loaded));
                } catch (Exception e) {
                    final GlideException failure = e instanceof GlideException
                        ? (GlideException) e : new GlideException("Load failed for " + model, e);
                    glide.getMainHandler().post(() -> fail(failure));
                }
            });
        }

        private void deliver(Loaded loaded) {
            if (status != RUNNING) {
                return;
            }
            status = COMPLETE;
            boolean handled = false;
            for (ImageRequestListener<TranscodeType> listener : listeners) {
                handled |= listener.onResourceReady(loaded.resource, model, target, loaded.dataSource, true);
            }
            if (!handled) {
                target.onResourceReady(loaded.resource, null);
            }
        }

        private void fail(GlideException e) {
            if (status != RUNNING) {
                return;
            }
            status = FAILED;
            boolean handled = false;
            for (ImageRequestListener<TranscodeType> listener : listeners) {
                handled |= listener.onLoadFailed(e, model, target, true);
            }
            if (!handled) {
                target.onLoadFailed(options.getErrorId() != 0
                    ? context.getDrawable(options.getErrorId()) : placeholderDrawable());
            }
        }

        private void cancel() {
            if (job != null) {
                job.cancel(true);
                job = null;
            }
            target.removeCallback(this);
        }

        @Override
        public void clear() {
            if (status == CLEARED) {
                return;
            }
            cancel();
            status = CLEARED;
            target.onLoadCleared(placeholderDrawable());
        }

        @Override
        public void pause() {
            if (status == RUNNING || status == WAITING_FOR_SIZE) {
                cancel();
                status = PAUSED;
            }
        }

        @Override
        public boolean isRunning() {
            return status == RUNNING || status == WAITING_FOR_SIZE;
        }

        @Override
        public boolean isComplete() {
            return status == COMPLETE;
        }

        @Override
        public boolean isCleared() {
            return status == CLEARED;
        }
    }

    /**
     * Shows the placeholder, then the loaded bitmap or drawable, in an image view.
     */
    private static final class ImageViewTarget<Z> implements ImageLoadTarget<Z>, GlideTransition.TargetInfo {
        private final ImageView view;

        private ImageLoadRequest request;

        ImageViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void getSize(PositionListener cb) {
            int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            if (width > 0 && height > 0) {
                cb.onPositionChanged(width, height);
            } else {
                cb.onPositionChanged(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }
        }

        @Override
        public void removeCallback(PositionListener cb) {
        }

        @Override
        public void onResourceReady(Z resource, GlideTransition<? super Z> transition) {
            if (transition != null && transition.transition(resource, this)) {
                return;
            }
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else if (resource instanceof Drawable) {
                view.setImageDrawable((Drawable) resource);
            }
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public Drawable getCurrentDrawable() {
            return view.getDrawable();
        }

        @Override
        public void setDrawable(Drawable drawable) {
            view.setImageDrawable(drawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public ImageLoadRequest getRequest() {
            return request;
        }

        @Override
        public void setRequest(ImageLoadRequest request) {
            this.request = request;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
