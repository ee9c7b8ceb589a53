package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Handles "mzfavorite" links: opens the picture manager of the package named by the host on the
 * list given by the "photoType" query parameter.
 */
public class FavoriteEventListener extends BaseEventListener {
    public static final String FAVORITE_TYPE = "mzfavorite";
    private static final String TAG = "FavoriteEventListener";
    private static final String PHOTO_MANAGER_ACTION = "com.android.keyguard.PHOTO_MANAGER";
    private static final String PHOTO_TYPE_KEY = "photoType";

    @Override
    public Task<Boolean> onEvent(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOG.i(TAG, "mzfavorite onEvent...");
        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("mzfavorite context or data is null");
        }
        Uri uri = inSafeIntent.getData();
        String pkg = uri.getHost();
        String photoType = UriUtils.getQueryParameter(uri, PHOTO_TYPE_KEY);
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(photoType)) {
            return failedTask("mzfavorite package or photoType is null");
        }
        int type;
        try {
            type = Integer.parseInt(photoType);
        } catch (NumberFormatException e) {
            return failedTask("mzfavorite photoType is not a number");
        }
        Intent intent = new Intent(PHOTO_MANAGER_ACTION);
        intent.putExtra(PHOTO_TYPE_KEY, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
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
        return 7;
    }
}
