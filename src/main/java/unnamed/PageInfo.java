package unnamed;

/**
 * A page that a layout passed to the parser belongs to.
 */
public final class PageInfo {
    /**
     * The page id the layout names.
     */
    public final String pageId;

    public PageInfo(String pageId) {
        this.pageId = pageId;
    }
}
