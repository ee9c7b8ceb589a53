/*
 * Cache key built from a string, a last-modified time and a version; equals, hashCode and
 * updateDigest all use the same three values, so equal keys feed identical bytes to a
 * MessageDigest.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CacheKey implements DigestUpdatable {
  @NonNull
  private final String name;
  private final long timestamp;
  private final int version;

  public CacheKey(@Nullable String data, long lastModified, int versionCode){
    // Null becomes the empty string so name is never null, which equals, hashCode and updateDigest
    // rely on; null and "" therefore give equal keys.
    if(data == null){
      data = "";
    }
    name = data;
    timestamp = lastModified;
    version = versionCode;
  }
  @Override
  public void updateDigest(@NonNull MessageDigest digest) {
    // Twelve bytes hold the 8-byte timestamp and then the 4-byte version, big-endian by
    // ByteBuffer's default, ahead of the UTF-8 name bytes.
    ByteBuffer timeBytes =  ByteBuffer.allocate(12)
            .putLong(timestamp)
            .putInt(version);
    digest.update(timeBytes.array());
    digest.update(name.getBytes(DigestUpdatable.UTF8_CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CacheKey cacheKey = (CacheKey) o;

    if (timestamp != cacheKey.timestamp) return false;
    if (version != cacheKey.version) return false;
    return name.equals(cacheKey.name);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + version;
    return result;
  }
}
