/*
 * Opens a deep link described by DeeplinkData and reports the outcome through an optional
 * callback. handleDeeplink resolves an Activity and Context, validates the data and picks a link:
 * the first candidate whose package is installed, or else the single link or the first list entry.
 * It then either opens the link through openInApp, which wraps it in a BigPictureInfo for
 * BigPictureInfoUtils.openPictureLink, or offers installation through goToAppDetails after an
 * unlock request. Each rejected input shows the invalid-link tip and reports failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.detailpage.data.DeeplinkData;
import com.huawei.detailpage.data.DeeplinkData.DeepLink;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.magazine.mainpage.bean.DirectUrl;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.BigPictureInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class DeeplinkUtil {
    public static final String TAG = "DeeplinkUtil";

    /**
     * DeeplinkCallback 配合{@link #handleDeeplink}使用，通知跳转结果
     */
    public interface DeeplinkCallback {
        /**
         * 通知跳转成功
         */
        default void onSuccess() {
        }

        /**
         * 通知跳转失败
         */
        default void onFailure() {
        }
    }

    /**
     * A null callback is ignored, so callers may pass none.
     */
    public static void notifyCallback(DeeplinkCallback callback, boolean isSuccess) {
        if (callback == null) {
            return;
        }
        if (isSuccess) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /**
     * Passes no activity and no callback; fDataContext must supply both the activity and the
     * context, or only the invalid-link tip is shown.
     */
    public static void handleDeeplinkSimple(DeeplinkData deeplinkData, com.huawei.flexiblelayout.FlexibleLayoutContext fDataContext, LogListener logListener) {
        handleDeeplink(deeplinkData, fDataContext, null, null, logListener, false);
    }


    /**
     * An explicit activity is preferred, and fDataContext supplies the activity and context only
     * when it is null. Success is reported once the link is handed to openInApp or goToAppDetails,
     * not when the target actually opens; the unlock result of the install path arrives later,
     * only through logListener.
     */
    public static void handleDeeplink(DeeplinkData deeplinkData, com.huawei.flexiblelayout.FlexibleLayoutContext fDataContext, Activity currentActivity, DeeplinkCallback deeplinkCallback, LogListener logListener, boolean isViewSource) {
        Activity ctx = currentActivity;
        Context context = ctx;
        if (currentActivity == null) {
            if (fDataContext == null) {
                // With neither source available, the tip uses the application context and the
                // single link's url when there is one.
                AdUtils.showInvalidLinkTip(AppContext.getContext(), logListener,
                        deeplinkData == null || deeplinkData.deepLink == null ? "" : deeplinkData.deepLink.url);
                notifyCallback(deeplinkCallback, false);
                return;
            }
            ctx = fDataContext.getActivity();
            context = fDataContext.getContext();
        }

        if (deeplinkData == null) {
            LogHub.logger.debug(TAG, "deeplinkData == null");
            AdUtils.showInvalidLinkTip(context, logListener, "");
            notifyCallback(deeplinkCallback, false);
            return;
        }

        // The picture event is reported before the links are validated, so it is recorded even
        // when a later check fails.
        AdUtils.reportPictureEvent(context);

        // Data is rejected here only when it has neither a non-empty list nor a single link; a
        // single link alone is accepted as the one candidate.
        if (deeplinkData.deepLinks == null || deeplinkData.deepLinks.size() == 0) {
            LogHub.logger.debug(TAG, "deeplinkData.deepLinks == null || deeplinkData.deepLinks.size() == 0");
            if (deeplinkData.deepLink == null) {
                LogHub.logger.debug(TAG, "deepLink==null");
                AdUtils.showInvalidLinkTip(context, logListener, "");
                notifyCallback(deeplinkCallback, false);
                return;
            }
        }

        // With candidates [A, B] and only B installed, B is chosen; with neither installed, A is
        // used unchecked, and the install flow below handles it.
        DeepLink deeplink = findInstalledLink(context, deeplinkData.deepLinks, deeplinkData.deepLink);
        if (deeplink == null) {
            if (deeplinkData.deepLinks == null || deeplinkData.deepLinks.size() == 0) // trust it even the module is not installed
            {
                deeplink = deeplinkData.deepLink;
            } else {
                deeplink = deeplinkData.deepLinks.get(0);
            }
        } else {
            deeplink = findInstalledLink(context, deeplinkData.deepLinks, deeplinkData.deepLink);
        }

        if (deeplink == null) {
            LogHub.logger.debug(TAG, "deeplinkData.deepLink==null");
            AdUtils.showInvalidLinkTip(context, logListener, "");
            notifyCallback(deeplinkCallback, false);
            return;
        }
        if (TextUtils.isEmpty(deeplink.url)) {
            LogHub.logger.debug(TAG, "deeplinkData.deepLink.url==null");
            AdUtils.showInvalidLinkTip(context, logListener, "");
            notifyCallback(deeplinkCallback, false);
            return;
        }

        // An empty package name still goes to openInApp with that empty name, leaving version
        // lookup and opening to AdUtils and BigPictureInfoUtils.
        if (TextUtils.isEmpty(deeplink.packageName)) {
            LogHub.logger.debug(TAG, "deeplinkData.deeplink.packageName==null");
            openInApp(context, deeplink.packageName, deeplink, ctx, logListener, isViewSource);
        } else if (!ActivityLauncher.isPackageInstalled(context, deeplink.packageName)) {
            LogHub.logger.debug(TAG, "uninstall apk");
            // When the "com.huawei.music" package is missing but "com.android.mediacenter" is
            // installed, the link opens in the latter and success is reported immediately.
            if ("com.huawei.music".equals(deeplink.packageName)) {
                LogHub.logger.debug(TAG, "new music uninstall apk");
                if (ActivityLauncher.isPackageInstalled(context, "com.android.mediacenter")) {
                    LogHub.logger.debug(TAG, "old music install apk");
                    openInApp(context, "com.android.mediacenter", deeplink, ctx, logListener, isViewSource);
                    notifyCallback(deeplinkCallback, true);
                    return;
                }
            }
            goToAppDetails(context, deeplink, ctx, logListener);
        } else {
            openInApp(context, deeplink.packageName, deeplink, ctx, logListener, isViewSource);
        }

        notifyCallback(deeplinkCallback, true);
    }

    /**
     * Returns null only when both the list and the single link are absent. A lone link is wrapped
     * in a one-element list so one loop serves both shapes, and list order sets the preference.
     */
    private static DeepLink findInstalledLink(Context context, List<DeepLink> deepLinks, DeepLink deeplink) {
        if (deepLinks == null || deepLinks.size() == 0) {
            LogHub.logger.error(TAG, "deepLinks == null || deepLinks.size()=0");
            if (deeplink == null) {
                LogHub.logger.error(TAG, "getLocalAppForInstalled deeplink == null");
                return null;
            }
            List<DeeplinkData.DeepLink> deepLinksTemp = new ArrayList<>();
            deepLinksTemp.add(deeplink);
            deepLinks = deepLinksTemp;
        }

        DeepLink deepLink = null;
        for (DeepLink itemLink : deepLinks) {
            if (ActivityLauncher.isPackageInstalled(context, itemLink.packageName)) {
                deepLink = itemLink;
                break;
            }
        }
        return deepLink;
    }

    /**
     * When the installed version code fails AdUtils.isVersionCompatible against minAppVersion, the
     * install flow runs instead. Otherwise the decoded url becomes the content url alt and both
     * the deep and quick links, the package becomes the deep-link package, and appName becomes the
     * raw description. The result is opened against the pager's current item with "content".
     */
    private static void openInApp(Context context, String installedPackage, DeepLink deepLinks, Activity currentActivity, LogListener logListener, boolean isViewSource) {
        String packageName = installedPackage;
        DeepLink deeplinks = deepLinks;
        int currentVersionCode = AdUtils.getApkVersionCode(context, packageName);

        if (!AdUtils.isVersionCompatible(currentVersionCode, deeplinks.minAppVersion)) {
            goToAppDetails(context, deeplinks, currentActivity, logListener);
            return;
        }

        BigPictureInfo bigPictureInfo = new BigPictureInfo();
        DirectUrl directUrl = new DirectUrl();
        DirectUrl.Content content = new DirectUrl.Content();
        content.setDeepLinkPkg(packageName);
        String decodeUrl = AdUtils.decodeEncodedUrl(deeplinks.url);
        LogHub.logger.debug(TAG, "packageName: " + packageName + " decodeUrl: " + decodeUrl + " url: " + deeplinks.url);
        bigPictureInfo.setContentUrlAlt(decodeUrl);
        content.setDeep(decodeUrl);
        content.setQuick(decodeUrl);
        directUrl.setContent(content);
        bigPictureInfo.setDirectUrl(directUrl);
        bigPictureInfo.setDescriptionRaw(deeplinks.appName);

        BigPictureInfoUtils.openPictureLink(context, bigPictureInfo, MagazinePagerManager.getInstance().getCurrentItem2(), "content", null, logListener, isViewSource);

    }

    /**
     * Waits for the unlock request to finish. On success it shows the install dialog, mapping
     * "com.android.mediacenter" to "com.huawei.music", the reverse of the fallback in
     * handleDeeplink, and logs true; otherwise it only logs false.
     */
    private static void goToAppDetails(Context context, final DeepLink deepLinks, final Activity currentActivity, final LogListener logListener) {
        UnlockAction.requestUnLock(context).addOnCompleteListener(new OnCompleteListener<Boolean>() {

            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    String packageName = deepLinks.packageName;
                    if ("com.android.mediacenter".equals(packageName))
                    {
                        packageName = "com.huawei.music";
                    }
                    LogHub.logger.debug(TAG, "goMiniAppDetails uninstall apk: " + packageName);
                    AppGalleryUtils.showInstallDialog(currentActivity, packageName, deepLinks.appName);
                    // logListener is optional in both branches.
                    if (logListener != null) {
                        logListener.log(true, deepLinks.url, 1);
                    }
                } else {
                    if (logListener != null) {
                        logListener.log(false, deepLinks.url, 1);
                    }
                }
            }
        });
    }
}
