/*
 * A menu item that writes the current magazine picture to a fixed file in the app's private files
 * directory; inside MagazineMainActivity, it also reports the share and opens the share flow for
 * that file. onClick runs the base click handling, then the share, then records the action and,
 * for pictures of source type 0, reports a share event to the ad manager. A null picture or
 * context stops the share after a warning, and an IOException from resolving the directory is
 * logged, not thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MagazineMainActivity;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;
import com.huawei.openalliance.ad.constant.EventType;

import java.io.File;
import java.io.IOException;

/**
 * Menu item that shares the current magazine picture.
 */
public class ShareMenuItem extends BaseMenuItem {
    private static final String LOG_TAG = "MenuItemInfo-Share";
    private static final String SHARE_FILE_SUFFIX = File.separator + "magazine-unlock-share.jpg";

    public ShareMenuItem() {
        setItemTag(3);
        setContentDescriptionRes(R.string.accessibility_magazine_info_share);
    }

    private void shareBigPicture(Context context, BigPictureInfo picInfo) {
        if (picInfo == null) {
            Logger.warn(LOG_TAG, "onClick picInfo == null");
            return;
        }

        // Runs before the null-context check, so it happens even when the share is then abandoned.
        ShareInfoHelper.prepare(picInfo);
        String filePath = picInfo.getFilePath();
        // On devices that support landscape and are in landscape, the landscape variant of the
        // image path is used.
        if (DeviceUtils.isLandscapeSupported() && DeviceUtils.isLandscape(context)) {
            filePath = MagazineUtils2.getLandPicPath(filePath);
        }

        if (context == null) {
            Logger.warn(LOG_TAG, "respondShare-context == null");
            return;
        }
        try {
            // getCanonicalPath may throw IOException, which the catch below handles; every share
            // writes to this same file name.
            String path = context.getFilesDir().getCanonicalPath() + SHARE_FILE_SUFFIX;
            File file = new File(path);
            // A file left by an earlier share is deleted first; either way, file refers to the
            // same path.
            if (file.exists() && file.delete()) {
                file = new File(path);
            }

            // saveFromFile is told to skip the watermark only when the extra info reports display
            // type 2.
            boolean noNeedAddWatermark = false;
            if (picInfo.getExtraInfo().getDisplayType() == 2) {
                noNeedAddWatermark = true;
            }

            // With no source path, or for a preset picture, the image is built from the picture
            // info; otherwise, it is saved from the source file, which may be the landscape path.
            if (TextUtils.isEmpty(filePath) || picInfo.isPresetPicture()) {
                new ShareImageSaver(context, picInfo).saveFromInfo(path);
            } else {
                new ShareImageSaver(context, picInfo).saveFromFile(filePath, path, noNeedAddWatermark, true);
            }

            // Reporting and the share jump happen only from the main magazine activity; elsewhere,
            // the file is written but nothing opens it.
            if (context instanceof MagazineMainActivity) {
                String dataType = "10";
                String packageName = "com.huawei.android.internal.app";
                BigPictureReporter.reportPackageEvent(context, dataType, "", packageName, picInfo);
                String unlockType = "10";
                // The unlock type becomes "5.10".
                UnlockStateUtils.setUnlockType("5".concat(".").concat(unlockType));
                // file.getPath() is the same path the saver just wrote to.
                JumpHelper.parseMzShare(context, file.getPath());
            }
        } catch (IOException e) {
            Logger.error(LOG_TAG, "respondShare getFilersDir fail");
        }
    }

    @Override
    public void onClick(Context context, BigPictureInfo picInfo) {
        super.onClick(context, picInfo);
        shareBigPicture(context, picInfo);

        // Runs even when shareBigPicture returned early, since that method reports no result.
        ConfigRepository.getInstance().recordAction(picInfo, 0);

        // This null check is needed because shareBigPicture only guards its own use of picInfo.
        if (picInfo != null && picInfo.getSourceType() == 0) {
            PpsAdManager.getInstance().reportEvent(AppContext.getContext(), picInfo, EventType.SHARE);
        }
    }
}
