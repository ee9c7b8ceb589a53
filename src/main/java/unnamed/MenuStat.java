package unnamed;

/**
 * Reports the uses of the detail page's menu buttons against the picture whose page is shown.
 */
public class MenuStat {
    /**
     * Source sent with the report of the close button.
     */
    static final String SOURCE_CLOSE = "detailMenuClose";

    /**
     * Reports a tap on the close button; nothing is sent while no detail page is shown.
     */
    public void report() {
        if (ImageRecycler.getCurrent() == null) {
            return;
        }
        BigPictureReporter.reportTypeClick(ImageRecycler.getCurrent(), SOURCE_CLOSE);
    }
}
