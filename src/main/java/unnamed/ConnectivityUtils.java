package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Whether the device is online, and over what.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /**
     * @param context any context
     * @return the connectivity service; null when there is none
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * @param context any context
     * @return whether the active network can reach the internet
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Same as isNetworkConnected.
     *
     * @param context any context
     * @return whether the active network can reach the internet
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * @param context any context
     * @return whether the active network is a Wi-Fi one
     */
    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static NetworkCapabilities getActiveCapabilities(Context context) {
        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }
}
