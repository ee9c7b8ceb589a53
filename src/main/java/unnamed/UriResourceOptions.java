package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Gives the content address of a resource (android.resource://package/id), as a player or
 * another reader of streams opens it; an asset gives its file:///android_asset address.
 */
public class UriResourceOptions extends ResourceLoader<Uri> {
    private Uri uri;

    @Override
    public boolean fetch(ResourceLoader.ResourceCallback<Uri> resourceCallback) {
        if (resourceCallback == null) {
            return false;
        }
        if (uri == null) {
            resourceCallback.onFailure("fetch uri failed");
            return false;
        }
        resourceCallback.onSuccess(uri);
        return true;
    }

    @Override
    protected ResourceLoader<Uri> loadResource(Context context, String name) {
        if (resId > 0) {
            uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.getPackageName())
                    .appendPath(String.valueOf(resId))
                    .build();
        } else if (assetPath != null) {
            uri = Uri.parse("file:///android_asset/" + assetPath);
        } else {
            uri = null;
        }
        return this;
    }
}
