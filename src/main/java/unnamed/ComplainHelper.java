package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.keyguard.magazine.webview.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the complaint page for a picture: the web page of type "complain", whose script gets the
 * picture's content id and page id (as JSON) through the page's bridge. The page address comes
 * from the server setting, as the web view does for an empty address.
 */
public final class ComplainHelper {
    private static final String TAG = "ComplainHelper";
    private static final String PAGE_TYPE = "complain";

    private ComplainHelper() {
    }

    /**
     * @param context the context to start the page from
     * @param contentId the picture's content id
     * @param pageId the picture's page id
     */
    public static void startComplain(Context context, String contentId, String pageId) {
        if (context == null) {
            Logger.w(TAG, "startComplain: no context");
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("contentId", contentId == null ? "" : contentId);
            info.put("pageId", pageId == null ? "" : pageId);
        } catch (JSONException e) {
            Logger.w(TAG, "startComplain: cannot build info");
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_PARAM_TYPE, PAGE_TYPE);
        intent.putExtra(WebViewActivity.KEY_PARAM_DATA, info.toString());
        intent.putExtra(WebViewActivity.KEY_PARAM_URL, "");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "startComplain: page not found");
        }
    }
}
