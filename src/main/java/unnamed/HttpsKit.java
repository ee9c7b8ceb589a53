package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared state of the https calls: the network state they check before sending.
 */
public final class HttpsKit {
    private static final HttpsKit INSTANCE = new HttpsKit();

    private final NetworkState networkState = new NetworkState();

    private HttpsKit() {
    }

    public static HttpsKit getInstance() {
        return INSTANCE;
    }

    public NetworkState getNetworkState() {
        return networkState;
    }

    /**
     * The device's connection, read from the system each time it is asked.
     */
    public static final class NetworkState {
        private NetworkState() {
        }

        /**
         * True when the active network is connected; false without one or without a context.
         */
        @SuppressWarnings("deprecation")
        public boolean isConnected() {
            Context context = AppContext.get();
            if (context == null) {
                return false;
            }
            Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!(service instanceof ConnectivityManager)) {
                return false;
            }
            NetworkInfo info = ((ConnectivityManager) service).getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
