// Stand-in for glide's Glide: a small working replacement (loads bitmaps from files, resources and http urls on a
// background pool, keeps recent results in memory, and delivers them on the main thread).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Glide {
    private static final int MEMORY_CACHE_BYTES = 16 * 1024 * 1024;

    private static volatile Glide glide;

    private final Context context;

    private final ExecutorService executor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(MEMORY_CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getAllocationByteCount();
        }
    };

    private Glide(Context context) {
        this.context = context;
        final AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "image-loader-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    glide = new Glide(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    public Context getContext() {
        return context;
    }

    ExecutorService getExecutor() {
        return executor;
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }
}
