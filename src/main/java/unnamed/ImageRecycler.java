package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

/**
 * Holds the picture whose detail page is shown now, for the reports and cards that refer to it.
 * A new detail page replaces the one held.
 */
public final class ImageRecycler {
    private static volatile BigPictureInfo current;

    private ImageRecycler() {
    }

    /**
     * Makes the picture the current one; null forgets the current one.
     *
     * @param pictureInfo the picture of the page now shown
     */
    public static void recycle(BigPictureInfo pictureInfo) {
        current = pictureInfo;
    }

    /**
     * @return the picture of the page now shown, or null
     */
    public static BigPictureInfo getCurrent() {
        return current;
    }

    /**
     * Same as {@link #getCurrent()}.
     *
     * @return the picture of the page now shown, or null
     */
    public static BigPictureInfo getCurrentPicture() {
        return current;
    }
}
