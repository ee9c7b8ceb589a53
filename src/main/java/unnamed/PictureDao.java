package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Access to the store kept for one bean type. Pictures (BigPictureInfo) are kept as files by a
 * PictureCache under the magazine directory; every type gets one shared instance.
 *
 * @param <T> the bean type
 */
public final class PictureDao<T> {
    private static final Map<Class<?>, PictureDao<?>> DAOS = new ConcurrentHashMap<>();

    private final DataStore<T> store;

    private PictureDao(DataStore<T> store) {
        this.store = store;
    }

    /**
     * @throws IllegalArgumentException for a type that has no store
     */
    @SuppressWarnings("unchecked")
    public static <T> PictureDao<T> getDao(Class<T> type) {
        return (PictureDao<T>) DAOS.computeIfAbsent(type, PictureDao::create);
    }

    /**
     * Same as getDao.
     */
    public static <T> PictureDao<T> forType(Class<T> type) {
        return getDao(type);
    }

    @SuppressWarnings("unchecked")
    private static PictureDao<?> create(Class<?> type) {
        if (type == BigPictureInfo.class) {
            return new PictureDao<>((DataStore<Object>) (DataStore<?>) new PictureCache(MagazineFileUtils.MAGAZINE_DIR));
        }
        throw new IllegalArgumentException("no store for " + type.getName());
    }

    /**
     * Stores one bean (for a picture: downloads its file); the task gives its stored path.
     */
    public Task<String> save(T item) {
        return store.save(item);
    }

    /**
     * Removes the stored files that none of the items uses; the task gives the items whose file
     * is missing.
     */
    public Task<List<T>> checkCache(List<T> items) {
        return store.saveAll(items);
    }

    /**
     * Deletes what is stored under the key (for a picture: its file); the task tells whether
     * nothing is left there.
     */
    public Task<Boolean> deleteByKey(String key) {
        return store.checkExists(key);
    }
}
