/*
 * Decides which address a video player should use for a URL: the URL itself, or a file in a local
 * cache directory filled by VideoCacheTask. cache() picks the behavior from cacheMode, and in the
 * caching modes first starts a background trim that deletes expired files and, oldest first, files
 * beyond the size limit, sparing the file for the current URL. A cached file's modification time
 * is reset on each hit, restarting its expiry and moving it behind older files in the deletion
 * order. Results come back as Tasks from Tasks.callInBackground.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class VideoCacheManager implements VideoCache {
    /**
     * 536870912 bytes is 512 × 1024 × 1024, i.e. 512 MiB.
     */
    private static final int DEFAULT_MAX_CACHE_SIZE = 536870912;
    /**
     * 259200000 ms is 72 hours.
     */
    private static final int DEFAULT_MAX_CACHE_TIME = 259200000;
    private static final int MEGABYTE = 1000000;
    private static final String TAG = "VideoCache";
    private String cachePath;
    private int cacheMode;
    private int maxCacheSize;
    private int maxCacheTime;

    /**
     * Values of cacheMode: DIRECT returns the URL, PROXY_ASYNC returns the URL while caching
     * starts, PROXY_SYNC waits for the cached address.
     */
    interface CacheMode {
        public static final int DIRECT = 0;
        public static final int PROXY_ASYNC = 1;
        public static final int PROXY_SYNC = 2;
    }

    private boolean fileExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            VideoLog.INSTANCE.e(TAG, "fileIsExists exception：{}", e);
            return false;
        }
    }

    private static List<File> listFilesByTime(File directory) {
        // A null from listFiles (missing directory or I/O error) yields an empty list.
        List files = new LinkedList();
        File[] children = directory.listFiles();
        if (children != null) {
            files = Arrays.asList(children);
            // Sorted ascending by modification time, so the oldest file comes first.
            Collections.sort(files, new Comparator<File>() {
                @Override // java.util.Comparator
                public int compare(File first, File second) {
                    long firstModified = first.lastModified();
                    long secondModified = second.lastModified();
                    if (firstModified < secondModified) {
                        return -1;
                    }
                    return firstModified == secondModified ? 0 : 1;
                }
            });
        }
        return files;
    }

    private static long sumFileLengths(List<File> list) {
        long total = 0;
        for (File file : list) {
            total += file.length();
        }
        return total;
    }

    @Override
    public Task<String> cache(final String url, final Context context) {
        if (url == null || url.length() == 0) {
            VideoLog.INSTANCE.e(TAG, "url need to cache is empty");
            // A null or empty URL is passed back unchanged rather than cached.
            return Tasks.callInBackground(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return url;
                }
            });
        } else if (this.cacheMode == 0) {
            return Tasks.callInBackground(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return url;
                }
            });
        } else {
            String cacheDir = getCachePath(context);
            final String cacheFilePath = buildCacheFilePath(url, cacheDir);
            // The trim runs concurrently with the existence check below; passing the target path
            // keeps the trim from deleting it.
            trimCacheInBackground(cacheDir, cacheFilePath);
            if (Boolean.valueOf(fileExists(cacheFilePath)).booleanValue()) {
                VideoLog.INSTANCE.i(TAG, "url: " + url + "has cached before.");
                File file = new File(cacheFilePath);
                if (file.exists()) {
                    // Touching the file resets its age for isExpired and moves it behind older
                    // files in the trim order.
                    file.setLastModified(System.currentTimeMillis());
                }
                return Tasks.callInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return cacheFilePath;
                    }
                });
            }
            // A mode other than 1 or 2 reaches the last branch and returns the URL without
            // caching.
            int mode = this.cacheMode;
            if (1 == mode) {
                return Tasks.callInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // caching goes on in the background while the original url is returned
                        Tasks.callInBackground(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                return VideoCacheManager.this.getProxyUrl(url, context);
                            }
                        });
                        return url;
                    }
                });
            }
            if (2 == mode) {
                return Tasks.callInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return VideoCacheManager.this.getProxyUrl(url, context);
                    }
                });
            }
            return Tasks.callInBackground(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return url;
                }
            });
        }
    }

    public static String buildCacheFilePath(String url, String cacheDir) {
        // When MimeTypeMap finds no extension, the name ends with a bare dot.
        return cacheDir + "/" + FileNameEncoder.encode(url) + "." + MimeTypeMap.getFileExtensionFromUrl(url);
    }

    private Boolean isExpired(File file) {
        long age = System.currentTimeMillis() - file.lastModified();
        // Expiry is strict: a file exactly maxCacheTime ms old is kept, and a future modification
        // time gives a negative age that never expires.
        Boolean expired = Boolean.valueOf(((long) this.maxCacheTime) < age);
        VideoLog.INSTANCE.i(TAG, "isExpired: " + expired + " maxCacheTime:" + this.maxCacheTime + " expiredTime" + age);
        return expired;
    }

    private String defaultCacheDir(Context context) {
        return context.getCacheDir().getPath() + "/videoCache";
    }

    private String getCachePath(Context context) {
        String path;
        // The default path is computed once from the context's cache directory and remembered; the
        // directory is ensured on every call.
        if (TextUtils.isEmpty(this.cachePath)) {
            path = defaultCacheDir(context);
            this.cachePath = path;
            VideoLog.INSTANCE.i(TAG, "getVideoDefaultPath: " + path);
        } else {
            path = this.cachePath;
        }
        ensureDirectory(path);
        return path;
    }

    private void ensureDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }

    private void trimCacheInBackground(final String cacheDir, final String keepPath) {
        Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                List<File> files = VideoCacheManager.listFilesByTime(new File(cacheDir));
                if (files != null && !files.isEmpty()) {
                    VideoLog.INSTANCE.i(VideoCacheManager.TAG, "maxCacheTime:" + VideoCacheManager.this.maxCacheTime + ",maxCacheSize:" + VideoCacheManager.this.maxCacheSize);
                    long totalSize = VideoCacheManager.sumFileLengths(files);
                    for (File file : files) {
                        boolean expired = VideoCacheManager.this.isExpired(file).booleanValue();
                        // Rechecked per file because totalSize drops only on a successful delete:
                        // with a 512 MiB limit and files of 300, 300 and 100 MiB oldest first, the
                        // first is deleted (700 to 400 MiB) and the rest stay unless expired.
                        boolean overSize = totalSize > VideoCacheManager.this.maxCacheSize;
                        if ((expired || overSize) && !file.getPath().equals(keepPath)) {
                            long length = file.length();
                            if (file.delete()) {
                                totalSize -= length;
                                VideoLog.INSTANCE.i(VideoCacheManager.TAG, "Cache file " + file + " is deleted, timeOut: " + expired + "overSize: " + overSize);
                            } else {
                                VideoLog.INSTANCE.e(VideoCacheManager.TAG, "Error deleting file " + file + " for trimming cache");
                            }
                        }
                    }
                }
                return null;
            }
        });
    }

    private String getProxyUrl(String url, Context context) {
        String cacheDir = getCachePath(context);
        VideoCacheTask task = new VideoCacheTask(url, cacheDir, 1);
        try {
            return task.execute();
        } catch (Exception e) {
            VideoLog.INSTANCE.e(TAG, "cacheVideoUrlException", e);
            // Any failure in the cache task falls back to the original URL.
            return url;
        }
    }

    public VideoCacheManager setCachePath(final String path) throws IllegalArgumentException {
        try {
            // An invalid path throws IllegalArgumentException, which the IOException handler below
            // does not catch; an IOException during validation is logged and leaves the old path
            // in place.
            if (!FileUtil.filePathIsValid(path)) {
                VideoLog.INSTANCE.e(TAG, "VideoCachePath is invalid");
                throw new IllegalArgumentException("videoCachePath is invalid");
            }
            this.cachePath = path;
            return this;
        } catch (IOException e) {
            VideoLog.INSTANCE.e(TAG, "FileUtil.filePathIsValid exception " + e);
            return this;
        }
    }

    /**
     * Bytes, compared against the summed file lengths during a trim.
     */
    public VideoCacheManager setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        return this;
    }

    /**
     * Milliseconds; as an int it cannot exceed about 24.8 days.
     */
    public VideoCacheManager setMaxCacheTime(int maxCacheTime) {
        this.maxCacheTime = maxCacheTime;
        return this;
    }

    public VideoCacheManager(int cacheMode) {
        this.cacheMode = cacheMode;
        this.maxCacheTime = 259200000;
        this.maxCacheSize = 536870912;
    }
}
