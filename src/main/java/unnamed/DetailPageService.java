package unnamed;

/**
 * Service of the detail page module offered to the rest of the app.
 */
public interface DetailPageService {
    /**
     * Loads the card templates of a layout ahead of showing it.
     */
    void preloadLayouts(String layoutId);
}
