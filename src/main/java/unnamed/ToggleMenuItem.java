package unnamed;

import android.content.Context;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

/**
 * Menu item that adds the current magazine picture to the favourites or takes it out of them.
 * The state given at creation picks the row's text; a click flips the picture's favourite flag,
 * stores it and reports the change.
 */
public class ToggleMenuItem extends BaseMenuItem {
    private static final String LOG_TAG = "MenuItemInfo-Toggle";

    public ToggleMenuItem(boolean status) {
        setItemTag(1);
        setContentDescriptionRes(status ? R.string.magazine_unfavor : R.string.accessibility_magazine_info_favorite);
    }

    @Override
    public void onClick(Context context, BigPictureInfo picInfo) {
        super.onClick(context, picInfo);
        if (context == null || picInfo == null) {
            Logger.warn(LOG_TAG, "onClick context or picInfo is null");
            return;
        }
        boolean favorite = !isToggled(picInfo);
        picInfo.setFavorite(favorite);
        MagazineDbHelper.getInstance().updateFavoriteStatusToPicDb(context, picInfo);
        BigPictureReporter.reportCollectPic(context, picInfo, favorite);
    }
}
