package unnamed;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

/**
 * The http(s) address of an image, used as the model of a load and as its cache key.
 */
public class GlideUrl implements DigestUpdatable {
    private final String stringUrl;

    public GlideUrl(@NonNull String url) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("Must not be null or empty: url");
        }
        this.stringUrl = url;
    }

    public GlideUrl(@NonNull URL url) {
        this(url.toString());
    }

    public URL toURL() throws MalformedURLException {
        return new URL(stringUrl);
    }

    public String toStringUrl() {
        return stringUrl;
    }

    public String getCacheKey() {
        return stringUrl;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getCacheKey().getBytes(UTF8_CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideUrl && getCacheKey().equals(((GlideUrl) o).getCacheKey());
    }

    @Override
    public int hashCode() {
        return getCacheKey().hashCode();
    }

    @Override
    public String toString() {
        return getCacheKey();
    }
}
