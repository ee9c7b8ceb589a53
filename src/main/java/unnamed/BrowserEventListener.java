/*
 * Handles a browser deep link. It reads the incoming intent's URI and uses that URI's host as the
 * package name of the browser app to open. The page to load comes from the URI's "url" query
 * parameter, which is passed through urlDecode, wrapped in an ACTION_VIEW intent pinned to that
 * package, and started through ActivityLauncher. Each failure path returns a failed task with a
 * message instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.net.URI;
import java.net.URISyntaxException;

public class BrowserEventListener extends BaseEventListener {
    @Override
    public Task<Boolean> onEvent(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOG.i(this.getListenerName(), "browser onEvent...");
        if (this.isIntentInvalid(context, inSafeIntent)) {
            return this.failedTask("context or inSafeIntent is null");
        } else {
            Uri uri = inSafeIntent.getData();
            URI uriVar = null;
            String urlHost;
            if (uri != null) {
                try {
                    // A malformed URI string is only logged; uriVar stays null, so the host falls
                    // back to empty below.
                    uriVar = new URI(uri.toString());
                } catch (URISyntaxException e) {
                    DetailLogger.warn("BrowserEventListener", "BrowserEventListener url URISyntaxException ");
                }
            }

            // 获取host
            if (uriVar != null) {
                urlHost = uriVar.getHost();
            } else {
                urlHost = "";
            }

            // host为空时，默认启动华为浏览器
            if (TextUtils.isEmpty(urlHost)) {
                urlHost = huaweiBrowserPackage;
            }

            // 获取唤起浏览器时必带的url参数
            String url = UriParamReader.getParam(uri, "url");
            if (TextUtils.isEmpty(url)) {
                return this.failedTask("browser uri is null");
            } else {
                // 打开browser前对url进行解码
                String decodeUrl = urlDecode(url);
                if (TextUtils.isEmpty(decodeUrl)) {
                    return this.failedTask("browser uri is null");
                }

                Intent inIntent = new Intent("android.intent.action.VIEW", Uri.parse(decodeUrl));
                SafeIntent outSafeIntent = new SafeIntent(inIntent);
                outSafeIntent.setPackage(urlHost);
                // startActivity reports a launch failure as false, which becomes a failed task
                // rather than an exception.
                return ActivityLauncher.startActivity(context, outSafeIntent) ? TaskUtils.fromResult(true) : this.failedTask("startActivity ActivityNotFoundException");
            }
        }
    }

    @Override
    public String getListenerName() {
        return "BrowserEventListener";
    }

    @Override
    public int getType() {
        return 4;
    }

    public static final String browserType = "browser";
    private static final String huaweiBrowserPackage = "com.huawei.browser";
    public static final String listenerName = "BrowserEventListener";
}
