package unnamed;

/**
 * Hears when the picture of the page the main page opens on has loaded.
 */
public interface PageLoadListener {
    /**
     * @param loaded whether the picture was loaded
     */
    void onInitPictureLoaded(boolean loaded);
}
