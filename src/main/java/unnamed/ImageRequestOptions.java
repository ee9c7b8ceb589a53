package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.flexiblelayout.services.imageloader.Length;

/**
 * What an image load asks for: the picture (an url or another source), its size, the placeholder
 * shown meanwhile, the corner radii and whether caches are skipped.
 */
public class ImageRequestOptions {
    private String url;

    private Object source;

    private int[] size;

    private Drawable placeholder;

    private Length[] cornerRadii;

    private boolean skipCache;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getSource() {
        return source != null ? source : url;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public int[] getSize() {
        return size;
    }

    public void setSize(int width, int height) {
        this.size = new int[] {width, height};
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Radii of the top-left, top-right, bottom-right and bottom-left corners.
     */
    public Length[] getCornerRadii() {
        return cornerRadii;
    }

    public void setCornerRadii(Length topLeft, Length topRight, Length bottomRight, Length bottomLeft) {
        this.cornerRadii = new Length[] {topLeft, topRight, bottomRight, bottomLeft};
    }

    public boolean isSkipCache() {
        return skipCache;
    }

    public void setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
    }
}
