package unnamed;

/**
 * Makes the image loader of the picture service; this one makes the default loader.
 */
public class DrawableResourceFactory {
    public ImageManager createImageManager() {
        return new DefaultImageManager();
    }
}
