package unnamed;

/**
 * Keeps the loader made by the set factory.
 */
public class DrawableResourceImpl implements DrawableResource {
    private DrawableResourceFactory factory;
    private ImageManager imageManager;

    @Override
    public synchronized ImageManager getImageLoader() {
        if (imageManager == null && factory != null) {
            imageManager = factory.createImageManager();
        }
        return imageManager;
    }

    @Override
    public synchronized void setFactory(DrawableResourceFactory factory) {
        this.factory = factory;
        this.imageManager = null;
    }
}
