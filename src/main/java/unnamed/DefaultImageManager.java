package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures without a cache: drawables given as the source, resource ids, files, content and
 * asset uris, and http(s) urls, decoded off the main thread and scaled down to the asked size.
 */
public class DefaultImageManager implements ImageManager {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT_MS = 15000;

    @Override
    public void load(ImageView view, ImageRequestOptions options) {
        if (view == null || options == null) {
            return;
        }
        if (options.getPlaceholder() != null) {
            view.setImageDrawable(options.getPlaceholder());
        }
        final WeakReference<ImageView> viewRef = new WeakReference<>(view);
        final Object request = requestOf(options);
        view.setTag(R_TAG, request);
        load(view.getContext(), options).addOnSuccessListener(drawable -> {
            ImageView target = viewRef.get();
            if (target != null && target.getTag(R_TAG) == request) {
                target.setImageDrawable(drawable);
            }
        });
    }

    /** Key of the view tag that marks the latest request of a view. */
    private static final int R_TAG = 0x7f7f0001;

    private static Object requestOf(ImageRequestOptions options) {
        return options.getUrl() != null ? options.getUrl() : options.getSource();
    }

    @Override
    public Task<Drawable> load(Context context, ImageRequestOptions options) {
        final TaskCompletionSource<Drawable> source = new TaskCompletionSource<>();
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Object what = requestOf(options);
        if (what instanceof Drawable) {
            source.setResult((Drawable) what);
            return source.getTask();
        }
        if (what instanceof Integer) {
            try {
                source.setResult(appContext.getResources().getDrawable((Integer) what, null));
            } catch (RuntimeException e) {
                source.setException(e);
            }
            return source.getTask();
        }
        if (what == null) {
            source.setException(new IllegalArgumentException("no picture to load"));
            return source.getTask();
        }
        final String location = String.valueOf(what);
        final int[] size = options.getSize();
        EXECUTOR.execute(() -> {
            try {
                Bitmap bitmap = decode(appContext, location, size);
                if (bitmap == null) {
                    throw new IOException("cannot decode " + location);
                }
                Drawable drawable = new BitmapDrawable(appContext.getResources(), bitmap);
                MAIN.post(() -> source.setResult(drawable));
            } catch (IOException | RuntimeException e) {
                MAIN.post(() -> source.setException(e instanceof Exception ? (Exception) e : new IOException(e)));
            }
        });
        return source.getTask();
    }

    private static Bitmap decode(Context context, String location, int[] size) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, location)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size != null && size.length == 2 && size[0] > 0 && size[1] > 0) {
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= size[0] && bounds.outHeight / (sample * 2) >= size[1]) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        try (InputStream in = open(context, location)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static InputStream open(Context context, String location) throws IOException {
        if (location.startsWith("http://") || location.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            return connection.getInputStream();
        }
        if (location.startsWith("file:///android_asset/")) {
            return context.getAssets().open(location.substring("file:///android_asset/".length()));
        }
        Uri uri = Uri.parse(location);
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + location);
            }
            return in;
        }
        return new java.io.FileInputStream(location);
    }
}
