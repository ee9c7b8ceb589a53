package unnamed;

/**
 * The engine's picture service: the image loader cards load their pictures with.
 */
public interface DrawableResource {
    /**
     * The loader; null until a factory that makes one is set.
     */
    ImageManager getImageLoader();

    /**
     * Sets the factory the loader is made with; the loader is made again on next use.
     */
    void setFactory(DrawableResourceFactory factory);
}
