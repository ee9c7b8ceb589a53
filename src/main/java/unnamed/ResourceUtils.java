package unnamed;

import android.content.Context;

/**
 * Finds the app's resources by their names, as the card data names them.
 */
public final class ResourceUtils {
    private static final String TAG = "ResourceUtils";

    private ResourceUtils() {
    }

    /**
     * @param name the name of a string resource
     * @return its id; 0 when there is none
     */
    public static int getStringRes(String name) {
        return getIdentifier(name, "string");
    }

    /**
     * Same as getStringRes.
     *
     * @param name the name of a string resource
     * @return its id; 0 when there is none
     */
    public static int getStringId(String name) {
        return getStringRes(name);
    }

    /**
     * @param name the name of a drawable resource
     * @return its id; 0 when there is none
     */
    public static int getDrawableRes(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        Context context = AppContext.getContext();
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            Logger.w(TAG, "no " + type + " named " + name);
        }
        return id;
    }
}
