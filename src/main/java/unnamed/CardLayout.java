package unnamed;

import androidx.annotation.NonNull;

/**
 * The layout of a quick card as it was loaded: its name, its content (the layout JSON), when it
 * was loaded and how long it stays current.
 */
public class CardLayout {
    @NonNull
    private final String name;

    @NonNull
    private final String content;

    private final long loadedAt;

    private final long maxAgeMs;

    public CardLayout(@NonNull String name, @NonNull String content, long loadedAt, long maxAgeMs) {
        this.name = name;
        this.content = content;
        this.loadedAt = loadedAt;
        this.maxAgeMs = maxAgeMs;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    /**
     * True once the layout is older than its maximum age, so it should be loaded again.
     */
    public boolean needsUpdate() {
        return System.currentTimeMillis() - loadedAt > maxAgeMs;
    }
}
