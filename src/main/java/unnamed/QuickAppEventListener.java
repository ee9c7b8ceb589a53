package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Handles "quickapp" links: the host is the package of the quick app engine, the "url" query
 * parameter the encoded address of the quick app, which is opened with a VIEW intent sent only
 * to that engine.
 */
public class QuickAppEventListener extends BaseEventListener {
    public static final String QUICK_APP_TYPE = "quickapp";
    private static final String TAG = "QuickAppEventListener";

    @Override
    public Task<Boolean> onEvent(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOG.i(TAG, "quickapp onEvent...");
        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("context or inSafeIntent is null");
        }
        Uri uri = inSafeIntent.getData();
        String pkg = uri.getHost();
        String encodeUrl = UriUtils.getQueryParameter(uri, URL_KEY);
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(encodeUrl)) {
            return failedTask("quickapp package or url is null");
        }
        String url = urlDecode(encodeUrl);
        if (TextUtils.isEmpty(url)) {
            return failedTask("quickapp url is null");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setPackage(pkg);
        return ActivityLauncher.startActivity(context, safeIntent)
                ? TaskUtils.fromResult(true)
                : failedTask("startActivity ActivityNotFoundException");
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int getType() {
        return 2;
    }
}
