package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

/**
 * One item of the main page's pop-up menu. As a {@link Dimensions} it gives the row its icon
 * (width), its text (height) and whether the red dot shows (ready).
 */
public class BaseMenuItem implements Dimensions {
    private static final String TAG = "MenuItemInfo";

    /**
     * Which item this is; subclasses set it in their constructors.
     */
    private int itemTag;

    private int contentDescriptionRes;

    private boolean enabled;

    /**
     * The toggle item's state for a picture: whether the picture is a favourite.
     */
    public static boolean isToggled(BigPictureInfo pictureInfo) {
        return pictureInfo != null && pictureInfo.isFavorite();
    }

    protected void setItemTag(int itemTag) {
        this.itemTag = itemTag;
    }

    protected void setContentDescriptionRes(int contentDescriptionRes) {
        this.contentDescriptionRes = contentDescriptionRes;
    }

    /**
     * An enabled item shows the red dot on its row.
     */
    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected void displayToast(Context context, Toast toast) {
        if (context == null || toast == null) {
            return;
        }
        toast.show();
    }

    /**
     * Handles a click on this item for the picture shown. Subclasses call this first.
     */
    public void onClick(Context context, BigPictureInfo pictureInfo) {
        Logger.info(TAG, "onClick item: " + itemTag);
    }

    /**
     * No item sets an icon; 0 leaves the row's icon empty.
     */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return contentDescriptionRes;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }
}
