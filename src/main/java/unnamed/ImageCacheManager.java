/*
 * Caches loaded magazine drawables in two independent stores. cacheAroundPosition fills
 * indexCache, keyed by page position, with the position and its two wrapped neighbours on each
 * side, and trims it around currentIndex. preCacheImages collects picture ids from the picture
 * cache deque into pendingKeys and fills keyCache, an LRU keyed by those ids, dropping keys
 * outside pendingKeys. Every load runs through MagazineDrawableLoader.loadDrawableAsync and the
 * entry is stored only in the onLoaded callback; each CacheEntry holds one drawable per display
 * mode, so lookups return the image for the mode active at the time of the call.
 */
package unnamed;

import android.util.ArraySet;
import android.util.LruCache;
import android.util.SparseArray;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCacheManager {
    private static final String TAG = "DrawableCache";

    private static final int MAX_CACHE_SIZE = 5;

    /**
     * Created lazily by the synchronized getInstance and then shared by all callers.
     */
    private static ImageCacheManager instance;

    /**
     * Picture ids chosen by the last preCacheImages call, nearest first; trimKeyCache keeps only
     * these keys.
     */
    private final List<Integer> pendingKeys = new ArrayList<>();

    private final Set<Integer> cachedKeys = new HashSet<>();

    private CacheEntry currentEntry;

    /**
     * Page position last passed to cacheAroundPosition, -1 before the first call; trimIndexCache
     * centres its trimming on it.
     */
    private int currentIndex = -1;

    /**
     * Entries keyed by page position, filled by cacheAroundPosition and read by
     * getCachedImageByKeyIndex.
     */
    private final SparseArray<CacheEntry> indexCache = new SparseArray<>();

    /**
     * Entries keyed by picture id, filled by preCacheImages and read by getCachedImage; capped at
     * 11 entries by the LRU itself and trimmed further by trimKeyCache.
     */
    private final EvictionLruCache keyCache = new EvictionLruCache();

    /**
     * Holds one drawable per display mode plus two indices taken from the load result; the mode is
     * checked on every get and set, so an image stored in one mode is not returned in another.
     */
    public static class CacheEntry {
        int cacheIndex;

        int keyIndex;

        MagazineDrawable primaryImage;

        MagazineDrawable secondaryImage;

        MagazineDrawable defaultImage;

        private CacheEntry(int cacheIndex, int keyIndex) {
            this.cacheIndex = cacheIndex;
            this.keyIndex = keyIndex;
        }

        private CacheEntry() {

        }

        /**
         * 获取当前图片请求图片所在位置
         *
         * @return 当前请求的图片索引
         */
        public int getKeyIndex() {
            return this.keyIndex;
        }

        /**
         * 获取当前模式下的Drawable
         *
         * @return Drawable实例
         */
        public MagazineDrawable getImage() {
            if (DeviceUtils.isPrimaryMode(AppContext.getContext())) {
                return primaryImage;
            } else if (DeviceUtils.isSecondaryMode()) {
                return secondaryImage;
            } else {
                return defaultImage;
            }
        }

        public int getCacheIndex() {
            return this.cacheIndex;
        }

        /**
         * 设置图片信息
         *
         * @param image 图片信息，
         */
        public void setImage(MagazineDrawable image) {
            if (DeviceUtils.isPrimaryMode(AppContext.getContext())) {
                this.primaryImage = image;
            } else if (DeviceUtils.isSecondaryMode()) {
                this.secondaryImage = image;
            } else {
                this.defaultImage = image;
            }
        }

        /**
         * 添加入图片的缓存回收时的回调函数
         *
         * @param releaseCallback 图片的缓存回收的回调函数
         */
        public void addReleaseCallback(MagazineDrawable.ReleaseCallback releaseCallback) {
            // Registers the callback on every drawable present, so one call can register it up to
            // three times.
            if (this.defaultImage != null) {
                this.defaultImage.addReleaseCallback(releaseCallback);
            }

            if (this.primaryImage != null) {
                this.primaryImage.addReleaseCallback(releaseCallback);
            }

            if (this.secondaryImage != null) {
                this.secondaryImage.addReleaseCallback(releaseCallback);
            }
        }
    }

    /**
     * Runs from the load callback: creates or updates the entry for this position, stores the
     * drawable under the current display mode and then trims indexCache.
     */
    private void cacheDrawableByIndex(int index, LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable drawable) {
        Logger.info(TAG, "cache drawable index: " + index);
        CacheEntry entry = this.indexCache.get(index);
        if (entry == null) {
            entry = new CacheEntry(loadBean.getKeyIndex(), loadBean.getCacheIndex());
            this.indexCache.append(index, entry);
        } else {
            entry.cacheIndex = loadBean.getKeyIndex();
            entry.keyIndex = loadBean.getCacheIndex();
        }
        entry.setImage(drawable);
        trimIndexCache();
    }

    /**
     * Works like cacheDrawableByIndex but for keyCache; the trim uses pendingKeys, so entries
     * outside the latest preCacheImages window are dropped once the cache holds more than five.
     */
    private void cacheDrawableByKeyIndex(int keyIndexId, LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable drawable) {
        Logger.info(TAG, "slidePage", "cache drawable by keyIndex: " + keyIndexId);
        CacheEntry entry = this.keyCache.get(keyIndexId);
        if (entry == null) {
            entry = new CacheEntry(loadBean.getKeyIndex(), loadBean.getCacheIndex());
            this.keyCache.put(keyIndexId, entry);
        } else {
            entry.cacheIndex = loadBean.getKeyIndex();
            entry.keyIndex = loadBean.getCacheIndex();
        }
        entry.setImage(drawable);
        trimKeyCache(pendingKeys);
    }

    /**
     * The skip check only sees entries created by a finished load, so a second call before the
     * first load calls back starts another load; a missing picture info does nothing.
     */
    private void cacheByCacheIndex(int idx, boolean forceLoadImage) {
        CacheEntry cacheEntry = this.indexCache.get(idx);
        if (cacheEntry != null && cacheEntry.getImage() != null) {
            Logger.info(TAG, "cached, not cache again....");
            return;
        }
        MagazinePageManager.getInstance().getPictureInfo(idx).ifPresent(bigPictureInfo ->
                loadAndCacheByIndex(forceLoadImage, idx, bigPictureInfo));

    }

    /**
     * Negative ids, which getPictureId returns for out-of-range or null slots, are ignored here.
     */
    private void cacheOnceByKeyIndex(int keyIndexId, boolean forceLoadImage) {
        if (keyIndexId < 0) {
            Logger.warn(TAG, "slidePage", "cacheOnceByCacheIndex,keyIndexId < 0,will return.");
            return;
        }

        CacheEntry keyEntry = this.keyCache.get(keyIndexId);
        if (keyEntry != null && keyEntry.getImage() != null) {
            Logger.info(TAG, "slidePage", "already cached,keyIndexId is:" + keyIndexId);
            return;
        }

        Logger.warn(TAG, "cacheOnceByKeyIndex keyIndexId is:" + keyIndexId);
        Optional<BigPictureInfo> picInfo = MagazinePageManager.getInstance().getPictureInfoByKeyIndex(keyIndexId);
        if (picInfo.isPresent()) {
            picInfo.ifPresent(bigPictureInfo ->
                    loadAndCacheByKeyIndex(forceLoadImage, keyIndexId, bigPictureInfo));
        } else {
            Logger.warn(TAG, "load failed, keyIndexId is:" + keyIndexId);
        }
    }

    /**
     * Collects the element at position and then its neighbours, alternating left and right,
     * until midLens elements are taken or the list runs out.
     */
    public static List<Integer> getClosestElements(List<Integer> indexList, int position, int midLens) {
        // For a list of five ids a..e, position 2 and midLens 3 the loop yields [c, b, d]; at
        // position 0 the left side is exhausted and it yields [a, b, c].
        List<Integer> closestElements = new ArrayList<>();
        if (indexList == null || (position < 0 || position >= indexList.size())) {
            Logger.error(TAG, "invalid position or indexList is null.");
            return closestElements;
        }
        int half = (midLens - 1) / 2;
        closestElements.add(indexList.get(position));
        int cnt = 1;
        int index = 1;
        for (int i = 0; i < midLens; i++) {
            int leftIndex = position - cnt;
            if (leftIndex >= 0 && closestElements.size() < midLens) {
                closestElements.add(indexList.get(leftIndex));
                cnt++;
            }

            int rightIndex = position + index;
            if (rightIndex < indexList.size() && closestElements.size() < midLens) {
                closestElements.add(indexList.get(rightIndex));
                index++;
            }
        }

        return closestElements;
    }

    /**
     * 获取 DrawableCache 的单例
     *
     * @return DrawableCache的对象
     */
    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * Wraps a position into 0..count-1 for idx from -count upward, e.g. -1 with count 5 gives 4
     * and 6 gives 1; a smaller idx stays negative.
     */
    private int wrapIndex(int idx, int count) {
        return (idx + count) % count;
    }

    /**
     * Returns -1 for a position outside the picture cache deque or for a null slot, which callers
     * treat as no picture.
     */
    private int getPictureId(int index) {
        if (index < 0 || index > MagazinePageManager.getInstance().getPictureCacheDeque().size() - 1) {
            return -1;
        }

        Integer pictureId = (Integer) MagazinePageManager.getInstance().getPictureCacheDeque().get(index);
        return pictureId == null ? -1 : pictureId;
    }

    private void loadAndCacheByIndex(boolean forceLoadImage, int index, BigPictureInfo preBigPic) {
        MagazineDrawableLoader.loadDrawableAsync(preBigPic, forceLoadImage, new LoadDrawableRunnable.LoadCallback() {
            @Override
            public void onLoaded(LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable drawable) {
                cacheDrawableByIndex(index, loadBean, drawable);
            }

            @Override
            public void onLoadedOnUi(LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable drawable) {
            }
        });
    }

    private void loadAndCacheByKeyIndex(boolean forceLoadImage, int keyIndexId, BigPictureInfo preBigPic) {
        MagazineDrawableLoader.loadDrawableAsync(preBigPic, forceLoadImage, new LoadDrawableRunnable.LoadCallback() {
            @Override
            public void onLoaded(LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable drawable) {
                cacheDrawableByKeyIndex(keyIndexId, loadBean, drawable);
                Logger.warn(TAG, "drawableLoaded keyIndexId is:" + keyIndexId);
            }

            @Override
            public void onLoadedOnUi(LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable drawable) {
            }
        });
    }

    private void preCacheKey(Integer index) {
        cacheOnceByKeyIndex(index, false);
    }

    // Drops cached entries lying more than two positions away from the current index.
    private void trimIndexCache() {
        int size = MagazinePageManager.getInstance().getPictureCount();
        int indexCacheSize = this.indexCache.size();
        // Trimming starts only when both the picture count and the number of cached positions
        // exceed five.
        if (size <= MAX_CACHE_SIZE || indexCacheSize <= MAX_CACHE_SIZE) {
            return;
        }
        // Away from the ends, e.g. size 10 and currentIndex 5, it removes 0..2 and 8..9, keeping
        // 3..7.
        if (currentIndex > 1 && currentIndex < size - 2) {
            for (int i = 0; i <= currentIndex - 3; i++) {
                this.indexCache.remove(i);
            }
            for (int i = currentIndex + 3; i <= size - 1; i++) {
                this.indexCache.remove(i);
            }
        } else {
            // Near an end the kept window wraps: size 10 and currentIndex 0 removes 3..7, keeping
            // 8, 9, 0, 1 and 2; currentIndex 9 removes 2..6.
            int i = (currentIndex + 3) % size;
            int endIndex = (currentIndex - 3 + size) % size;
            while (i <= endIndex) {
                this.indexCache.remove(i++);
            }
        }
    }

    /**
     * Does nothing until keyCache holds more than five entries, then removes every key not in
     * closestElements; removal goes through entryRemoved, which parks the entry until its images
     * are released.
     */
    private void trimKeyCache(List<Integer> closestElements) {
        if (keyCache.size() <= MAX_CACHE_SIZE) {
            return;
        }

        Logger.info(TAG, "slidePage", "position is: " + MagazinePagerManager.getInstance().getCurrentItem2()
                + ", closestElements is: " + closestElements
                + ", pictureCacheDeque size is: " + MagazinePageManager.getInstance().getPictureCacheDeque().size());

        List<Integer> diff = new ArrayList<>();
        // Keys are copied and collected into diff before any removal, so the cache is not changed
        // while its keys are being read.
        ArraySet<Integer> keySets = keyCache.snapshotKeys();
        int i = 0;
        while (i < keySets.size()) {
            if (!closestElements.contains(keySets.valueAt(i))) {
                diff.add(keySets.valueAt(i));
            }
            i++;
        }
        diff.forEach(keyCache::remove);
        Logger.info(TAG, "slidePage", "diff is : " + diff + ", after resize, cache size is: " + keyCache.snapshot());
    }

    /**
     * 缓存指定位置的图片，前后一个以及前后两个文件。
     *
     * @param position 索引，从 0 开始
     */
    public void cacheAroundPosition(int position) {

        int size = MagazinePageManager.getInstance().getPictureCount();
        if (size == 0) {
            return;
        }

        if (position < 0 || position > size) {
            return;
        }

        // Holds the indexCache lock while updating currentIndex and requesting loads; for size 5
        // and position 0 the positions requested are 0, 4, 3, 1 and 2.
        synchronized (this.indexCache) {
            if (currentIndex != position) {
                this.currentIndex = position;
            }
            cacheByCacheIndex(position, false);
            cacheByCacheIndex(wrapIndex(position - 1, size), false);
            cacheByCacheIndex(wrapIndex(position - 2, size), false);
            cacheByCacheIndex(wrapIndex(position + 1, size), false);
            cacheByCacheIndex(wrapIndex(position + 2, size), false);
        }
    }

    /**
     * 清除缓存
     */
    public void clearIndexCache() {
        this.indexCache.clear();
    }

    /**
     * 清除缓存中所有的图片
     */
    public void clearImageCache() {
        Logger.debug(TAG, "slidePage", "clearImageCache.");
        // evictAll trims to -1, which the overridden trimToSize also uses to clear the parked
        // evicted entries.
        this.keyCache.evictAll();
    }

    /**
     * 获取已经缓存的 Drawable 图片
     *
     * @param index 从 0 开始的位置索引
     * @return 返回指定位置已缓存的图片的 Optional 类创建的对象
     */
    public Optional<MagazineDrawable> getCachedImage(int index) {
        // Looks up keyCache, whose keys are the picture ids from preCacheImages; any exception is
        // logged and yields an empty result, as does a missing entry.
        CacheEntry value = null;
        synchronized (this.keyCache) {
            try {
                value = this.keyCache.get(index);
            } catch (ClassCastException e) {
                Logger.warn(TAG, "getCachedImageByCacheIndex - ClassCastException");
            } catch (Exception ex) {
                Logger.warn(TAG, "getCachedImageByCacheIndex - otherException");
            }
        }
        if (value instanceof CacheEntry) {
            return Optional.ofNullable(value.getImage());
        }

        return Optional.empty();
    }

    public Optional<MagazineDrawable> getCachedImageByKeyIndex(int keyIndex) {
        // Scans indexCache linearly and returns the first entry whose cacheIndex field equals the
        // argument.
        for (int i = 0; i < indexCache.size(); i++) {
            CacheEntry value = indexCache.valueAt(i);
            if (value instanceof CacheEntry && value.getCacheIndex() == keyIndex) {
                return Optional.ofNullable(value.getImage());
            }
        }
        return Optional.empty();
    }

    public Optional<MagazineDrawable> getCurrentImage() {
        // currentEntry is set only through setCurrentImage and is separate from both caches.
        if (this.currentEntry == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(this.currentEntry.getImage());
    }

    public void preCacheImages(int position, int length) {
        if (MagazinePageManager.getInstance().getPictureCacheDeque().isEmpty()) {
            Logger.warn(TAG, "slidePage", "picture deque is empty.");
            return;
        }

        // For size 10, position 0 and length 2 the ids come from slots 0, 9, 1, 8 and 2; if length
        // exceeds size, wrapIndex can go negative and the resulting -1 id is skipped by
        // cacheOnceByKeyIndex.
        int size = MagazinePageManager.getInstance().getPictureCacheDeque().size();
        if (position < 0 || position >= size) {
            Logger.error(TAG, "slidePage", "invalid position.");
            return;
        }

        Logger.info(TAG, "slidePage", "preCacheImages at position:" + position);
        // pendingKeys is replaced before loads start because trimKeyCache reads it as the set of
        // keys to keep.
        this.pendingKeys.clear();
        this.pendingKeys.add(getPictureId(position));
        for (int i = 1; i <= length; i++) {
            this.pendingKeys.add(getPictureId(wrapIndex(position - i, size)));
            this.pendingKeys.add(getPictureId(wrapIndex(position + i, size)));
        }

        if (!this.pendingKeys.isEmpty()) {
            this.pendingKeys.forEach(this::preCacheKey);
        }
    }

    public void setCurrentImage(MagazineDrawable image) {
        // Created lazily; the image is stored only for the current display mode.
        if (this.currentEntry == null) {
            this.currentEntry = new CacheEntry();
        }
        this.currentEntry.setImage(image);
    }

    /**
     * LRU of at most 11 entries that moves every removed or replaced entry into evictedEntries
     * until that entry's drawables call back on release.
     */
    private static class EvictionLruCache extends LruCache<Integer, CacheEntry> {
        private static final int DEFAULT_SIZE = 11;

        private final ConcurrentHashMap<Integer, CacheEntry> evictedEntries = new ConcurrentHashMap<>(DEFAULT_SIZE);

        public EvictionLruCache() {
            this(DEFAULT_SIZE);
        }

        public EvictionLruCache(int maxSize) {
            super(maxSize);
        }

        private void removeEvictedEntry(Integer key) {
            evictedEntries.remove(key);
        }

        // Removed entries are kept until their images are released.
        @Override
        protected void entryRemoved(
                boolean evicted,
                final Integer key,
                final CacheEntry oldValue,
                CacheEntry newValue) {
            // Called for evictions, explicit removes and replacements alike; the release callback
            // drops the key from evictedEntries, which holds a strong reference until then.
            evictedEntries.put(key, oldValue);
            oldValue.addReleaseCallback(() -> removeEvictedEntry(key));
        }

        /**
         * snapshot returns a copy of the entries, so the returned key set does not follow later
         * cache changes.
         */
        public synchronized ArraySet<Integer> snapshotKeys() {
            Map<Integer, CacheEntry> entries = snapshot();
            return new ArraySet<>(entries.keySet());
        }

        /**
         * LruCache.evictAll calls trimToSize(-1), so only a full clear also drops the parked
         * evicted entries.
         */
        @Override
        public void trimToSize(int size) {
            super.trimToSize(size);
            if (size == -1) {
                evictedEntries.clear();
            }
        }
    }
}
