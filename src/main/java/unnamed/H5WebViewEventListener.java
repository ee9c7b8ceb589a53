package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Handles "h5webview" links: opens the page given by the encoded "url" query parameter in the
 * detail page module's web view.
 */
public class H5WebViewEventListener extends BaseEventListener {
    public static final String H5_WEB_VIEW_TYPE = "h5webview";
    private static final String TAG = "H5WebViewEventListener";

    @Override
    public Task<Boolean> onEvent(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOG.i(TAG, "h5webview onEvent...");
        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("context or inSafeIntent is null");
        }
        String encodeUrl = UriUtils.getQueryParameter(inSafeIntent.getData(), URL_KEY);
        if (TextUtils.isEmpty(encodeUrl) || TextUtils.isEmpty(urlDecode(encodeUrl))) {
            return failedTask("h5webview url is null");
        }
        // The value is passed on still encoded; the page reads it back decoded from the query.
        String url = "ui://DetailPage/h5WebViewActivity?url=" + urlEncode(urlDecode(encodeUrl));
        if (ServiceDispatcher.getInstance().openUiForResult(context, url).isSuccessful()) {
            return TaskUtils.fromResult(true);
        }
        return TaskUtils.fromResult(false);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int getType() {
        return 12;
    }
}
