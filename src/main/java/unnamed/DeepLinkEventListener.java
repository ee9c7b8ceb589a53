/*
 * Handles an intent carrying a deep link. The target package is taken from the incoming URI's host
 * and the link to open from its "url" query parameter. It launches an ACTION_VIEW activity limited
 * to that package and returns a task holding TRUE, or a failed task describing which step went
 * wrong.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.net.URI;
import java.net.URISyntaxException;

public class DeepLinkEventListener extends BaseEventListener {
    public static final String DEEP_LINK_TYPE = "deeplink";
    public static final String TAG = "DeepLinkEventListener";

    @Override
    public Task<Boolean> onEvent(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOG.i(getTag(), "deeplink onEvent...");
        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("context or inSafeIntent is null");
        }

        Uri uri = inSafeIntent.getData();
        URI url = null;
        if (uri != null) {
            try {
                // The text is parsed with java.net.URI only to validate it and to read the host; a
                // syntax error ends the event as a failure.
                url = new URI(uri.toString());
            } catch (URISyntaxException e) {
                DetailLogger.log(TAG, "DeepLinkEventListener url URISyntaxException ");
                return failedTask("deeplink uri is invalid");
            }
        }
        String pkg = "";
        if (url != null) {
            // The host is used as the package name; for example, a data URI with host "com.a.b"
            // limits the launch to package "com.a.b".
            pkg = url.getHost();
        }

        String deepLink = UriUtils.getQueryParameter(uri, "url");
        if (TextUtils.isEmpty(deepLink)) {
            return failedTask("deeplink is null");
        }

        Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        // NEW_TASK is required because the given context may not be an Activity.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SafeIntent safeIntent = new SafeIntent(startIntent);
        safeIntent.setPackage(pkg);
        boolean startResult = ActivityLauncher.startActivity(context, safeIntent);
        // A false result from ActivityLauncher becomes a failed task.
        return startResult ? TaskUtils.fromResult(Boolean.TRUE) : failedTask("startActivity ActivityNotFoundException");
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
