/*
 * Shared event names, a tag and two paging numbers used by page and picture-list code.
 */
package unnamed;

public class PageEvents {
    public static final String slidePageEvent = "slidePage";
    public static final String updatePictureListEvent = "updatePictureList";
    public static final String onlineUpdateEvent = "onlineUpdate";
    public static final String viewPagerTag = "viewPager";
    public static final int maxItemCount = 40;
    public static final int initialPage = 1;
}
