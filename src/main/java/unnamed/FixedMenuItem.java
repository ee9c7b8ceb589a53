package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.keyguard.magazine.settings.MagazinePreferenceActivity;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

/**
 * Menu item that every pop-up menu ends with, whatever the picture: it opens the magazine's
 * settings.
 */
public class FixedMenuItem extends BaseMenuItem {
    private static final String LOG_TAG = "MenuItemInfo-Settings";

    public FixedMenuItem() {
        setItemTag(4);
        setContentDescriptionRes(R.string.magazine_menu_settings);
    }

    @Override
    public void onClick(Context context, BigPictureInfo picInfo) {
        super.onClick(context, picInfo);
        if (context == null) {
            Logger.warn(LOG_TAG, "onClick context is null");
            return;
        }
        Intent intent = new Intent(context, MagazinePreferenceActivity.class);
        ActivityUtils.startActivitySafely(context, intent);
    }
}
