package unnamed;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Remembers the model built for a model at a size, so equal models are turned into one; holds at
 * most size entries and forgets the least recently used.
 *
 * @param <A> the model
 * @param <B> what is kept for it
 */
public class ModelCache<A, B> {
    private final Map<ModelKey<A>, B> cache;

    public ModelCache(final long size) {
        this.cache = new LinkedHashMap<ModelKey<A>, B>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<ModelKey<A>, B> eldest) {
                return size() > size;
            }
        };
    }

    @Nullable
    public synchronized B get(A model, int width, int height) {
        return cache.get(new ModelKey<>(model, width, height));
    }

    public synchronized void put(A model, int width, int height, B value) {
        cache.put(new ModelKey<>(model, width, height), value);
    }

    public synchronized void clear() {
        cache.clear();
    }

    private static final class ModelKey<A> {
        private final A model;

        private final int width;

        private final int height;

        ModelKey(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ModelKey)) {
                return false;
            }
            ModelKey<?> other = (ModelKey<?>) o;
            return width == other.width && height == other.height && Objects.equals(model, other.model);
        }

        @Override
        public int hashCode() {
            return Objects.hash(model, width, height);
        }
    }
}
