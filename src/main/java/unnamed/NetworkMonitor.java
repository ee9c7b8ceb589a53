/*
 * Provides one shared instance that reports whether an active network is connected and passes
 * results to the debug log. The first getInstance call fixes the context; later calls return the
 * same instance and ignore their argument.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor implements ResultListener2 {
    private static NetworkMonitor instance;
    private static final Object lock = new Object();

    private final Context appContext;

    private NetworkMonitor(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when no application context is returned.
        this.appContext = appContext != null ? appContext : context;
    }

    public static NetworkMonitor getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new NetworkMonitor(context);
            }
            return instance;
        }
    }

    @Override
    public void onResult(String operation, String tag) {
        MagazineCommonLog.INSTANCE.d(operation, tag);
    }

    @Override
    public boolean isReady() {
        // Stays false if the context, the connectivity service or the active network info is
        // missing.
        boolean connected = false;
        if (appContext != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                connected = info != null && info.isConnected();
            }
        }
        return connected;
    }
}
