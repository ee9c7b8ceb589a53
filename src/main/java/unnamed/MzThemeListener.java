/*
 * Handles a theme event carried by an intent: it takes the url query parameter from the intent
 * data, URL-decodes it and opens the result with a VIEW intent bound to the package in
 * THEME_PACKAGE. Each missing or empty step ends in a failed task with its own message, and the
 * task succeeds with TRUE only when ActivityLauncher reports the start.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

public class MzThemeListener extends BaseEventListener {
    public static final String THEME_TAG = "mztheme";
    private static final String THEME_PACKAGE = "com.huawei.android.thememanager";

    @Override
    public Task<Boolean> handleEvent(Context context, SafeIntent intent) {
        AppLogHolder.LOG.i(getName(), "mztheme onEvent...");
        if (isIntentInvalid(context, intent)) {
            return failedTask("mztheme context or data is null");
        }
        String encodeUrl = UriUtils.getQueryParameter(intent.getData(), "url");
        if (TextUtils.isEmpty(encodeUrl)) {
            return failedTask("mztheme encodeUrl is null");
        }
        // The parameter arrives encoded, so it is decoded before parsing; an empty decode result
        // counts as missing.
        String url = BaseEventListener.urlDecode(encodeUrl);
        if (TextUtils.isEmpty(url)) {
            return failedTask("mztheme url is null");
        }
        Uri uri = Uri.parse(url);
        Intent action = new Intent("android.intent.action.VIEW", uri);
        SafeIntent safeIntent = new SafeIntent(action);
        // Binding the package limits the VIEW intent to that one app.
        safeIntent.setPackage(THEME_PACKAGE);
        // A false launch result is reported with a message naming ActivityNotFoundException.
        return ActivityLauncher.startActivity(context, safeIntent) ? TaskUtils.fromResult(Boolean.TRUE) : failedTask("startActivity ActivityNotFoundException");
    }

    @Override
    public String getName() {
        return "MzThemeEventListener";
    }

    @Override
    public int getType() {
        return 1;
    }
}
