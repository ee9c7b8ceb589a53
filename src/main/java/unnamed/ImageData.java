package unnamed;

/**
 * One image of a native ad.
 */
public interface ImageData {
    int getHeight();

    String getUrl();

    int getWidth();
}
