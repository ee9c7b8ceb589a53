package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * State of the device's active network, read from the ConnectivityManager.
 */
public final class ActiveNetworkUtils {
    public static final ActiveNetworkUtils INSTANCE = new ActiveNetworkUtils();

    private ActiveNetworkUtils() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(service instanceof ConnectivityManager)) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) service;
        try {
            Network network = manager.getActiveNetwork();
            return network == null ? null : manager.getNetworkCapabilities(network);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Whether there is an active network that reaches the internet.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public boolean isNetworkDisconnected(Context context) {
        return !isNetworkAvailable(context);
    }

    public boolean isWifiConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Whether the active network is Wi-Fi that is metered (such as a phone's hotspot).
     */
    public boolean isMeteredWifi(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
    }
}
