/*
 * Loads a Typeface for a FontRequest and style through an LRU cache shared by every path, keyed by
 * the request identifier plus the style. requestFont merges concurrent asynchronous requests for
 * the same key. The first caller registers a waiter list under the lock and schedules one fetch,
 * later callers append to that list, and the dispatcher removes the list and hands the single
 * result to each waiter. requestFontBlocking instead fetches on the calling thread when the
 * timeout is -1, or on the shared executor with a timeout. Both paths go through fetchFontResult,
 * which checks the cache, fetches from the provider, maps the status, builds the typeface and
 * caches it on success.
 */
package unnamed;

import java.util.function.Consumer;
import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

class FontRequestWorker {
    /**
     * Holds 16 entries keyed by createCacheKey; only successful builds are stored, and clearCache
     * empties it.
     */
    static final SimpleLruCache<String, Typeface> typefaceCache = new SimpleLruCache<>(16);
    private static final ExecutorService fontExecutor =
        ExecutorFactory.createThreadPool("fonts-androidx", 10, 10000);
    static final Object lock = new Object();

    /**
     * Maps a cache key to the callbacks waiting on an in-flight asynchronous fetch. A key is
     * present only between the first requestFont call for it and the dispatcher run; every access
     * happens inside synchronized (lock).
     */
    @GuardedBy("LOCK")
    static final PendingRequestMap<String, ArrayList<Consumer<TypefaceResult>>> pendingRequests =
        new PendingRequestMap<>();

    private FontRequestWorker() {
    }

    /**
     * Example: identifier "abc" with style 1 gives "abc-1", so one request in two styles occupies
     * two cache entries.
     */
    private static String createCacheKey(@NonNull FontRequest request, int style) {
        return request.getIdentifier() + "-" + style;
    }

    /**
     * Folds the fetch result into one code. A nonzero overall status of 1 becomes -2 and any other
     * nonzero status becomes -3. With status 0, the first entry with a nonzero code decides:
     * negatives collapse to -3 and positives pass through. All-zero entries give 0, and null or
     * empty entries give 1. Example: entry codes [0, 2, -5] return 2.
     */
    @SuppressLint("WrongConstant")
    private static int toStatusCode(@NonNull FontFetchResult result) {
        int statusCode = result.getStatusCode();
        if (statusCode != 0) {
            if (result.getStatusCode() != 1) {
                return -3;
            }
            return -2;
        }

        FontFileEntry[] entries = result.getEntries();
        if (entries != null && entries.length != 0) {
            for (FontFileEntry entry : entries) {
                int entryStatusCode = entry.getResultCode();
                if (entryStatusCode != 0) {
                    return entryStatusCode < 0 ? -3 : entryStatusCode;
                }
            }
            return 0;
        }

        return 1;
    }

    /**
     * Rechecks the cache because a queued task may run after another request has filled it. A
     * missing provider package gives -1, a nonzero mapped status returns before any build, and a
     * null build gives -3. Failures are not cached, so the next call fetches again.
     */
    @NonNull
    static TypefaceResult fetchFontResult(
        @NonNull final String cacheKey,
        @NonNull Context context,
        @NonNull final FontRequest request,
        int style
    ) {
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }

        FontFetchResult fetchResult;
        try {
            fetchResult = FontProvider.fetchFonts(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }

        int statusCode = toStatusCode(fetchResult);
        if (statusCode != 0) {
            return new TypefaceResult(statusCode);
        }

        Typeface builtTypeface =
            TypefaceBuilder.buildTypeface(context, null, fetchResult.getEntries(), style);
        if (builtTypeface != null) {
            typefaceCache.put(cacheKey, builtTypeface);
            return new TypefaceResult(builtTypeface);
        }

        return new TypefaceResult(-3);
    }

    static Typeface requestFont(
        @NonNull final Context context,
        @NonNull final FontRequest request,
        int style,
        @Nullable Executor executor,
        @NonNull final FontResultCallback callback
    ) {
        // On a cache hit the callback runs synchronously on the caller's thread and the typeface
        // is returned. Otherwise the method returns null and the result arrives later through the
        // callback.
        final String cacheKey = createCacheKey(request, style);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            callback.onTypefaceResult(new TypefaceResult(typeface));
            return typeface;
        }

        // Turns a null result into a -3 failure so the caller's callback always receives an
        // object.
        Consumer<TypefaceResult> resultCallback =
            new Consumer<TypefaceResult>() {
                @Override
                public void accept(TypefaceResult result) {
                    if (result == null) {
                        result = new TypefaceResult(-3);
                    }
                    callback.onTypefaceResult(result);
                }
            };

        // Checks and registers under one lock so that exactly one caller per key schedules a
        // fetch; a joining caller only queues its callback and returns.
        synchronized (lock) {
            ArrayList<Consumer<TypefaceResult>> waiters = pendingRequests.get(cacheKey);
            if (waiters != null) {
                waiters.add(resultCallback);
                return null;
            }

            ArrayList<Consumer<TypefaceResult>> callbacks = new ArrayList<>();
            callbacks.add(resultCallback);
            pendingRequests.put(cacheKey, callbacks);
        }

        Callable<TypefaceResult> task =
            new Callable<TypefaceResult>() {
                @Override
                public TypefaceResult call() {
                    // Any throwable from the fetch becomes a -3 result, which the dispatcher
                    // delivers to all waiters.
                    try {
                        return fetchFontResult(cacheKey, context, request, style);
                    } catch (Throwable ignored) {
                        return new TypefaceResult(-3);
                    }
                }
            };

        Consumer<TypefaceResult> dispatcher =
            new Consumer<TypefaceResult>() {
                @Override
                public void accept(TypefaceResult result) {
                    ArrayList<Consumer<TypefaceResult>> waiters;
                    // Removes the list under the lock but invokes the callbacks outside it. A
                    // request arriving after removal starts a fresh fetch instead of joining a
                    // list that has already been delivered.
                    synchronized (lock) {
                        waiters = pendingRequests.get(cacheKey);
                        if (waiters == null) {
                            return;
                        }
                        pendingRequests.remove(cacheKey);
                    }

                    for (int i = 0; i < waiters.size(); i++) {
                        waiters.get(i).accept(result);
                    }
                }
            };

        // Uses the shared fontExecutor when the caller supplies no executor.
        ExecutorFactory.executeCallback(
            executor == null ? fontExecutor : executor,
            task,
            dispatcher);
        return null;
    }

    static Typeface requestFontBlocking(
        @NonNull final Context context,
        @NonNull final FontRequest request,
        @NonNull final FontResultCallback callback,
        int style,
        int timeoutMs
    ) {
        final String cacheKey = createCacheKey(request, style);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            callback.onTypefaceResult(new TypefaceResult(typeface));
            return typeface;
        }

        // A timeout of -1 means the fetch runs on the calling thread with no executor involved.
        if (timeoutMs == -1) {
            TypefaceResult result = fetchFontResult(cacheKey, context, request, style);
            callback.onTypefaceResult(result);
            return result.typeface;
        }

        Callable<TypefaceResult> task =
            new Callable<TypefaceResult>() {
                @Override
                public TypefaceResult call() {
                    return fetchFontResult(cacheKey, context, request, style);
                }
            };

        try {
            TypefaceResult result = ExecutorFactory.awaitResult(fontExecutor, task, timeoutMs);
            callback.onTypefaceResult(result);
            return result.typeface;
        } catch (InterruptedException ignored) {
            callback.onTypefaceResult(new TypefaceResult(-3));
            return null;
        }
    }

    static void clearCache() {
        typefaceCache.evictAll();
    }

    /**
     * On success the result carries statusCode 0 and a non-null typeface; the error constructor
     * leaves the typeface null with the given code.
     */
    static final class TypefaceResult {
        final Typeface typeface;
        final int statusCode;

        TypefaceResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        @SuppressLint("WrongConstant")
        TypefaceResult(@NonNull Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        @SuppressLint("WrongConstant")
        boolean isSuccess() {
            return this.statusCode == 0;
        }
    }
}
