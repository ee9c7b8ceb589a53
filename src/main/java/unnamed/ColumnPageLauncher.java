/*
 * Opens the target of a tapped magazine column picture by one of three routes. launch drops taps
 * that arrive less than 500 ms after the last accepted one. It records the time and info in static
 * fields shared by every caller. A hwmagazine deep link is wrapped in an intent with column extras
 * and opened through LinkOpener, whose callback logs or shows a toast. Media type 1 goes to
 * openTopicOrPpsDeepLink, and anything else opens as a picture link on the pager's current item.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.keyguard.deep.OpenLinkResult;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.BigPictureInfoUtils;
import com.huawei.keyguard.util.LaunchDetailPageUtils;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;

public class ColumnPageLauncher {
    private static final String LOG_TAG = "LaunchColumnPageUtils";

    private static long lastLaunchTime;

    private static BigPictureInfo lastInfo;

    /**
     * Dereferences the chain without checks, so it relies on isDeepLink having confirmed every
     * link is present; launch calls it only in that branch.
     */
    private static Uri toDeepUri(BigPictureInfo info) {
        return Uri.parse(info.getDirectUrlDeep().getTopic().getDeep());
    }

    public static BigPictureInfo getLastInfo() {
        return lastInfo;
    }

    /**
     * Only success and interrupt stay quiet; every other OpenLinkResult value falls to default and
     * shows the invalid-link toast.
     */
    private static void handleOpenResult(Context context, OpenLinkResult result) {
        switch (result) {
            case RESULT_SUCCESS:
                Logger.info(LOG_TAG, "open column link success.");
                break;
            case RESULT_INTERRUPT:
                Logger.info(LOG_TAG, "open column link interrupt.");
                break;
            default:
                Logger.error(LOG_TAG, "open column link error.");
                ActivityUtils.showToastAtBottom(context, Toast
                        .makeText(context, context.getResources().getString(R.string.magazine_invalid_link_tip),
                                Toast.LENGTH_LONG));
                break;
        }
    }

    public static void launch(Context context, BigPictureInfo info, String columnSource, long clickTime) {
        // ignore repeated clicks within 500 ms
        if (clickTime - lastLaunchTime < 500L) {
            return;
        }
        // Only accepted taps move the reference time: with taps at 0, 300 and 600 ms, 300 is
        // dropped, and 600 passes because it is compared with 0.
        lastLaunchTime = clickTime;
        lastInfo = info;
        if (isDeepLink(info)) {
            Intent safeIntent = new Intent();
            Uri uri = toDeepUri(info);
            safeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            safeIntent.setData(uri);
            safeIntent.putExtra("no_need_un_lock_flag",
                    LaunchDetailPageUtils.getNoNeedUnLockFlag(context));
            safeIntent.putExtra("columnSource", columnSource);
            safeIntent.putExtra("columnName", info.getLockTopics());
            safeIntent.putExtra("pageId", info.getPageId());
            MagazineJumpInfo magazineJumpInfo = new MagazineJumpInfo(new SafeIntent(safeIntent));
            magazineJumpInfo.setBigPictureInfo(info);
            LinkOpener.getInstance().open(context, magazineJumpInfo, result -> handleOpenResult(context, result));
            LinkOpener.getInstance().release();
        } else if (info != null && info.getMediaType() == 1) {
            BigPictureInfoUtils.openTopicOrPpsDeepLink(context, info, "topic");
        } else {
            BigPictureInfoUtils.openPictureLink(context, info, MagazinePagerManager.getInstance().getCurrentItem2(),
                    "topic", null, null, true);
        }
    }

    /**
     * Returns false unless the whole chain up to a non-empty deep string exists; the check is a
     * case-sensitive prefix test on that string.
     */
    public static boolean isDeepLink(BigPictureInfo bigPictureInfo) {
        if (bigPictureInfo == null || bigPictureInfo.getDirectUrlDeep() == null
                || bigPictureInfo.getDirectUrlDeep().getTopic() == null || TextUtils
                .isEmpty(bigPictureInfo.getDirectUrlDeep().getTopic().getDeep())) {
            return false;
        }
        String deepLink = bigPictureInfo.getDirectUrlDeep().getTopic().getDeep();
        return deepLink.startsWith("hwmagazine");
    }
}
