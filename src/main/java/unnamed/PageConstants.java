/*
 * String keys naming the page activities and the detail page, kept here so callers share one
 * spelling for each.
 */
package unnamed;

public final class PageConstants
{

    public static final class ActivityNames
    {
        public static final String detailPageActivity = "detailPageActivity";

        public static final String columnPageActivity = "columnPageActivity";

        public static final String h5WebViewActivity = "h5WebViewActivity";
    }

    public static final String detailPage = "DetailPage";
}
