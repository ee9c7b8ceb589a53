package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.interactivemedia.commerce.card.api.model.DeepLink;

import java.util.List;

/**
 * Opens the deep link of a commerce card: the first link whose app is installed (at the minimum
 * version the link names) and can open it.
 */
public final class ClickHelper {
    private static final String TAG = "ClickHelper";

    private ClickHelper() {
    }

    /**
     * Tries the links in order; the callback is told whether one of them opened.
     */
    public static void handleOpen(List<DeepLink> deepLinks, FlexibleLayoutContext flContext, ClickCallback callback) {
        Context context = flContext == null ? null : flContext.getContext();
        boolean opened = false;
        if (context != null && deepLinks != null) {
            for (DeepLink deepLink : deepLinks) {
                if (deepLink != null && open(context, deepLink)) {
                    opened = true;
                    break;
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (opened) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    private static boolean open(Context context, DeepLink deepLink) {
        if (TextUtils.isEmpty(deepLink.url) || !isUsable(context, deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.url));
        if (!TextUtils.isEmpty(deepLink.packageName)) {
            intent.setPackage(deepLink.packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            CommerceCardLogger.INSTANCE.w(TAG, "cannot open deep link of " + deepLink.packageName);
            return false;
        }
    }

    /**
     * A link without a package may be opened by any app; otherwise its app must be installed at
     * the minimum version code the link names, if any.
     */
    private static boolean isUsable(Context context, DeepLink deepLink) {
        if (TextUtils.isEmpty(deepLink.packageName)) {
            return true;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(deepLink.packageName, 0);
            long minVersion = parseVersion(deepLink.minAppVersion);
            return info.getLongVersionCode() >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static long parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0L;
        }
        try {
            return Long.parseLong(version.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Told whether a link opened.
     */
    public interface ClickCallback {
        void onSuccess();

        void onFailure();
    }
}
