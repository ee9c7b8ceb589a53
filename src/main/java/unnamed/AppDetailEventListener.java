/*
 * Handles an "appdetail" event by opening an app store details page. The package to show is the
 * host of the intent's data URI, and an optional storePkgName query parameter picks which store
 * package handles the view. The intent is launched through ActivityLauncher, and the outcome comes
 * back as an already completed Task that holds true on success or a failure otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.net.URI;
import java.net.URISyntaxException;

public class AppDetailEventListener extends BaseEventListener {

    public static final String TAG = "AppDetailEventListener";

    public static final String TYPE_APP_DETAIL = "appdetail";

    private static final String MARKET_PKG = "com.huawei.appmarket";

    private static final String PARAM_STORE_NAME = "storePkgName";

    private static final String URL_PREFIX = "market://details?id=";

    @Override
    public Task<Boolean> onEvent(final Context context, final SafeIntent inSafeIntent) {
        AppLogHolder.logger.info(this.getTag(), "appdetail onEvent...");

        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("context or inSafeIntent is null");
        }

        // A missing data URI, or one that java.net.URI cannot parse (logged), leaves uri null.
        // Both cases then fail below as an empty package name.
        Uri url = inSafeIntent.getData();
        URI uri = null;

        if (url != null) {
            try {
                uri = new URI(url.toString());
            } catch (URISyntaxException e) {
                DetailLogger.error(TAG, "AppDetailEventListener url URISyntaxException ");
            }
        }
        String appPkgName = (uri != null) ? uri.getHost() : "";
        if (TextUtils.isEmpty(appPkgName)) {
            return failedTask("appPkgName is null");
        }
        // When the parameter is missing or empty, the view is pinned to MARKET_PKG instead.
        String storePackageName = UriParamReader.getParam(url, PARAM_STORE_NAME);
        String marketPkg;
        if (TextUtils.isEmpty(storePackageName)) {
            marketPkg = MARKET_PKG;
        } else {
            marketPkg = storePackageName;
        }
        Uri marketUri = Uri.parse(URL_PREFIX + appPkgName);
        Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
        SafeIntent safeIntent = new SafeIntent(i);
        safeIntent.setPackage(marketPkg);
        boolean result = ActivityLauncher.start(context, safeIntent);
        // A false return from ActivityLauncher.start becomes a failed task, whatever the cause.
        return result
                ? TaskUtils.fromResult(true)
                : failedTask("startActivity ActivityNotFoundException");
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getType() {
        return 5;
    }
}
