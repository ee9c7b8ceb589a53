package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Opens the settings page that a picture's setting link names, through the jump dispatcher.
 */
public final class MzSettingHelper {
    private static final String TAG = "MzSettingHelper";

    private MzSettingHelper() {
    }

    /**
     * Dispatches the link (for example "syssettings://com.example.app"); an empty link opens
     * nothing. The result is logged with the picture's title.
     */
    public static void jumpToSetting(Context context, String settingLink, BigPictureInfo bigPicture) {
        if (context == null || TextUtils.isEmpty(settingLink)) {
            Logger.error(TAG, "jumpToSetting context or settingLink is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(new Intent());
        safeIntent.setData(Uri.parse(settingLink));
        String title = bigPicture != null ? bigPicture.getTitle() : "";
        JumpHelper.getDispatcher().dispatch(context, safeIntent).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Logger.info(TAG, "jumpToSetting success, picture:" + title);
            } else {
                Logger.error(TAG, "jumpToSetting fail:" + task.getException().getMessage());
            }
        });
    }
}
