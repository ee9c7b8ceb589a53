/*
 * Turns a resource id or asset path held by ResourceLoader into a picture Uri and hands it to
 * callbacks. loadResource must run first. It prefers resId when positive, building an
 * android.resource Uri from the package name, and otherwise uses assetPath under the android_asset
 * prefix. fetch then reports that Uri as success, or reports failure while none was built.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 动态图片资源，从 raw 资源或 assets 中提供图片 Uri
 */
public class DynamicPicResource extends ResourceLoader<Uri> {
    private static final String ANDROID_RESOURCE_FORMAT = "android.resource://%s/%d";

    private static final String ASSET_FORMAT = "file:///android_asset/%s";

    private final String logTag = "DynamicPicRes";

    private Uri picUri;

    public DynamicPicResource() {
    }

    @Override
    public boolean fetch(ResourceLoader.ResourceCallback<Uri> target) {
        if (target == null) {
            HiLog.debug(logTag, "fetch target is null");
            return false;
        }

        if (picUri != null) {
            target.onSuccess(picUri);
        } else {
            HiLog.debug(logTag, "fetch DynamicPic failed");
            target.onFailure("fetch DynamicPic failed");
            return false;
        }
        return true;
    }

    @Override
    protected ResourceLoader<Uri> loadResource(Context context, String extra) {
        // Zero and negative ids are treated as absent, so assetPath is consulted only then.
        if (resId > 0) {
            picUri = Uri.parse(String.format(Locale.ENGLISH, ANDROID_RESOURCE_FORMAT, context.getPackageName(),
                    resId));
        } else if (!TextUtils.isEmpty(assetPath)) {
            picUri = Uri.parse(String.format(Locale.ENGLISH, ASSET_FORMAT, assetPath));
            HiLog.debug(logTag, "please move DynamicPic file to raw path");
        } else {
            HiLog.debug(logTag, "fetch DynamicPic uri failed");
        }
        // Returns this even when no Uri was built, so a failed load only surfaces later as fetch
        // returning false.
        return this;
    }
}
