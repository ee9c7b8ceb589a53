package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the web link another app hands over (the intent's data, else its "link" extra) in the
 * browser. Only http and https links are opened; the page is closed either way.
 */
public class RespondLinkReceiver extends ExternalAction {
    private static final String TAG = "RespondLinkReceiver";
    private static final String EXTRA_LINK = "link";

    @Override
    public void execute() {
        ExternalActionCallback callback = getCallback();
        if (callback == null) {
            Logger.w(TAG, "execute: no callback");
            return;
        }
        try {
            Uri link = findLink(callback.getIntent());
            Context context = callback.getContext();
            if (link == null || context == null) {
                Logger.w(TAG, "execute: no web link");
                return;
            }
            Intent view = new Intent(Intent.ACTION_VIEW, link);
            view.addCategory(Intent.CATEGORY_BROWSABLE);
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "execute: no app opens the link");
        } finally {
            callback.finish();
        }
    }

    private static Uri findLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri link = intent.getData();
        if (link == null) {
            String extra = intent.getStringExtra(EXTRA_LINK);
            link = TextUtils.isEmpty(extra) ? null : Uri.parse(extra);
        }
        if (link == null) {
            return null;
        }
        String scheme = link.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? link : null;
    }
}
