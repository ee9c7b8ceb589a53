package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.interactivemedia.commerce.compliance.activity.TranslucentActivity;
import com.huawei.interactivemedia.commerce.compliance.activity.WebViewActivity;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;

/**
 * Opens the compliance pages of an advertised app: its detail page in the app store, its
 * permission list and its privacy statement, either in the SDK's own web page or in a browser.
 * <p>
 * The app's fields travel in a {@link NativeAdInfo} filled by AdUtils.buildComplianceAppInfo:
 * title is the developer name, adId the version name, videoUrl the package name, iconUrl the
 * store's download params, imageUrl the permission URL and description the privacy URL.
 */
public class AppInfoOpener {
    private static final String TAG = "AppInfoOpener";

    /**
     * Extra read by the compliance WebViewActivity.
     */
    private static final String EXTRA_URL = "url";

    /**
     * Install type given to the store when its detail page is opened from the app info links.
     */
    private static final String INSTALL_TYPE_APP_INFO = "2000";

    private NativeAdInfo info;

    private IAppInfoCallBack listener;

    /**
     * Binds the app to open and the callback told of each click (may be null).
     */
    public void bindInfo(NativeAdInfo info, IAppInfoCallBack listener) {
        this.info = info;
        this.listener = listener;
    }

    /**
     * Same as {@link #bindInfo}.
     */
    public void init(NativeAdInfo info, IAppInfoCallBack listener) {
        bindInfo(info, listener);
    }

    /**
     * Opens the app's detail page in the app store, through the transparent compliance activity.
     */
    public void showAppDetailPage(Context context) {
        notifyClick(IAppInfoCallBack.ClickType.CLICK_DESCRIPTION);
        if (context == null || info == null) {
            CommerceComplianceLogger.INSTANCE.w(TAG, "showAppDetailPage without context or app");
            return;
        }
        AgdOpenParams params = new AgdOpenParams();
        params.setPackageName(info.getVideoUrl());
        params.setInstallType(INSTALL_TYPE_APP_INFO);
        params.setReferrer(info.getReferrer());
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            params.setDownloadParams(info.getIconUrl());
            params.setOpenMode(AgdOpenParams.Mode.OPEN_BY_DOWNLOAD_PARAM);
        } else {
            params.setOpenMode(AgdOpenParams.Mode.OPEN_BY_PACKAGE_NAME);
        }
        AgdAppDetailWrapper.getInstance().setLaunchParams(context, params);
        start(context, new Intent(context, TranslucentActivity.class));
    }

    public void openPermissionPage(Context context) {
        notifyClick(IAppInfoCallBack.ClickType.CLICK_PERMISSION);
        openInSdkPage(context, info == null ? null : info.getImageUrl());
    }

    /**
     * Same as {@link #openPermissionPage}.
     */
    public void showPermissionPage(Context context) {
        openPermissionPage(context);
    }

    public void openPermissionInWeb(Context context) {
        notifyClick(IAppInfoCallBack.ClickType.CLICK_PERMISSION);
        openInBrowser(context, info == null ? null : info.getImageUrl());
    }

    public void openPrivacyPage(Context context) {
        notifyClick(IAppInfoCallBack.ClickType.CLICK_PRIVACY);
        openInSdkPage(context, info == null ? null : info.getDescription());
    }

    /**
     * Same as {@link #openPrivacyPage}.
     */
    public void showPrivacyPage(Context context) {
        openPrivacyPage(context);
    }

    public void openPrivacyInWeb(Context context) {
        notifyClick(IAppInfoCallBack.ClickType.CLICK_PRIVACY);
        openInBrowser(context, info == null ? null : info.getDescription());
    }

    /**
     * The version name of the host app, or "" when it cannot be read.
     */
    public String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            CommerceComplianceLogger.INSTANCE.w(TAG, "getVersionName failed");
            return "";
        }
    }

    private void notifyClick(IAppInfoCallBack.ClickType type) {
        if (listener != null) {
            listener.onClick(type);
        }
    }

    private void openInSdkPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            CommerceComplianceLogger.INSTANCE.w(TAG, "openInSdkPage without context or url");
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        start(context, intent);
    }

    private void openInBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            CommerceComplianceLogger.INSTANCE.w(TAG, "openInBrowser without context or url");
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity the page needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommerceComplianceLogger.INSTANCE.e(TAG, "no activity for " + intent.getAction());
        }
    }
}
