/*
 * Bitmap pool strategy that files each bitmap under its exact width, height and config, so get
 * returns a pooled bitmap only when all three match the request. Lookup keys are Key2 objects
 * taken from a KeyPool and refilled with set. The bitmaps live in a GroupedLinkedMap, which also
 * supplies removeLast for eviction.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.VisibleForTesting;

class BitmapAttributeStrategy implements PoolStrategy {
  private final KeyPool keyPool = new KeyPool();
  private final GroupedLinkedMap<Key2, Bitmap> strategyCache = new GroupedLinkedMap<>();

  @VisibleForTesting
  static class Key2 implements Poolable {
    private final KeyPool pool;
    private int width;
    private int height;
    private Bitmap.Config config;

    public Key2(KeyPool pool) {
      this.pool = pool;
    }

    @Override
    public void release() {
      // Hands this key back to the KeyPool it came from, so a later getKey can reuse it.
      pool.offer(this);
    }

    public void set(int width, int height, Bitmap.Config config) {
      this.width = width;
      this.height = height;
      this.config = config;
    }

    @Override
    public boolean equals(Object o) {
      // Matches only when all three attributes agree; config is compared by identity, which works
      // for enum constants, and two null configs match.
      if (o instanceof Key2) {
        Key2 other = (Key2) o;
        return width == other.width
            && height == other.height
            && config == other.config;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines the fields with factor 31; e.g. 2x3 with a null config gives 31*2+3 = 65, then
      // 31*65+0 = 2015.
      int result = width;
      result = 31 * result + height;
      result = 31 * result + (config != null ? config.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return formatDimensions(width, height, config);
    }
  }

  @VisibleForTesting
  static class KeyPool extends BaseKeyPool<Key2> {
    @Override
    protected Key2 create() {
      return new Key2(this);
    }

    Key2 getKey(int width, int height, Bitmap.Config config) {
      // Reuses a pooled Key2 and overwrites all three fields, so no value from an earlier use
      // survives into the new lookup.
      Key2 result = get();
      result.set(width, height, config);
      return result;
    }
  }

  static String formatDimensions(int width, int height, Bitmap.Config config) {
    // e.g. width 100, height 50 and ARGB_8888 give "[100x50], ARGB_8888".
    return "[" + width + "x" + height + "], " + config;
  }

  @Override
  public void put(Bitmap bitmap) {
    // The key is built from the bitmap's own attributes, so a later get must ask for the same
    // width, height and config to find it.
    Key2 key = keyPool.getKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    strategyCache.put(key, bitmap);
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    Key2 key = keyPool.getKey(width, height, config);
    return strategyCache.get(key);
  }

  @Override
  public Bitmap removeLast() {
    return strategyCache.removeLast();
  }

  private static String describeBitmap(Bitmap bitmap) {
    return formatDimensions(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
  }

  @Override
  public String logBitmap(Bitmap bitmap) {
    return describeBitmap(bitmap);
  }

  @Override
  public String logDimensions(int width, int height, Bitmap.Config config) {
    return formatDimensions(width, height, config);
  }

  @Override
  public int getSize(Bitmap bitmap) {
    return BitmapUtil.getBitmapByteSize(bitmap);
  }

  @Override
  public String toString() {
    return "AttributeStrategy:\n  " + strategyCache;
  }
}
