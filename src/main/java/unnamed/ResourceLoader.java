package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Loads a resource of the app named by a "res://type/name" address: a resource of the type
 * (drawable, mipmap, raw...; an extension of the name is dropped) or, for the type "assets", the
 * asset at the path. A subclass makes its object in loadResource and hands it on in fetch.
 */
public abstract class ResourceLoader<T> {
    private static final String SCHEME = "res";
    private static final String TYPE_ASSETS = "assets";

    /**
     * The id of the resource; 0 when the address names none.
     */
    protected int resId;

    /**
     * The asset path of an "assets" address; null otherwise.
     */
    protected String assetPath;

    /**
     * Hands the loaded object to the callback.
     *
     * @return whether an object was handed on
     */
    public abstract boolean fetch(ResourceCallback<T> resourceCallback);

    /**
     * Loads the object of the resource found for the address.
     *
     * @param name the resource name or asset path of the address
     */
    protected abstract ResourceLoader<T> loadResource(Context context, String name);

    /**
     * Finds the resource of the address and loads it; an address that is not a resource
     * address leaves both the id and the asset path unset.
     */
    ResourceLoader<T> load(Context context, String address) {
        resId = 0;
        assetPath = null;
        Uri uri = address != null ? Uri.parse(address) : null;
        String type = uri != null ? uri.getHost() : null;
        String path = uri != null ? uri.getPath() : null;
        if (uri == null || !SCHEME.equals(uri.getScheme()) || TextUtils.isEmpty(type)
                || path == null || path.length() < 2) {
            return loadResource(context, null);
        }
        String name = path.substring(1);
        if (TYPE_ASSETS.equals(type)) {
            assetPath = name;
            return loadResource(context, name);
        }
        int dot = name.indexOf('.');
        String resName = dot > 0 ? name.substring(0, dot) : name;
        resId = context.getResources().getIdentifier(resName, type, context.getPackageName());
        return loadResource(context, resName);
    }

    public interface ResourceCallback<T> {
        void onSuccess(T data);

        void onFailure(String msg);
    }
}
