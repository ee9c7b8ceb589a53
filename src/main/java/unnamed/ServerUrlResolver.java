package unnamed;

import android.content.Context;

/**
 * Resolves a server's URL by its route service name and key, through the app's route (grs)
 * manager.
 */
public final class ServerUrlResolver {
    private ServerUrlResolver() {
    }

    /**
     * The URL, or "" while the route manager has none.
     */
    public static String resolve(Context context, String serviceName, String key) {
        String url = GrsManager.getInstance().getServerUrl(serviceName, key);
        return url == null ? "" : url;
    }
}
